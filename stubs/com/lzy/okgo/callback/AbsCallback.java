// Replaces the OkGo library (com.lzy.okgo): the callback base. onStart runs on the calling thread
// before the request is built, convertResponse on OkHttp's thread, the rest on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ?> request) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Throwable e) {
    }

    public void onFinish() {
    }
}
