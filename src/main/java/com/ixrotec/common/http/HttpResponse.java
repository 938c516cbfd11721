package com.ixrotec.common.http;

import java.io.Serializable;

/**
 * Common reply envelope. ResponseConvert returns it when c is 0 or any code other than 1.
 */
public class HttpResponse<T> implements Serializable {

    // field names are the JSON keys read by Gson

    /** response code */
    public int c;

    /** message text */
    public String m;

    /** payload */
    public T d;

    @Override
    public String toString() {
        return JsonConvert.toJson(this);
    }
}
