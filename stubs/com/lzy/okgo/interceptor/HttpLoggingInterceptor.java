// Replaces the OkGo library (com.lzy.okgo): an OkHttp interceptor that logs each request and, at
// Level.BODY, its answer's text through java.util.logging at the colour level.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * OkGo's version also has BASIC and HEADERS levels and logs headers and request bodies. Here
     * BODY logs one line with the answer's text.
     */
    public enum Level {
        NONE, BODY
    }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (printLevel == Level.BODY) {
            MediaType type = response.body() == null ? null : response.body().contentType();
            boolean text = type != null && ("text".equals(type.type()) || "json".equals(type.subtype()));
            logger.log(colorLevel, chain.request().method() + " " + chain.request().url() + " -> " + response.code()
                    + (text ? " " + response.peekBody(Long.MAX_VALUE).string() : ""));
        }
        return response;
    }
}
