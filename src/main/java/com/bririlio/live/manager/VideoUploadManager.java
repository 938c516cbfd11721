/*
 * Uploads a video and its cover image to Qiniu storage in two chained steps. upload first posts to
 * the token endpoint; when the response carries a token, startUpdateVideo puts the cover bytes and
 * then the video file, both with that token. Results gather in a shared list in a fixed order
 * (cover key, video key, video size). An RxJava Observable turns the upload callbacks into
 * progress, completion or error events for the VideoUploadListener. The success callback also
 * reports the video's pixel size, read from the local file after the upload.
 */
package com.bririlio.live.manager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.bririlio.live.entity.FeedToken;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.utils.Utils;
import com.lzy.okgo.OkGo;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ixrotec.common.http.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class VideoUploadManager {

    public static void upload(final String videoPath,final Bitmap firstFrame,final VideoUploadListener uploadListener) {

        OkGo.<HttpResponse<FeedToken.Result>>post(HttpApi.UPLOAD_TOKEN)
                .execute(new HttpCallback<HttpResponse<FeedToken.Result>>() {
                    @Override
                    public void onSuccess(HttpResponse<FeedToken.Result> resultHttpResponse) {
                        super.onSuccess(resultHttpResponse);
                        // A null payload ends the flow silently: no upload starts and the listener
                        // hears nothing.
                        final FeedToken.Result result = resultHttpResponse.d;
                        if (result != null) {
                            startUpdateVideo(result.getToken(),videoPath,firstFrame,uploadListener);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (uploadListener !=null){
                            uploadListener.uploadFailed(msg);
                        }
                    }
                });
    }



    private static void startUpdateVideo(String token,final String tempFilePath,final Bitmap bitmap,final VideoUploadListener uploadListener){

        final UploadManager uploadManager = new UploadManager();
        // Filled only by the completion handlers: index 0 holds the cover key, 1 the video key and
        // 2 the video size as text; onCompleted reads 0 and 1.
        final List<String> list = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // Options for the cover upload; its progress is only logged, never emitted, so
                // listener progress covers the video alone.
                UploadOptions uploadOptions = new UploadOptions(null, null,
                        false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.i("tag", "coverPercent=" + percent);
                    }
                }, null);



                // Without a supplied bitmap, the first frame of the local video is extracted; if
                // that also yields null, nothing is uploaded, no subscriber event fires and the
                // listener is never called.
                Bitmap tempBitmap = bitmap;
                if (tempBitmap == null) {
                    tempBitmap = Utils.getVideoFirstFrame(tempFilePath);
                }

                if (tempBitmap != null) {
                    byte[] data = Utils.bitmapToByte(tempBitmap);
                    // A null key leaves the object name to the server, and the name is read back
                    // from the response's key field.
                    uploadManager.put(data, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                try {
                                    list.add(response.getString("key"));

                                    UploadOptions uploadOptions = new UploadOptions(null, null,
                                            false, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            Log.i("tag", "videopercent=" + percent);
                                            // Qiniu reports percent from 0.0 to 1.0, which is
                                            // scaled to a whole percentage, e.g. 0.456 becomes 45.
                                            subscriber.onNext((int) (percent * 100));
                                        }
                                    }, null);
                                    // Started only after the cover succeeds, so a failed cover
                                    // stops the flow before any video bytes are sent.
                                    uploadManager.put(tempFilePath, null, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key,
                                                                     ResponseInfo info,
                                                                     JSONObject res) {
                                                    if (info.isOK()) {
                                                        try {
                                                            list.add(res.getString("key"));
                                                            list.add(res.getInt("fsize") + "");
                                                            // Completion fires only after both keys and the size
                                                            // are in the list, which onCompleted relies on when
                                                            // it reads indexes 0 and 1.
                                                            subscriber.onCompleted();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            subscriber.onError(new Exception("the server is error"));
                                                        }
                                                    } else {
                                                        // Every failure path, cover or video, HTTP or JSON,
                                                        // gives the same generic message, so uploadFailed
                                                        // cannot tell them apart.
                                                        subscriber.onError(new Exception("the server is error"));

                                                    }

                                                }
                                            }, uploadOptions);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    subscriber.onError(new Exception("the server is error"));
                                }
                            } else {
                                subscriber.onError(new Exception("the server is error"));
                            }
                        }
                    }, uploadOptions);
                }
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                // Dimensions come from the local file's metadata as strings; if reading throws,
                // defaults of 480 wide by 640 high are used. The catch includes IOException, which
                // release declares on recent Android versions.
                String width, height;
                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(tempFilePath);
                    height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); // 视频高度
                    width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
                    media.release();
                } catch (NumberFormatException | IOException e) {
                    width = "480";
                    height = "640";
                }

                if (null != uploadListener) {
                    // The video key is passed first and the cover key second, matching the
                    // listener's videoKey and imageKey parameters.
                    uploadListener.uploadSuccess( list.get(1), list.get(0), width, height);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != uploadListener) {
                    uploadListener.uploadFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(Integer integer) {
                if (null != uploadListener) {
                    uploadListener.uploadProgress(integer);
                }
            }
        });
    }

    /**
     * Callbacks for one upload: progress from 0 to 100, a failure message, or the stored keys plus
     * the pixel size as strings.
     */
    public interface VideoUploadListener {
        void uploadProgress(Integer integer);
        void uploadFailed(String msg);
        void uploadSuccess(String videoKey, String imageKey, String width, String height);
    }
}
