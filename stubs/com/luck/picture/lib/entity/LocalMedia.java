// Replacement of PictureSelector for this project, written from the app's calls: one picked
// picture, its path and, when cropped, the cropped copy's path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private String cutPath;
    private boolean isCut;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
        this.isCut = cutPath != null;
    }

    public boolean isCut() {
        return isCut;
    }
}
