/*
 * Reads basic properties of a video into a CommonVideoInfoBean. Both getCommonVideoSimpleInfo
 * overloads give a MediaMetadataRetriever its source, one from a path and one from a content Uri.
 * They share getVideoInfoBean for width, height, rotation, bitrate and duration.
 * getCommonVideoAllInfo repeats those reads for a path and adds the frame rate from a
 * MediaExtractor, using selectTrack to find the first video track.
 */
package com.ixrotec.common.util;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.ixrotec.common.entity.CommonVideoInfoBean;

import java.io.IOException;

public class CommonVideoUtils {

    public static final int VIDEO_PUBLISH_WIDTH = 720;
    public static final int VIDEO_PUBLISH_HEIGHT = 1280;

    public static final int VIDEO_PUBLISH_WIDTH_4 = 2160;

    public static CommonVideoInfoBean getCommonVideoSimpleInfo(String inputPath) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(inputPath);
        return getVideoInfoBean(metaRetriever);
    }

    public static CommonVideoInfoBean getCommonVideoSimpleInfo(Context context, Uri videoUri) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(context, videoUri);
        return getVideoInfoBean(metaRetriever);
    }

    private static CommonVideoInfoBean getVideoInfoBean(MediaMetadataRetriever retriever) {
        CommonVideoInfoBean commonVideoInfoBean = new CommonVideoInfoBean();
        // Each metadata value comes back as a string and is parsed to int. Rotation is in degrees,
        // bitrate in bits per second and duration in milliseconds.
        final int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        final int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        final int videoRotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        final int videoBit = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        final int videoDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // All values are read before the retriever is released. The catch is there because release
        // declares IOException.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        commonVideoInfoBean.setWidth(videoWidth);
        commonVideoInfoBean.setHeight(videoHeight);
        commonVideoInfoBean.setRotation(videoRotation);
        commonVideoInfoBean.setBitrate(videoBit);
        commonVideoInfoBean.setDuration(videoDuration);
        return commonVideoInfoBean;
    }

    public static CommonVideoInfoBean getCommonVideoAllInfo(String inputPath) {
        CommonVideoInfoBean commonVideoInfoBean = new CommonVideoInfoBean();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(inputPath);
        final int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        final int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        final int videoRotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        final int videoBit = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        final int videoDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays -1 when the video track's format has no frame-rate key, or when setDataSource on
        // the extractor fails with IOException.
        int videoFrameRate = -1;

        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(inputPath);
            // selectTrack with false picks the first track whose MIME type starts with "video/".
            MediaFormat format = extractor.getTrackFormat(selectTrack(extractor, false));
            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                videoFrameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
            extractor.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        commonVideoInfoBean.setWidth(videoWidth);
        commonVideoInfoBean.setHeight(videoHeight);
        commonVideoInfoBean.setRotation(videoRotation);
        commonVideoInfoBean.setBitrate(videoBit);
        commonVideoInfoBean.setDuration(videoDuration);
        commonVideoInfoBean.setFrameRate(videoFrameRate);
        return commonVideoInfoBean;
    }

    /**
     * Scans tracks in index order and returns the first audio or video track, depending on the
     * flag, or -5 when no track matches.
     */
    public static int selectTrack(MediaExtractor extractor, boolean audio) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (audio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
        }
        return -5;
    }
}
