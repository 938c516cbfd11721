/*
 * Holds process-wide meeting switches in one lazily created instance. Only the volume display
 * switch announces its changes, and only when its value really changes, so a listener gets one
 * broadcast for each real toggle.
 */
package com.bririlio.live.meeting.manage.feature;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bririlio.live.FApplication;

/**
 * The meeting screens' switches. A change of the volume display is announced with the local
 * broadcast "AUDIO_EVALUATION_CHANGED", which the meeting screens listen to.
 */
public class FeatureConfig {
    public static final String AUDIO_EVALUATION_CHANGED = "AUDIO_EVALUATION_CHANGED";

    private static FeatureConfig sInstance;

    private boolean mRecording;
    /**
     * Starts on, so the volume display shows until a caller turns it off.
     */
    private boolean mAudioVolumeEvaluation = true;

    public static synchronized FeatureConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FeatureConfig();
        }
        return sInstance;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    public boolean isAudioVolumeEvaluation() {
        return mAudioVolumeEvaluation;
    }

    public void setAudioVolumeEvaluation(boolean audioVolumeEvaluation) {
        // Setting the value it already has returns here without a broadcast.
        if (mAudioVolumeEvaluation == audioVolumeEvaluation) {
            return;
        }
        mAudioVolumeEvaluation = audioVolumeEvaluation;
        LocalBroadcastManager.getInstance(FApplication.getInstance()).sendBroadcast(new Intent(AUDIO_EVALUATION_CHANGED));
    }
}
