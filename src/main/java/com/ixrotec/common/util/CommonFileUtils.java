/*
 * Manages the image and video cache files and saves images to the shared image collection. The
 * create methods build a path from the cache root, a subfolder, the current milliseconds and a
 * suffix, and make sure that file exists before returning the path. The clean methods empty the
 * same subfolders. getCacheDirectory supplies the root for both, and the remaining static methods
 * delegate to FileUtils.
 */
package com.ixrotec.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class CommonFileUtils {

    public static final String VIDEO_CACHE_DIR = "lb_video_cache";
    public static final String VIDEO_SUFFIX = ".mp4";

    public static final String IMAGE_CACHE_DIR = "lb_image_cache";
    public static final String IMAGE_SUFFIX = ".jpg";

    /**
     * Two calls in the same millisecond produce the same path, since the name is only the current
     * time.
     */
    public static String createImageCacheFilePath(Context context) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(getCacheDirectory(context).getPath());
        pathBuilder.append(File.separator).append(IMAGE_CACHE_DIR);
        pathBuilder.append(File.separator).append(System.currentTimeMillis()).append(IMAGE_SUFFIX);
        String imageFilePath = pathBuilder.toString();
        FileUtils.createOrExistsFile(imageFilePath);
        return imageFilePath;
    }

    public static String createVideoCacheFilePath(Context context) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(getCacheDirectory(context).getPath());
        pathBuilder.append(File.separator).append(VIDEO_CACHE_DIR);
        pathBuilder.append(File.separator).append(System.currentTimeMillis()).append(VIDEO_SUFFIX);
        String videoFilePath = pathBuilder.toString();
        FileUtils.createOrExistsFile(videoFilePath);
        return videoFilePath;
    }

    public static void cleanImageCacheDir(Context context) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(getCacheDirectory(context).getPath());
        pathBuilder.append(File.separator).append(IMAGE_CACHE_DIR);
        String imageDirPath = pathBuilder.toString();
        // Only the contents of the subfolder are deleted, through deleteAllInDir.
        deleteAllInDir(imageDirPath);
    }

    public static void cleanVideoCacheDir(Context context) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(getCacheDirectory(context).getPath());
        pathBuilder.append(File.separator).append(VIDEO_CACHE_DIR);
        String videoDirPath = pathBuilder.toString();
        deleteAllInDir(videoDirPath);
    }

    /**
     * Prefers the external cache when external storage is mounted, then the internal cache. It
     * builds a fixed path from the package name only when both are null.
     */
    private static File getCacheDirectory(Context context) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) file = context.getExternalCacheDir();// 外部缓存目录
        if (file == null) {
            file = context.getCacheDir();
            if (file == null) {
                String cs = "/data/data/" + context.getPackageName() + "/cache/";
                file = new File(cs);
            }
        }
        return file;
    }

    /**
     * 保存图片到公共目录
     */
    public static boolean addBitmapToAlbum(Context context, String sourceFilePath) {
        boolean isSuccess = false;
        // Returns false without touching MediaStore when the path is empty or no file exists
        // there.
        if (!TextUtils.isEmpty(sourceFilePath) && fileIsExists(sourceFilePath)) {
            //发送到系统相册
            String sourceFileName = System.currentTimeMillis() + ".png";
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFileName);//设置保存的文件名
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");//设置保存的文件格式
            // The DATA column points the entry at a file in the Camera folder under DCIM on
            // primary external storage.
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + sourceFileName);
            ContentResolver resolver = context.getContentResolver();
            Uri fileUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);//url为内容提供者的地址（告诉Android我要把文件插入到那个区域）
            // A null Uri from insert means nothing is written and false is returned.
            if (fileUri != null) {
                OutputStream ops = null;
                try {
                    ops = resolver.openOutputStream(fileUri); //写字节流
                    if (ops != null) {
                        // The source is decoded fully and re-encoded as PNG, so a file that cannot
                        // be decoded leaves bitmap null and the save fails. PNG is lossless, so
                        // the quality value of 100 has no effect.
                        Bitmap bitmap = BitmapFactory.decodeFile(sourceFilePath);
                        isSuccess = bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, ops);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (ops != null) {
                        try {
                            ops.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            isSuccess = false;
                        }
                    }
                    // Any failure deletes the inserted row, so no empty entry stays in the
                    // collection. This covers a null bitmap, a false result from compress, an
                    // IOException and a failed close.
                    if (!isSuccess) {
                        resolver.delete(fileUri, null, null);
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * This method and the ones below pass their argument to FileUtils and return its result
     * unchanged.
     */
    public static boolean fileIsExists(String filePath) {
        return FileUtils.isFileExists(filePath);
    }

    public static boolean createOrExistsDir(String dirPath) {
        return FileUtils.createOrExistsDir(dirPath);
    }

    public static File getFileByPath(String filePath) {
        return FileUtils.getFileByPath(filePath);
    }

    public static boolean deleteAllInDir(String dirPath) {
        return FileUtils.deleteAllInDir(dirPath);
    }

    public static boolean deleteFile(String filePath) {
        return FileUtils.delete(filePath);
    }

    public static boolean createFileByDeleteOldFile(File file) {
        return FileUtils.createFileByDeleteOldFile(file);
    }
}
