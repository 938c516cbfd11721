/*
 * Re-encodes a video on a new background thread, capping resolution and bitrate, and reports to
 * the listener from that same thread.
 */
package com.bririlio.live.manager;

import android.content.Context;
import android.net.Uri;

import com.bririlio.videoprocessor.VideoProcessor;
import com.ixrotec.common.entity.CommonVideoInfoBean;
import com.ixrotec.common.util.CommonVideoUtils;

public class VideoCompressor {

    private static final int MAX_BITRATE = 3000 * 1000;

    public static void compress(Context context, String inputFile, String outputFile, VideoCompressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonVideoInfoBean videoInfoBean = CommonVideoUtils.getCommonVideoSimpleInfo(inputFile);
                    int width = videoInfoBean.getWidth();
                    int height = videoInfoBean.getHeight();
                    int bitrate = videoInfoBean.getBitrate();
                    int rotation = videoInfoBean.getRotation();
                    // The output size changes only when a side exceeds 2160: 3840x2160 becomes
                    // 1280x720 and 2160x3840 becomes 720x1280. 2160x2160 keeps its size, square
                    // sources above 2160 become 720x1280, and aspect ratio is not kept.
                    if (width > 2160 || height > 2160) {
                        if (height < width) {
                            height = 720;
                            width = 1280;
                        } else {
                            height = 1280;
                            width = 720;

                        }
                    }

                    // Caps at 3,000,000, e.g. 8,000,000 becomes 3,000,000; lower bitrates pass
                    // through.
                    if (bitrate > MAX_BITRATE) {
                        bitrate = MAX_BITRATE;
                    }

                    VideoProcessor.processor(context)
                            .input(Uri.parse(inputFile))
                            .output(outputFile)
                            .bitrate(bitrate)
                            .outHeight(height)
                            .outWidth(width)
                            .process();
                    listener.onSuccess(outputFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including unreadable input, reaches the listener with an empty
                    // message; details go only to the stack trace.
                    listener.onFailure("");
                }
            }
        }).start();
    }
}
