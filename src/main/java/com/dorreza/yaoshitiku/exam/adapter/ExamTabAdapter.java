/*
 * Shows a row of text tabs in which the tab at index item_selector is drawn larger, darker and
 * with its indicator visible. setItem_selector changes the index and redraws every tab.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;

import java.util.List;

public class ExamTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Layout position of the highlighted tab. The initial value comes from the constructor.
     */
    private int item_selector = 0;

    public ExamTabAdapter(@Nullable List<String> data, int item_selector) {
        super(R.layout.item_exam_tab, data);
        this.item_selector = item_selector;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView textView = helper.getView(R.id.item_exam_tab_title);

        textView.setText(item);

        // Compares against the layout position, so the highlight follows the row's place in the
        // list rather than its text.
        if (helper.getLayoutPosition() == item_selector){
            upData(helper,textView,18,true,R.color.color_333333);
        }else {
            upData(helper,textView,14,false,R.color.color_999999);
        }

    }

    /**
     * The text size is a float passed to TextView.setTextSize, which reads it in sp: 18 for the
     * selected tab and 14 for the others.
     */
    private void upData(BaseViewHolder helper, TextView textView, float textSize, boolean isSelector, int colorId) {
        textView.setTextSize(textSize);

        helper.setVisible(R.id.item_exam_indicator,isSelector);

        helper.setTextColorRes(R.id.item_exam_tab_title,colorId);
    }

    /**
     * notifyDataSetChanged rebinds all tabs, so the old tab loses its highlight as the new one
     * gains it.
     */
    public void setItem_selector(int item_selector){
        this.item_selector = item_selector;
        notifyDataSetChanged();
    }

}
