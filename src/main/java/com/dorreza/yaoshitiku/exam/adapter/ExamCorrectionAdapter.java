/*
 * Fills the rows of a per-type score table, where a sentinel row gives the column headings.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.QtypeItemBean;

import java.util.List;

public class ExamCorrectionAdapter extends BaseQuickAdapter<QtypeItemBean, BaseViewHolder> {

    public ExamCorrectionAdapter(@Nullable List<QtypeItemBean> data) {
        super(R.layout.item_exam_correction, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QtypeItemBean item) {
        // An id of -1 marks the header row, which shows the column labels instead of data. Other
        // rows show the type name, the correct count and the total, each count with the "题"
        // suffix.
        if (item.getId() == -1){
            helper.setText(R.id.item_type,"题型");
            helper.setText(R.id.item_true_num,"答对");
            helper.setText(R.id.item_total_num,"总题量");
        }else {
            helper.setText(R.id.item_type,item.getName());
            helper.setText(R.id.item_true_num,item.getTrue_num() + "题");
            helper.setText(R.id.item_total_num,item.getTotal_num() + "题");
        }

    }
}
