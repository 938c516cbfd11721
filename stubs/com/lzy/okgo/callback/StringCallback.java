// Replacement of OkGo 3.x for this project, written from the app's calls.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/** Delivers the response body as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}
