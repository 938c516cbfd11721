package com.bririlio.live.http;

/**
 * Base URL of the backend API, ending in "/". It comes from the setting "api.url" (a system
 * property), so that a run points the app at the server of its choice.
 */
public class HttpManager {

    public static final String API_URL_SETTING = "api.url";

    public static String getApiUrl() {
        return System.getProperty(API_URL_SETTING, "http://127.0.0.1:8080/v1/");
    }
}
