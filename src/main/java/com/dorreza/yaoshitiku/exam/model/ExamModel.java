/*
 * Static helpers that send OkGo HTTP requests to the question-bank endpoints in API and hand the
 * parsed body to a JsonCallback typed to the matching bean. Most methods take the caller's
 * callback and only build the query. feedback and upDataString supply their own callbacks, which
 * show a toast or write a log. Every request is tagged with the caller's Context, so all requests
 * from one screen can be cancelled together through OkGo's tag cancellation. The class also builds
 * the per-question "more" popup, which reuses feedback and delExamErrorItem, and a login prompt
 * dialog.
 */
package com.dorreza.yaoshitiku.exam.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseBean;
import com.dorreza.yaoshitiku.exam.bean.ChapterBean;
import com.dorreza.yaoshitiku.exam.bean.ChapterInfoBean;
import com.dorreza.yaoshitiku.exam.bean.ChapterInfoItemBean;
import com.dorreza.yaoshitiku.exam.bean.CollectDataBean;
import com.dorreza.yaoshitiku.exam.bean.ExamPapersListBean;
import com.dorreza.yaoshitiku.exam.bean.ExamSubmitBean;
import com.dorreza.yaoshitiku.exam.bean.MockBean;
import com.dorreza.yaoshitiku.exam.bean.MockInfoBean;
import com.dorreza.yaoshitiku.exam.bean.TabLayoutBean;
import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.LogUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

/**
 * 接口请求model
 */
public class ExamModel {

    //获取章节列表数据
    public static void getChapterList(Context context, int chapter_category, JsonCallback<ChapterBean> callback){
        // The Context tag lets a screen cancel its own pending requests by tag when it closes. The
        // callback passed in receives the parsed ChapterBean.
        OkGo.<ChapterBean>get(API.CHAPTER_LIST)
                .tag(context)
                .params("subject_id", 2)
                .execute(callback);
    }

    //获取章节内容列表
    public static void getChapterInfo(Context context, int chapter_category, int ex_chapter_id, JsonCallback<ChapterInfoBean> callback){
        // Both ids go out as GET query parameters, and the reply is parsed into a ChapterInfoBean,
        // the same type used by the error and collect lists.
        OkGo.<ChapterInfoBean>get(API.CHAPTER_ITEM_INFO)
                .tag(context)
                .params("chapter_category", chapter_category)
                .params("ex_chapter_id", ex_chapter_id)
                .execute(callback);
    }

    //章节随机考试
    public static void chapterRandom(Context context, int chapter_category, int page, int three_chaptercate_id, JsonCallback<ChapterInfoBean> callback){
        // The page number lets the caller step through the random results one request at a time.
        OkGo.<ChapterInfoBean>get(API.CHAPTER_RANDOM)
                .tag(context)
                .params("chapter_category", chapter_category)
                .params("page", page)
                .params("three_chaptercate_id", three_chaptercate_id)
                .execute(callback);
    }

    //获取模块数据
    public static void getTabLayoutData(Context context, int chapter_category, JsonCallback<TabLayoutBean> callback){
        OkGo.<TabLayoutBean>get(API.GET_TAB_LAYOUT_DATA2)
                .tag(context)
                .params("subject_id", 2)
                .execute(callback);
    }

    //根据模块获取题目内容
    public static void getQuestionsList(Context context, int chapter_category, int paper_type, int three_chapcate_id, int page, JsonCallback<MockBean> callback){
        // The page parameter pages through the questions of a single module, picked by paper_type
        // and three_chapcate_id.
        OkGo.<MockBean>get(API.GET_QUESTIONS_LIST)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("paper_type",paper_type)
                .params("three_chapcate_id",three_chapcate_id)
                .params("page",page)
                .execute(callback);
    }

    /*
    收藏或取消收藏
    action  1 取消收藏    其他 收藏
    */
    public static void actonCollect(int action, Context context, int chapter_category, int ex_id, int qtype, JsonCallback<BaseBean> callback){
        // The same parameters go to both endpoints, so action only chooses the URL.
        String url;
        // Only 1 removes the item. Any other value adds it: 0 adds, 2 adds, and -1 also adds.
        if(action == 1){
            url = API.COLLECT_DELETE;
        }else {
            url = API.COLLECT_ADD;
        }
        OkGo.<BaseBean>get(url)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("ex_id",ex_id)
                .params("qtype",qtype)
                .execute(callback);
    }

