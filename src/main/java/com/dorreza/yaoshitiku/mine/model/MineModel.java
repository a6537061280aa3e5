/*
 * Static request helpers for the mine screens, built on OkGo. addFeedback checks its inputs before
 * sending, showing a toast and returning on the first failure, while cancellation sends its
 * request directly. Both treat the context as an Activity and finish it on success.
 */
package com.dorreza.yaoshitiku.mine.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorreza.yaoshitiku.base.BaseBean;
import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MineModel {


    /**
     * 问题反馈
     *
     */
    public static void addFeedback(Context context,String content,String contact) {

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context, "请输入问题内容");
            return;
        }
        // Length counts Java chars, so 300 ASCII or Chinese characters pass, while 301 are
        // rejected with a toast and no request is sent.
        if (content.length() > 300) {
            ToastUtils.show(context, "最多输入300字内容");
            return;
        }
        // Contact is required but its format is not checked, so any non-empty string passes.
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(context, "联系方式不能为空");
            return;
        }

        // Content and contact are sent as GET query parameters. On success the context is cast to
        // Activity and finished, so callers must pass an Activity.
        OkGo.<BaseBean>get(API.ADD_FEEDBACK)
                .tag(context)
                .params("content", content)
                .params("contact", contact)
                .execute(new JsonCallback<BaseBean>(context,true) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        ToastUtils.show(context,"问题反馈成功！");
                        ((Activity)context).finish();
                    }
                });
    }


    /**
     * 注销
     *
     */
    public static void cancellation(Context context) {

        OkGo.<BaseBean>get(API.CANCELLATION)
                .tag(context)
                .execute(new JsonCallback<BaseBean>(context,true) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // Clears the local login through logOut with argument 1 only after the
                        // server call succeeds, then closes the calling screen.
                        MMKVUtils.logOut(context,1);
                        ((Activity)context).finish();
                    }
                });
    }

}
