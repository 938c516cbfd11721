/*
 * Uploads a local image to OSS in two steps: it first fetches temporary STS credentials from the
 * upload-token endpoint, then builds a fresh OSS client from them and hands the file to OssService
 * under a key built from the current month and the file's MD5. The caller hears about the result
 * only through the OssCallback. A failure to get the token calls uploadFail with a fixed message.
 * Progress, success and upload errors come from OssService. The singleton keeps no per-upload
 * state, so each upload gets its own client and service.
 */
package com.bririlio.live.upload;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.blankj.utilcode.util.FileUtils;
import com.bririlio.live.FApplication;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.upload.oss.OssCallback;
import com.bririlio.live.upload.oss.OssConfig;
import com.bririlio.live.upload.oss.OssService;
import com.bririlio.live.upload.oss.UploadTokenEntity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

/**
 * description 上传接口
 */
public class UploadManager {
    private static final String TAG = UploadManager.class.getSimpleName();
    private static UploadManager instance;

    private UploadManager() {
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and reports everything later through the callback. A null ossCallback is
     * tolerated only on the token-failure path; once the upload starts, OssService calls it
     * directly.
     */
    public void upload(String path, OssCallback ossCallback) {
        String url = HttpApi.UPLOAD_TOKEN;
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // The header is added just before the request is sent, so it carries
                        // whatever access token is current then; with no logged-in user or an
                        // empty token the request goes out without Authorization.
                        UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken())) {
                            request.headers("Authorization", userInfo.getAccessToken());
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing "StatusCode" gives optInt's 0 and is treated as failure,
                            // as is any code other than 200. A body that is not JSON throws and
                            // lands in the catch below.
                            int code = jsonObject.optInt("StatusCode");
                            if (code != 200) {
                                onError(response);
                                return;
                            }
                            // The same JSON is mapped onto UploadTokenEntity, whose field names
                            // match the response's capitalised keys.
                            UploadTokenEntity result = new Gson().fromJson(jsonObject.toString(), UploadTokenEntity.class);
                            // getObjectImageKey runs before the upload starts, so an exception
                            // while hashing the file is caught below and reported as a token
                            // failure rather than an upload failure.
                            initOSS(result, ossCallback).asyncPutImage(getObjectImageKey(path), path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (ossCallback != null) {
                            ossCallback.uploadFail("获取上传Token失败");
                        }
                    }
                });
    }


    /**
     * A new client is built for every upload because each one carries that token's credentials. It
     * uses 15-second connect and socket timeouts, at most 5 concurrent requests and up to 2
     * retries on error.
     */
    private OssService initOSS(UploadTokenEntity entity, OssCallback callback) {
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(entity.getAccessKeyId(), entity.getAccessKeySecret(), entity.getSecurityToken());
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        OSSLog.enableLog();
        OSSClient ossClient = new OSSClient(FApplication.getInstance(), OssConfig.OSS_ENDPOINT, credentialProvider, configuration);
        return new OssService(ossClient, OssConfig.OSS_BUCKET_NAME, callback);
    }

    /**
     * 获取阿里云OSS的key：image/yyyymm/md5.jpg
     *
     * @param path
     * @return
     */
    private static String getObjectImageKey(String path) {
        // The key has the form image/yyyyMM/<md5>.jpg. The same file content uploaded within the
        // same month therefore always maps to the same object key. The .jpg suffix is fixed
        // whatever the real image format is.
        String md5 = FileUtils.getFileMD5ToString(new File(path));
        @SuppressLint("DefaultLocale")
                String objkey = String.format("image/%s/%s.jpg", getDateString(), md5);
        return objkey.toLowerCase();
    }

    /**
     * 获取时间字符串 yyyymm
     *
     * @return
     */
    private static String getDateString() {
        // Uses the device's clock and default time zone; "MM" is the two-digit month, so the
        // folder changes at each local month boundary.
        CharSequence charSequence = DateFormat.format("yyyyMM", new Date());
        return charSequence.toString();
    }


}
