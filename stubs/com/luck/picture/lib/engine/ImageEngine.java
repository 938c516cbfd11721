// Replacement of PictureSelector for this project, written from the app's calls: the type the
// app hands to imageEngine(); the stand-in picker draws no thumbnails, so it has no members.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
