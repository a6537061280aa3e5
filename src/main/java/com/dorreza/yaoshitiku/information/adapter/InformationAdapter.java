/*
 * Draws each article row from item_information: the title and creation time go into text views,
 * and the image is loaded through GlideUtils.
 */
package com.dorreza.yaoshitiku.information.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.information.bean.InformationItemBean;
import com.dorreza.yaoshitiku.utils.GlideUtils;

import java.util.List;

/**
 * 资讯列表Adapter
 */
public class InformationAdapter extends BaseQuickAdapter<InformationItemBean, BaseViewHolder> {

    public InformationAdapter(List<InformationItemBean> data) {
        // Every row uses the one item_information layout; the data list is handed to
        // BaseQuickAdapter.
        super(R.layout.item_information, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationItemBean item) {
        helper.setText(R.id.item_information_title, item.getTitle())
                .setText(R.id.item_information_time, item.getCreatetime());
        // Called on every bind, so a recycled row always gets the current item's image and never
        // keeps the previous one.
        GlideUtils.intoImageView(getContext(), item.getImage(), helper.getView(R.id.item_information_image));
    }
}
