/*
 * Bottom-bar adapter that binds each MainBottomBean to a tab view. It picks the selected or
 * unselected image and title colour by comparing the holder's layout position with
 * selectedPosition. MainActivity reads that index through getSelectedPosition and changes it
 * through setSelector, which redraws the bar.
 */
package com.dorreza.yaoshitiku.main.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.main.bean.MainBottomBean;

import java.util.List;

/**
 * 功能描述：底部导航栏Adapter
 */
public class MainBottomAdapter extends BaseQuickAdapter<MainBottomBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public MainBottomAdapter(List<MainBottomBean> data, int selectedPosition) {
        super(R.layout.item_main_bottom_tab, data);
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBottomBean item) {
        // Uses the holder's layout position, so the highlight follows list order, the same order
        // as the pager pages.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.item_main_bottom_tab_title, item.getTab_title());
        helper.setImageResource(R.id.item_main_bottom_tab_image, selectedPosition == position ? item.getTap_image() : item.getTap_image_un_select());
        // The bean holds colour resource ids, so they are resolved here through
        // ContextCompat.getColor.
        helper.setTextColor(R.id.item_main_bottom_tab_title, ContextCompat.getColor(getContext(), selectedPosition == position ? item.getTab_title_color() : item.getTab_title_color_un_select()));
    }

    public void setSelector(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            // A full rebind repaints both the old and the new tab; selecting the same position
            // again skips the redraw.
            notifyDataSetChanged();
        }
    }
}
