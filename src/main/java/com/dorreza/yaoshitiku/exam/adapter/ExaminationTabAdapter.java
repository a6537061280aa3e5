/*
 * Shows category tabs as pills. The tab at index item_selector gets white text on a filled green
 * background, and the others get grey text on a stroked background.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.TabLayoutBean;

import java.util.List;

public class ExaminationTabAdapter extends BaseQuickAdapter<TabLayoutBean.DataInfoBean, BaseViewHolder> {

    /**
     * Layout position of the selected pill, set in the constructor and changed only through
     * setItem_selector.
     */
    private int item_selector = 0;

    public ExaminationTabAdapter(@Nullable List<TabLayoutBean.DataInfoBean> data, int item_selector) {
        super(R.layout.item_exam_ination_tab, data);
        this.item_selector = item_selector;

    }

    @Override
    protected void convert(BaseViewHolder helper, TabLayoutBean.DataInfoBean item) {
        TextView textView = helper.getView(R.id.item_content_tab_title);

        textView.setText(item.getName());

        // Matches by layout position, so a tab list whose order changes needs item_selector
        // updated to keep the right pill highlighted.
        if (helper.getLayoutPosition() == item_selector) {

            upData(helper,R.color.color_FFFFFF,R.drawable.bg_radius_35c24e_50);

        }else {

            upData(helper,R.color.color_999999,R.drawable.bg_stroke_dddddd_radius_50);

        }

    }

    private void upData(BaseViewHolder helper, int textColorRes, int backgroundRes) {
        helper.setTextColorRes(R.id.item_content_tab_title,textColorRes);
        helper.setBackgroundResource(R.id.item_content_tab_title,backgroundRes);
    }

    /**
     * Stores the new index and rebinds every row, so the old and new pills both restyle in one
     * pass.
     */
    public void setItem_selector(int item_selector) {
        this.item_selector = item_selector;
        notifyDataSetChanged();
    }
}
