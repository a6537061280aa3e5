/*
 * Static helpers that issue OkGo GET requests for chapter data and hand the parsed result to the
 * caller's JsonCallback. Each request is tagged with the given Context, so pending calls can be
 * cancelled by that tag.
 */
package com.dorreza.yaoshitiku.questionbank.model;

import android.content.Context;

import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.questionbank.bean.ChapterBean;
import com.dorreza.yaoshitiku.questionbank.bean.ChapterInfoBean;
import com.dorreza.yaoshitiku.questionbank.bean.ChapterTopBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

public class ChapterModel {
    //获取章节顶部内容
    public static void getChapterTopData(Context context, JsonCallback<ChapterTopBean> callback){
        // No query parameters are sent; the endpoint constant alone selects the data.
        GetRequest<ChapterTopBean> request= OkGo.get(API.CHAPTER_TYPE);
        request.tag(context).execute(callback);

    }

    //获取章节列表
    public static void getChapterList(Context context,int subjectId,JsonCallback<ChapterBean> callback){
        // The subject id goes out as the subject_id query parameter.
        GetRequest<ChapterBean> request= OkGo.<ChapterBean>get(API.CHAPTER_LIST).tag(context)
                .params("subject_id",subjectId);
        request.execute(callback);

    }


    //获取章节题
    public static void getChapterInfo(Context context, String exChapterId, JsonCallback<ChapterInfoBean> callback){
        // The chapter id is sent as given, as a string under ex_chapter_id.
        GetRequest<ChapterInfoBean> request= OkGo.<ChapterInfoBean>get(API.CHAPTER_ITEM_INFO).tag(context)
                .params("ex_chapter_id",exChapterId);
        request.execute(callback);

    }



}
