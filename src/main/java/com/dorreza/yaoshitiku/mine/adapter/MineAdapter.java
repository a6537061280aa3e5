/*
 * Binds MineBean rows to the item_mine layout for the settings and about lists, showing an
 * optional icon, a title and a right-hand text.
 */
package com.dorreza.yaoshitiku.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.mine.bean.MineBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {

    public MineAdapter(List<MineBean> data) {
        super(R.layout.item_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineBean mineBean) {

        ImageView imageView = baseViewHolder.getView(R.id.item_mine_image);
        // -1 is the no-icon marker. Visibility is set in both branches because a recycled holder
        // may keep the state of a previous row.
        if (mineBean.getImage() == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(mineBean.getImage());
        }
        baseViewHolder.setText(R.id.item_mine_title, mineBean.getTitle())
                .setText(R.id.item_mine_more, mineBean.getSize());
    }
}
