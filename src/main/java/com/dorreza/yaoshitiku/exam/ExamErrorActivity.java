/*
 * Reuses the collection screen for the wrong-answer book: only the title, the count request and
 * the question screen's mode differ.
 */
package com.dorreza.yaoshitiku.exam;

import android.content.Context;
import android.content.Intent;

import com.dorreza.yaoshitiku.exam.bean.CollectDataBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;

/**
 * 错题本: the collection screen over the wrong-answer counts; a module opens its wrong questions in mode 5.
 */
public class ExamErrorActivity extends ExamCollectActivity {

    public static void actionStart(Context context, int chapter_category) {
        context.startActivity(new Intent(context, ExamErrorActivity.class).putExtra("chapter_category", chapter_category));
    }

    @Override
    protected String getTitleText() {
        return "错题本";
    }

    @Override
    protected void getCounts(JsonCallback<CollectDataBean> callback) {
        ExamModel.getExamErrorNumData(this, chapter_category, callback);
    }

    @Override
    protected int getActionType() {
        // Mode 5 makes ExamActivity load the module's wrong questions and upload settled answers
        // on Back, like the other practice modes.
        return 5;
    }
}
