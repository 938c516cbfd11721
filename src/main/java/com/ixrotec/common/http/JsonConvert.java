/*
 * Static facade over one shared Gson instance, created on first use through a holder class. Every
 * fromJson and toJson overload delegates to that instance, so all callers share the same default
 * Gson configuration.
 */
package com.ixrotec.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonConvert {

    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * Gson is built when GsonHolder is first touched, which happens on the first create call; one
     * instance can be shared across threads, so one copy serves all callers.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return JsonConvert.create().fromJson(json, classOfT);
    }

    /**
     * The Type overloads accept a ParameterizedType, which generic targets such as
     * HttpResponse<List<X>> need and a plain Class cannot express.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return JsonConvert.create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return JsonConvert.create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader reader, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return JsonConvert.create().fromJson(reader, classOfT);
    }

    public static <T> T fromJson(Reader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return JsonConvert.create().fromJson(reader, typeOfT);
    }

    public static String toJson(Object src) {
        return JsonConvert.create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return JsonConvert.create().toJson(src, typeOfSrc);
    }
}
