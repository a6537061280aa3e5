// Replaces the OkGo library (com.lzy.okgo): a POST whose parameters go in a form body.
package com.lzy.okgo.request;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder builder() {
        FormBody.Builder form = new FormBody.Builder();
        for (String key : params.urlParamsMap.keySet()) {
            form.add(key, params.urlParamsMap.get(key));
        }
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
