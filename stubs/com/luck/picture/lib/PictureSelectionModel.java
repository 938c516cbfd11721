// Replacement of PictureSelector (2.5/2.6-era API) for this project, written from the app's calls:
// the options are kept; forResult hands back, on the main thread, the newest picture in the
// device's Pictures folder (then DCIM), with a square centre-crop copy when cropping is on, or
// cancels when there is none.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class PictureSelectionModel {
    private static final String TAG = "PictureSelector";

    private final Activity activity;
    private final int mimeType;
    private ImageEngine imageEngine;
    /**
     * Only cutOutQuality is read, as the JPEG quality of the crop; the other options are stored
     * and ignored, whereas the library applies them to its picker, cropper and compressor.
     */
    private int theme, selectionMode, imageSpanCount, compressQuality, cutOutQuality = 90,
            minimumCompressSize, aspectRatioX, aspectRatioY;
    private boolean camera, enableCrop, compress, previewImage, zoomAnim, singleDirectReturn,
            originalImageControl, circleDimmedLayer, showCropFrame, showCropGrid, scaleEnabled,
            rotateEnabled, hideBottomControls, freeStyleCropEnabled, synOrAsy;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) { imageEngine = engine; return this; }
    public PictureSelectionModel theme(int themeStyleId) { theme = themeStyleId; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel imageSpanCount(int count) { imageSpanCount = count; return this; }
    public PictureSelectionModel compressQuality(int quality) { compressQuality = quality; return this; }
    public PictureSelectionModel cutOutQuality(int quality) { cutOutQuality = quality; return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSize = kb; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { aspectRatioX = x; aspectRatioY = y; return this; }
    public PictureSelectionModel isCamera(boolean b) { camera = b; return this; }
    public PictureSelectionModel isEnableCrop(boolean b) { enableCrop = b; return this; }
    public PictureSelectionModel isCompress(boolean b) { compress = b; return this; }
    public PictureSelectionModel isPreviewImage(boolean b) { previewImage = b; return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { zoomAnim = b; return this; }
    public PictureSelectionModel isSingleDirectReturn(boolean b) { singleDirectReturn = b; return this; }
    public PictureSelectionModel isOriginalImageControl(boolean b) { originalImageControl = b; return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { circleDimmedLayer = b; return this; }
    public PictureSelectionModel showCropFrame(boolean b) { showCropFrame = b; return this; }
    public PictureSelectionModel showCropGrid(boolean b) { showCropGrid = b; return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { scaleEnabled = b; return this; }
    public PictureSelectionModel rotateEnabled(boolean b) { rotateEnabled = b; return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { hideBottomControls = b; return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { freeStyleCropEnabled = b; return this; }
    public PictureSelectionModel synOrAsy(boolean b) { synOrAsy = b; return this; }

    /** The result arrives in the activity's onActivityResult(requestCode, resultCode, data). */
    public void forResult(int requestCode) {
        // No picker activity is started, unlike the library's startActivityForResult flow: one
        // main-thread post later, the activity's onActivityResult is invoked by reflection with
        // RESULT_OK and the list, or RESULT_CANCELED and null data.
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<LocalMedia> result = pick();
            Intent data = null;
            if (result != null) {
                data = new Intent();
                data.putExtra(PictureSelector.EXTRA_RESULT, result);
            }
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<LocalMedia> result = pick();
            if (result != null) {
                listener.onResult(result);
            } else {
                listener.onCancel();
            }
        });
    }

    /** The newest picture, or null when the device has none. */
    private ArrayList<LocalMedia> pick() {
        // Takes the newest image in Pictures, then DCIM, with no choice by the user, where the
        // library shows a gallery to pick from.
        File file = newest(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (file == null) {
            file = newest(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        }
        if (file == null) {
            return null;
        }
        LocalMedia media = new LocalMedia(file.getAbsolutePath());
        if (enableCrop) {
            media.setCutPath(crop(file));
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        return list;
    }

    private static File newest(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        File best = null;
        if (files == null) {
            return null;
        }
        for (File f : files) {
            File candidate = f.isDirectory() ? newest(f) : isImage(f) ? f : null;
            if (candidate != null && (best == null || candidate.lastModified() > best.lastModified())) {
                best = candidate;
            }
        }
        return best;
    }

    private static boolean isImage(File f) {
        String n = f.getName().toLowerCase(Locale.ROOT);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")
                || n.endsWith(".gif") || n.endsWith(".bmp") || n.endsWith(".heic");
    }

    /** A square centre-crop of the picture as a JPEG in the cache dir; a copy when it can't be decoded. */
    private String crop(File src) {
        File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            Bitmap bitmap;
            try (InputStream in = new FileInputStream(src)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            boolean written = false;
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // The crop is always a centre square (4000x3000 gives 3000x3000 starting at x
                // 500), ignoring withAspectRatio and the crop options that the library's cropper
                // honours.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side);
                try (OutputStream os = new FileOutputStream(out)) {
                    written = square.compress(Bitmap.CompressFormat.JPEG, cutOutQuality, os);
                }
                written = written && isJpeg(out);
            }
            if (!written) {
                copy(src, out);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "crop failed", e);
            return null;
        }
    }

    private static boolean isJpeg(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    private static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
    }
}
