package com.dorreza.yaoshitiku.exam.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.ExamPapersItemBean;

import java.util.List;

public class ExamPapersRecordAdapter extends BaseQuickAdapter<ExamPapersItemBean, BaseViewHolder> {
    public ExamPapersRecordAdapter(@Nullable List<ExamPapersItemBean> data) {
        super(R.layout.item_exam_papers_read, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamPapersItemBean item) {
        helper.setText(R.id.item_exam_papers_title,item.getPaper_title());
        // updatetime is shown as received, with no formatting.
        helper.setText(R.id.item_exam_updata_time, "时间：" + item.getUpdatetime());

        // Shows the score only; suffix is null, so no suffix span is added.
        helper.setText(R.id.item_exam_score_show,Html.fromHtml(initTextColor("得分:",String.valueOf(item.getScore()),null)));

        // Here is_finish == 0 means unfinished. Any other value offers the details view.
        helper.setText(R.id.item_exam_button,item.getIs_finish() == 0 ? "继续做题" : "查看详情");
    }

    /**
     * 返回转换后的字符串
     *
     * @param label
     * @param value
     * @param suffix
     * @return
     */
    public String initTextColor(String label, String value, String suffix) {

        // Label is in 8894A5, value in 5468FF and optional suffix in 666666. A null or empty
        // suffix adds nothing.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color=\"#8894A5\">");
        buffer.append(label);
        buffer.append("</font>");

        buffer.append("<font color=\"#5468FF\">");
        buffer.append(value);
        buffer.append("</font>");

        if (!TextUtils.isEmpty(suffix)){
            buffer.append("<font color=\"#666666\">");
            buffer.append(suffix);
            buffer.append("</font>");
        }

        return buffer.toString();
    }
}
