/*
 * Sends the article list and article detail GET requests through OkGo, and opens an article item
 * in WebActivity according to its metatype. Both requests are tagged with the given Context and
 * deliver their parsed result to the caller's JsonCallback. actionMetaTypeArticle either opens the
 * item directly or first calls getArticleInfo and opens the item that comes back.
 */
package com.dorreza.yaoshitiku.information.model;

import android.content.Context;
import android.text.TextUtils;

import com.dorreza.yaoshitiku.WebActivity;
import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.information.bean.InformationBean;
import com.dorreza.yaoshitiku.information.bean.InformationInfoDataBean;
import com.dorreza.yaoshitiku.information.bean.InformationItemBean;
import com.dorreza.yaoshitiku.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class InformationModel {

    /**
     * 资讯列表
     * @param context
     * @param page
     * @param subjectId
     * @param callback
     */
    public static void getArticle(Context context, int page, String subjectId, JsonCallback<InformationBean> callback){
        HttpParams params = new HttpParams();
        params.put("page",page);
        // The page size is fixed at 10 items, and page is sent as given.
        params.put("page_size",10);
        // TextUtils.isEmpty is true for null and "", so in either case the request goes out
        // without a subject_id parameter.
        if(!TextUtils.isEmpty(subjectId))
            params.put("subject_id",subjectId);

        OkGo.<InformationBean>get(API.ARTICLE_2)
                .tag(context)
                .params(params)
                .execute(callback);
    }

    /**
     * 获取资讯详情
     * @param context
     * @param articleId
     * @param callback
     */
    public static void getArticleInfo(Context context, String articleId, JsonCallback<InformationInfoDataBean> callback){
        HttpParams params = new HttpParams();
        params.put("article_id",articleId);
        OkGo.<InformationInfoDataBean>get(API.ARTICLE_2_INFO)
                .tag(context)
                .params(params)
                .execute(callback);
    }


    /**
     * Metatype 1 fetches details before opening, 2 opens at once, and any other value opens
     * nothing.
     */
    public static void actionMetaTypeArticle(Context context, InformationItemBean bean){
        switch (bean.getMetatype()){
            case 1:
                //去详情接口获取内容
                getArticleInfo(context, bean.getId(), new JsonCallback<InformationInfoDataBean>(context,true) {
                    @Override
                    public void onSuccess(Response<InformationInfoDataBean> response) {
                        // The fetched item is opened in place of the list item, and the fetched
                        // item's own title becomes the page title.
                        InformationItemBean body = response.body().getData();
                        WebActivity.actionStartBody(context,body,body.getTitle());
                    }
                });

                break;
            case 2:
                // Metatype 2 items open straight from the list item under a fixed title, with no
                // detail request.
                WebActivity.actionStartBody(context, bean,"资讯详情");
                break;
            default:
                // Unknown metatypes show a toast that includes the unrecognised value.
                ToastUtils.show(context,"未知的详情类型type:"+bean.getMetatype());
                break;
        }
    }
}
