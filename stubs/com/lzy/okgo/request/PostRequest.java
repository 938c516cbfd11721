// Replacement of OkGo 3.x for this project, written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
