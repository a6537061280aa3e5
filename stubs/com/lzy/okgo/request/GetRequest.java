// Replaces the OkGo library (com.lzy.okgo): a GET whose parameters go in the query.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder builder() {
        HttpUrl.Builder url = HttpUrl.get(this.url).newBuilder();
        for (String key : params.urlParamsMap.keySet()) {
            url.addQueryParameter(key, params.urlParamsMap.get(key));
        }
        return new okhttp3.Request.Builder().url(url.build());
    }
}
