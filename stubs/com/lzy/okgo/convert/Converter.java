// Replacement of OkGo 3.x for this project, written from the app's calls.
package com.lzy.okgo.convert;

/** Turns the raw okhttp response into the callback's body type; runs off the main thread. */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
