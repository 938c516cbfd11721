// Replacement of OkGo 3.x for this project, written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PutRequest<T> extends Request<T, PutRequest<T>> {

    public PutRequest(String url) {
        super("PUT", url);
    }
}