    /**
     * Nothing is returned to the caller. Success is reported by a toast, and failures are left to
     * JsonCallback's own handling.
     */
    public static void feedback(Context context, int chapter_category, int ex_id, int qtype, String suggest){
        OkGo.<BaseBean>get(API.CORRECTION_ADD)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("ex_id",ex_id)
                .params("qtype",qtype)
                .params("suggest",suggest)
                .execute(new JsonCallback<BaseBean>(context, true) {
                    // The toast appears only when the request succeeds.
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        ToastUtils.show(context,"问题已反馈！");
                    }
                });
    }

    //获取错题数量
    public static void getExamErrorNumData(Context context, int chapter_category, JsonCallback<CollectDataBean> callback){
        // The reply carries counts rather than a question list. getExamErrorList fetches the
        // questions themselves.
        OkGo.<CollectDataBean>get(API.EXAM_ERROR_NUMBER)
                .tag(context)
                .params("chapter_category",chapter_category)
                .execute(callback);
    }

    //获取错题列表数据
    public static void getExamErrorList(Context context, int chapter_category, int qtype, int page, JsonCallback<ChapterInfoBean> callback){
        // qtype selects which module's wrong answers are listed, and page pages through them.
        OkGo.<ChapterInfoBean>get(API.EXAM_ERROR_LIST)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("qtype",qtype)
                .params("page",page)
                .execute(callback);
    }

    /**
     * 删除错题数据
     */
    public static void delExamErrorItem(Context context, int chapter_category, int two_chapcate_id, int qtype, int ex_id, JsonCallback<BaseBean> callback){
        // The entry is identified by category, sub-chapter, module type and question id together.
        OkGo.<BaseBean>get(API.EXAM_ERROR_DEL)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("two_chapcate_id",two_chapcate_id)
                .params("qtype",qtype)
                .params("ex_id",ex_id)
                .execute(callback);
    }

    //获取收藏数量
    public static void myCollect(Context context, int chapter_category, JsonCallback<CollectDataBean> callback){
        // Like getExamErrorNumData, this returns a CollectDataBean with totals rather than the
        // questions.
        OkGo.<CollectDataBean>get(API.MY_COLLECT)
                .tag(context)
                .params("chapter_category",chapter_category)
                .execute(callback);
    }

    //获取收藏列表 qtype 模块的id
    public static void getCollect(Context context, int chapter_category, int qtype, int page, JsonCallback<ChapterInfoBean> callback){
        // The questions come back in the same ChapterInfoBean shape as the chapter and error
        // lists.
        OkGo.<ChapterInfoBean>get(API.COLLECT_DATA)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("qtype",qtype)
                .params("page",page)
                .execute(callback);
    }

    //提交考试
    public static void examSubmit(Context context, int chapter_category, int paper_id, String user_answer, int is_finish, int current_duration, JsonCallback<ExamSubmitBean> callback){
        // The values are gathered into one HttpParams and sent as a POST form rather than a GET
        // query. user_answer travels as a single string, so the caller must serialise the answers
        // beforehand.
        HttpParams params = new HttpParams();
        params.put("chapter_category", chapter_category);
        params.put("paper_id", paper_id);
        params.put("user_answer", user_answer);
        params.put("is_finish", is_finish);
        params.put("current_duration", current_duration);
        // This is one of only two POST requests in the class. The reply, an ExamSubmitBean, is the
        // same type getExamDetail returns.
        OkGo.<ExamSubmitBean>post(API.EXAM_SUBMIT)
                .tag(context)
                .params(params)
                .execute(callback);
    }

    /**
     * 获取试卷集列表
     * @param context
     * @param chapter_category
     * @param page
     * @param callback
     */
    public static void examGetPagersList(Context context, int chapter_category, int page, JsonCallback<ExamPapersListBean> callback){
        // The reply lists paper sets one page at a time.
        OkGo.<ExamPapersListBean>get(API.EXAM_PAPERS_LIST)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("page",page)
                .execute(callback);
    }

    //获取试卷集考试记录列表
    public static void examGetPagersRecordList(Context context, int chapter_category, int paper_id, int page, JsonCallback<ExamPapersListBean> callback){
        // paper_id narrows the attempt history to one paper set, and page pages through it.
        OkGo.<ExamPapersListBean>get(API.EXAM_PAPERS_RECORD_LIST)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("paper_id",paper_id)
                .params("page",page)
                .execute(callback);
    }

    /**
     * 获取模考详情数据
     * @param context
     * @param chapter_category
     * @param id
     */
    public static void getExamDetail(Context context, int chapter_category, int id, JsonCallback<ExamSubmitBean> callback){
        // The id sent here names a single record, so its detail comes back in the same
        // ExamSubmitBean shape as a submission.
        OkGo.<ExamSubmitBean>get(API.EXAM_PARERS_DETAIL)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("id",id)
                .execute(callback);
    }

    //获取考试数据
    public static void getMockInfoData(Context context, int chapter_category, int paper_id, JsonCallback<MockInfoBean> callback){
        // The reply is a MockInfoBean for the given paper, unlike getQuestionsList, which returns
        // a MockBean.
        OkGo.<MockInfoBean>get(API.GET_MOCK_INFO)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("paper_id",paper_id)
                .execute(callback);
    }

    //获取考试数据
    public static void getExamInfoList(Context context, String url, JsonCallback<ChapterInfoBean> callback){
        // No parameters are added here, so the url must already hold the full address and any
        // query string.
        OkGo.<ChapterInfoBean>get(url)
                .tag(context)
                .execute(callback);
    }

    //刷题数量
    public static void upDataString(Context context, int chapter_category, String data){
        // The raw payload is logged before it is sent.
        Log.e("TAG", data);
        // Nothing is returned to the caller. The only success handling is to log the server's
        // message.
        OkGo.<BaseBean>post(API.EXAM_ADD_QUESTION_COUNT)
                .tag(context)
                .params("chapter_category",chapter_category)
                .params("data",data)
                .execute(new JsonCallback<BaseBean>(context, false) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        LogUtils.e("TAG", response.body().getMsg());
                    }
                });
    }

    /**
     * 纠错或删除弹窗
     * @return
     */
    public static PopupWindow initPopupWindow(Context context, View view, int type, List<ChapterInfoItemBean> chapterInfoItemBeans, int selectedPosition, int qType, int chapter_category){
        // Inflating with a null root and attachToRoot set to false leaves sizing to the
        // PopupWindow's WRAP_CONTENT width and height.
        View contentView = ((LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_popup_exam_more,null, false);
        // Passing true makes the window focusable, so it takes key input such as Back.
        PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // The window is shown before its listeners are wired. It sits just below the anchor view,
        // moved up 30 pixels.
        popupWindow.showAsDropDown(view,0,-30);

        View errorCorrectionView = contentView.findViewById(R.id.popup_error_correction);
        View removeErrorView = contentView.findViewById(R.id.popup_remove_error);
        // Only types 5 and 6 show the remove option. Type 3, for example, hides it, leaving just
        // the correction entry.
        if(type == 5 || type == 6){
            removeErrorView.setVisibility(View.VISIBLE);
        }else {
            removeErrorView.setVisibility(View.GONE);
        }
        /*纠错反馈*/
        errorCorrectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first, so the feedback dialog does not open on top of it.
                popupWindow.dismiss();
                // The item at selectedPosition must exist, and its id must be a numeric string.
                // Integer.valueOf throws otherwise, and get throws for an out-of-range position.
                DialogUtils.feedBackDialog(context, chapter_category, Integer.valueOf(chapterInfoItemBeans.get(selectedPosition).getId()), chapterInfoItemBeans.get(selectedPosition).getQtype());
            }
        });
        /*移除错误*/
        removeErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                // The question type here is the qType passed to the popup, while the correction
                // branch reads the item's own qtype.
                delExamErrorItem(context, chapter_category, chapter_category, qType, Integer.valueOf(chapterInfoItemBeans.get(selectedPosition).getId()), new JsonCallback<BaseBean>(context, false) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // Only a toast of the server message is shown. The list is not changed
                        // here, so the caller has to refresh it.
                        ToastUtils.show(context,response.body().getMsg());
                    }
                });
            }
        });

        // The popup is returned so the caller can keep it and dismiss it later.
        return popupWindow;
    }

    /**
     * The dialog has two buttons. Cancel only closes it, and Login closes it and then opens
     * UmLoginActivity.
     */
    public static void actionLogin(Context context, String message){
        DialogUtils.currencyDialog(context, message, "取消", R.color.color_666666, "登录", R.color.color_35C24E, true, new DialogUtils.I_CURRENCY_DIALOG() {
            @Override
            public void cancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }

            @Override
            public void confirm(AlertDialog alertDialog) {
                alertDialog.dismiss();
                // The login screen opens only after the dialog is dismissed, so the dialog is not
                // left behind.
                UmLoginActivity.actionStart(context, 0);
            }
        });
    }
}
