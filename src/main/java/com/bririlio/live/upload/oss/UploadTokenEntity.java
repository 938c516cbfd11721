/*
 * Holds the upload-token response. Gson fills the fields by matching their capitalised names to
 * the JSON keys, and UploadManager reads the key id, secret and security token from it to build
 * OSS credentials.
 */
package com.bririlio.live.upload.oss;

public class UploadTokenEntity {
    /**
     * A numeric status in the JSON is stored here as text, for example 200 becomes "200";
     * UploadManager checks the status on the raw JSON, not through this field.
     */
    String StatusCode;
    String AccessKeyId;
    String AccessKeySecret;
    /**
     * Kept from the response, but UploadManager does not read it when building credentials.
     */
    String Expiration;
    String SecurityToken;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }
}
