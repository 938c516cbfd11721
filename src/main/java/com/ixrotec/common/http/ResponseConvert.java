/*
 * OkGo converter that parses an HTTP response body with Gson into an HttpResponse envelope. The
 * target type comes from the constructor or, if absent, from the generic superclass of a subclass.
 * Only parameterized types whose raw type is HttpResponse are parsed, and the envelope's code
 * decides whether it is returned or null.
 */
package com.ixrotec.common.http;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.ixrotec.common.logger.KLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseConvert<T> implements Converter<T> {

    private Type type;

    public ResponseConvert(Type type) {
        this.type = type;
    }

    public ResponseConvert() {
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Without a constructor type, the class must be subclassed with a concrete argument, e.g.
        // new ResponseConvert<HttpResponse<User>>(){}; a plain instance has a non-parameterized
        // superclass and the cast throws ClassCastException.
        if (type == null) {
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        }
        return null;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {

        if (type == null) {
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];

        if (rawType == HttpResponse.class) {
            HttpResponse httpResponse = JsonConvert.fromJson(jsonReader, type);
            // Closed right after parsing, so the response is released on every path that follows.
            response.close();
            if (httpResponse == null) {
                return null;
            }

            int code = httpResponse.c;
            // Code 0 and every code other than 1 return the envelope; code 1 only logs it and
            // falls through to null.
            switch (code) {
                case 0: // success
                    //noinspection unchecked
                    return (T) httpResponse;
                case 1: // failed
                    if (!TextUtils.isEmpty(httpResponse.m)) {
                        String message = httpResponse.m;
                    }
                    KLog.d(httpResponse.toString());
                    break;
                default:
                    //noinspection unchecked
                    return (T) httpResponse;
            }
        }

        return null;
    }
}
