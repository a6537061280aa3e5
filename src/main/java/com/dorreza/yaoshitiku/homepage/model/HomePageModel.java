/*
 * Builds the home page request: a GET to the index endpoint with page and subject, whose answer is
 * parsed as InformationBean.
 */
package com.dorreza.yaoshitiku.homepage.model;

import android.content.Context;

import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.information.bean.InformationBean;
import com.lzy.okgo.OkGo;

public class HomePageModel {

    /**
     * 首页数据
     *
     * @param page       页码
     * @param subject_id 科目
     */
    public static void getIndex(Context context, int page, int subject_id, JsonCallback<InformationBean> callback) {
        // tag ties the request to the context, so it can be cancelled by that tag together with
        // other requests from the same screen.
        OkGo.<InformationBean>get(API.INDEX)
                .tag(context)
                .params("page", page)
                .params("subject_id", subject_id)
                .execute(callback);
    }
}
