package com.bririlio.live.upload.oss;

/**
 * Bucket and endpoint that UploadManager uses to build each OSS client. The endpoint may be set
 * by the setting "oss.endpoint" (a system property).
 */
public class OssConfig {
    public static final String OSS_BUCKET_NAME = "file-bucket";
    public static final String OSS_ENDPOINT = System.getProperty("oss.endpoint", "https://oss-cn-beijing.aliyuncs.com");
    public static final String OSS_FILE_SERVER = "http://res.files.example";

}
