// Replacement of PictureSelector's Glide image-engine glue for this project, written from the
// app's calls: the stand-in picker shows no grid, so the engine only has to exist.
package com.luck.picture.lib;

import com.luck.picture.lib.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }
}
