/*
 * Response type that fixes HttpResponse's payload type to Result, which holds one token string.
 */
package com.bririlio.live.entity;

import com.ixrotec.common.http.HttpResponse;

public class FeedToken extends HttpResponse<FeedToken.Result> {

    /**
     * Non-static inner class, so each Result is tied to an enclosing FeedToken instance; toString
     * prints the token for logging.
     */
    public class Result {

        public String token;

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "token='" + token + '\'' +
                    '}';
        }
    }
}
