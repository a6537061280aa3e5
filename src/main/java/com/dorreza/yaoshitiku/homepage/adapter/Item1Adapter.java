/*
 * A single-layout list adapter that HomePageAdapter uses for its two-column grid of study tiles.
 * It has no click handling of its own, so taps go to the listener set by HomePageAdapter.
 */
package com.dorreza.yaoshitiku.homepage.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.homepage.bean.ItemBean;

import java.util.List;

/**
 * Binds each item's title and info text to an item_1 row.
 */
public class Item1Adapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private Context context;

    public Item1Adapter(Context context,@Nullable List<ItemBean> data) {
        // Every row inflates item_1, so that layout must contain both text views set in convert.
        super(R.layout.item_1, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Each row shows the ItemBean's own title and info, and the row's position plays no part.
        helper.setText(R.id.item_1_title, item.getTitle());
        helper.setText(R.id.item_1_info, item.getInfo());
    }
}
