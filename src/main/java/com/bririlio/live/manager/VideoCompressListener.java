/*
 * No-op callback base; override onSuccess or onFailure to receive compression results.
 */
package com.bririlio.live.manager;

public class VideoCompressListener {
    public void onSuccess(String file) {

    }

    public void onFailure(String error) {
    }

}
