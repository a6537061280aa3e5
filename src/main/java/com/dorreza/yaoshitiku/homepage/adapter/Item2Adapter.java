/*
 * A single-layout list adapter that HomePageAdapter uses for the vertical list of study materials,
 * filling each item_2 row with an ItemBean's title and info.
 */
package com.dorreza.yaoshitiku.homepage.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.homepage.bean.ItemBean;

import java.util.List;

public class Item2Adapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private Context context;

    public Item2Adapter(Context context, @Nullable List<ItemBean> data) {
        // Every row inflates item_2 rather than item_1.
        super(R.layout.item_2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The binder looks up the item_1_title and item_1_info IDs, so the item_2 layout must
        // contain views with those IDs.
        helper.setText(R.id.item_1_title, item.getTitle());
        helper.setText(R.id.item_1_info, item.getInfo());
    }
}
