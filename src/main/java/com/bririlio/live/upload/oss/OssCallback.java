/*
 * Receives the results of one upload: a percentage while the file is being sent, then either the
 * uploaded object's key or an error text.
 */
package com.bririlio.live.upload.oss;

public interface OssCallback {
    void updateProgress(int percent);
    void uploadSuccess(String url);

    void uploadFail(String error);
}
