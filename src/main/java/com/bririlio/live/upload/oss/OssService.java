/*
 * Uploads one local file asynchronously to the bucket of the OSS client it wraps, and reports
 * through the OssCallback given when it was built. asyncPutImage checks the key and the file, then
 * builds a put request with CRC64 checking, adding a server callback if a callback address was
 * set. It then passes on progress percentages, the object key on success, or an error string on
 * failure. The bucket, client and callback-address setters only affect later calls of
 * asyncPutImage, so they must be called before it.
 */
package com.bririlio.live.upload.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.HashMap;

public class OssService {
    /**
     * The upload uses whichever client this field holds at the moment asyncPutImage is called;
     * initOss can replace it.
     */
    public OSS mOss;
    private OssCallback mOssCallback;
    private String mBucket;
    /**
     * Null by default, which means no server callback is requested.
     */
    private String mCallbackAddress;


    public OssService(OSS oss, String bucket, OssCallback ossCallback) {
        this.mOss = oss;
        this.mBucket = bucket;
        this.mOssCallback = ossCallback;
    }

    public void setBucketName(String bucket) {
        this.mBucket = bucket;
    }

    public void initOss(OSS oss) {
        this.mOss = oss;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.mCallbackAddress = callbackAddress;
    }


    /**
     * Returns without calling any callback when objectKey is null or empty. A local file that does
     * not exist is reported through uploadFail.
     */
    public void asyncPutImage(String objectKey, String localFile) {
        // Taken before validation so the logged upload cost covers everything from this call to
        // completion.
        final long upstart = System.currentTimeMillis();
        OSSLog.logDebug("upload start");

        if (objectKey == null || objectKey.equals("")) {
            return;
        }

        File file = new File(localFile);
        if (!file.exists()) {
            OSSLog.logDebug("FileNotExist | " + localFile);
            mOssCallback.uploadFail("FileNotExist | " + localFile);
            return;
        }

        // 创建上传请求
        OSSLog.logDebug("create PutObjectRequest ");
        // The SDK reads the file by its path while the upload runs in the background, so the file
        // must stay in place until a callback arrives.
        PutObjectRequest put = new PutObjectRequest(mBucket, objectKey, localFile);
        // 开启CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        //判断是否设置回调参数
        if (mCallbackAddress != null) {
            // An anonymous HashMap with an initializer block. OSS fills ${object} in the callback
            // body with the uploaded object's key.
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", mCallbackAddress);
                    put("callbackBody", "filename=${object}");
                }
            });
        }

        // 设置上传过程回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25. The long result is at most 100, so the int cast is lossless.
                int progress = (int) (100 * currentSize / totalSize);
                mOssCallback.updateProgress(progress);
            }
        });
        // 异步上传
        OSSLog.logDebug(" asyncPutObject ");
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                OSSLog.logDebug("UploadSuccess");
                OSSLog.logDebug("ETag=" + result.getETag());
                OSSLog.logDebug("RequestId=" + result.getRequestId());
                long uploadCost = System.currentTimeMillis() - upstart;
                float uCost = ((float) uploadCost) / 1000;
                OSSLog.logDebug("upload cost: " + uCost);
                // Passes the object key, not a full address, so callers that need a full URL must
                // prefix a file-server address themselves.
                mOssCallback.uploadSuccess(request.getObjectKey());
                OSSLog.logDebug("Bucket: " + mBucket + "\n" +
                        "Object: " + request.getObjectKey() + "\n" +
                        "ETag: " + result.getETag() + "\n" +
                        "RequestId: " + result.getRequestId() + "\n" +
                        "Callback: " + result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // Either exception may be null. If both are present, the service exception's text
                // wins because it is assigned last; if neither is present, an empty string is
                // reported.
                String errMsg = "";
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常
                    clientExcepion.printStackTrace();
                    errMsg = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    OSSLog.logDebug("ErrorCode=" + serviceException.getErrorCode());
                    OSSLog.logDebug("RequestId=" + serviceException.getRequestId());
                    OSSLog.logDebug("HostId=" + serviceException.getHostId());
                    OSSLog.logDebug("RawMessage=" + serviceException.getRawMessage());
                    errMsg = serviceException.toString();
                }
                mOssCallback.uploadFail(errMsg);
            }
        });
    }
}
