// Replacement of utilcode (com.blankj.utilcode.util) for this project, written from the app's calls.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileUtils {

    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && file.exists();
    }

    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /** Makes the file (and its parent folders) unless it exists. */
    public static boolean createOrExistsFile(String filePath) {
        File file = getFileByPath(filePath);
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        return createNew(file);
    }

    /** Deletes the file if it exists, then makes it anew, empty. */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) return false;
        if (file.exists() && !file.delete()) return false;
        return createNew(file);
    }

    /** Deletes a file, or a folder with everything in it; true if nothing is left. */
    public static boolean delete(String filePath) {
        return delete(getFileByPath(filePath));
    }

    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    /** Empties the folder, keeping the folder itself. */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!delete(file)) return false;
            }
        }
        return true;
    }

    /** The file's MD5 as upper-case hex, or null if it can't be read. */
    public static String getFileMD5ToString(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) md5.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean delete(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        if (file.isDirectory() && !deleteAllInDir(file)) return false;
        return file.delete();
    }

    private static boolean createNew(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
