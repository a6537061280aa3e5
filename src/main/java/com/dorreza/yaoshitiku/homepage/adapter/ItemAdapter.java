/*
 * A single-layout adapter that fills one item_home_page row per SequenceItemBean. It shows the
 * rank, nickname, accuracy percentage and number of questions done, plus a round avatar image.
 */
package com.dorreza.yaoshitiku.homepage.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.homepage.bean.SequenceBean;
import com.dorreza.yaoshitiku.utils.GlideUtils;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<SequenceBean.SequenceItemBean, BaseViewHolder> {

    public ItemAdapter(@Nullable List<SequenceBean.SequenceItemBean> data) {
        // All rows share the item_home_page layout, and there is no click handling here.
        super(R.layout.item_home_page, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SequenceBean.SequenceItemBean item) {
        ImageView imageView = helper.getView(R.id.item_seq_image);
        // The rank is turned into a String first. If the int were passed directly, setText would
        // treat it as a string resource id.
        helper.setText(R.id.item_seq_position, String.valueOf(item.getRank()));
        helper.setText(R.id.item_seq_title, item.getNickname());
        // The accuracy value is shown as is with a percent sign, so 85 becomes "正确率：85%".
        helper.setText(R.id.item_seq_number, "正确率：" + item.getAccuracy() + "%");
        helper.setText(R.id.item_seq_number_2, "做题：" + item.getStudy_question_num() );
        // The avatar URL is loaded through GlideUtils with a circle crop into the row's image
        // view.
        GlideUtils.initCircleCropImage(getContext(), imageView, item.getAvatar());
    }
}
