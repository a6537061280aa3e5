/*
 * Draws one answer-sheet cell as a numbered circle, with its style chosen by whether the cell is
 * the current question or has an answer.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.AnswerBean;

import java.util.List;

public class ExamAnswerSheetItemAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    public ExamAnswerSheetItemAdapter(@Nullable List<AnswerBean> data) {
        super(R.layout.item_exam_answer_sheet_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerBean item) {

        // show_position is zero-based, so 0 is shown as "1".
        helper.setText(R.id.item_exam_info,String.valueOf(item.getShow_position() + 1));

        String selector_answer = item.getSelector_answer();

        // The current-question check comes first, so the current cell keeps the grey filled style
        // even when it has an answer. Other cells use the grey stroke when empty and the
        // blue-stroke style when answered.
        if (item.isPosition()){
            refreshData(helper,R.drawable.bg_exam_oval_cccccc,R.color.color_FFFFFF);
        }else {

            if (TextUtils.isEmpty(selector_answer)){
                refreshData(helper,R.drawable.bg_exam_oval_stroke_aaaaaa,R.color.color_666666);
            }else {
                refreshData(helper,R.drawable.bg_exam_oval_stroke_3e7eff,R.color.color_35C24E);
            }

        }

    }

    private void refreshData(BaseViewHolder helper, int backGroundDrawable,int textColor) {
        helper.setBackgroundResource(R.id.item_exam_info,backGroundDrawable);
        helper.setTextColorRes(R.id.item_exam_info,textColor);
    }
}
