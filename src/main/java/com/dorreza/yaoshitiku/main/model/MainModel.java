/*
 * Wraps two network calls from the main screen in static helpers built on OkGo. getUserData posts
 * to the user endpoint only for a logged-in session, and getPic fetches the picture list for a
 * given position and hands the response to a callback supplied by the caller.
 */
package com.dorreza.yaoshitiku.main.model;

import android.content.Context;

import com.dorreza.yaoshitiku.base.BaseBean;
import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.main.bean.PicBean;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MainModel {

    /**
     * 用户信息
     *
     */
    public static void getUserData(Context context) {
        // Skips the request entirely when MMKVUtils reports no login, so nothing is sent for
        // guests.
        if (!MMKVUtils.isLogin()){
            return;
        }
        OkGo.<BaseBean>post(API.USER)
                .tag(context)
                .execute(new JsonCallback<BaseBean>(context, false) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                    }
                });
    }

    /**
     * 获取对应位置的图片
     *
     * @param position 位置
     * @param context 上下文
     */
    public static void getPic(Context context, int position, JsonCallback<PicBean> callback) {
        OkGo.<PicBean>get(API.PIC_LIST)
                .tag(context)
                .params("position", position)
                .execute(callback);
    }

}
