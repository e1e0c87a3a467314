/*
 * Wraps a JSON string in an OkHttp request body sent with content type application/json.
 */
package com.dralador.kdds.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostJsonUtils {

    public static RequestBody createBody(String jsonString) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);

        return body;
    }

}
