/*
 * Callback base class for the app's OkGo requests. onStart adds the login token and can show a
 * loading dialog. convertResponse parses the body into the subclass's type argument and turns any
 * code other than 1 into a ServerException. onError tells a server answer apart from other
 * failures, and onFinish closes the dialog opened in onStart.
 */
package com.dorreza.yaoshitiku.http;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dorreza.yaoshitiku.base.BaseBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the answer into T (the subclass's type argument) with Gson. onSuccess runs only for code
 * 1; code 401 asks the user to log in, other codes and network or parse failures show a toast.
 * onFinish always runs last.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Context context;
    private final boolean isShowDialog;
    /**
     * Set only in onStart, and only when a dialog was asked for and the context is an Activity.
     */
    private AlertDialog dialog;

    public JsonCallback(Context context, boolean isShowDialog) {
        this.context = context;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onStart(Request<T, ?> request) {
        // Logged-out requests go without a token header.
        if (MMKVUtils.isLogin()) {
            request.headers("token", MMKVUtils.getLoginData().getToken());
        }
        // A dialog needs an Activity window, so other contexts get no dialog even when
        // isShowDialog is true.
        if (isShowDialog && context instanceof Activity) {
            dialog = DialogUtils.loadingDialog(context);
            dialog.show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Works only for a subclass that names a concrete type, such as new
        // JsonCallback<ChapterBean>(...) { }. A raw or variable type argument fails here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = new Gson().fromJson(response.body().charStream(), type);
        // T must extend BaseBean; otherwise this cast throws and the user sees the network toast.
        BaseBean bean = (BaseBean) body;
        // A code other than 1 is thrown, so the caller's onSuccess never sees a failed answer and
        // onError gets the parsed bean.
        if (bean.getCode() != 1) {
            throw new ServerException(bean);
        }
        return body;
    }

    @Override
    public void onError(Throwable e) {
        // Anything that is not a parsed server answer, including a Gson or cast failure, counts as
        // a network problem.
        if (!(e instanceof ServerException)) {
            ToastUtils.show(context, "网络异常，请稍后重试");
            return;
        }
        BaseBean bean = ((ServerException) e).bean;
        // 401 goes to the login flow with the server's message; every other code only shows that
        // message.
        if (bean.getCode() == 401) {
            ExamModel.actionLogin(context, bean.getMsg());
        } else {
            ToastUtils.show(context, bean.getMsg());
        }
    }

    @Override
    public void onFinish() {
        // Null when no dialog was shown, for example for a non-Activity context.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A parsed answer whose code is not 1. */
    private static class ServerException extends Exception {
        /**
         * Kept so onError can read both the code and the message of the failed answer.
         */
        private final BaseBean bean;

        ServerException(BaseBean bean) {
            super(bean.getMsg());
            this.bean = bean;
        }
    }
}
