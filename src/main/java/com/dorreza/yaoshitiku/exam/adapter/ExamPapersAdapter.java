package com.dorreza.yaoshitiku.exam.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.ExamPapersItemBean;

import java.util.List;

public class ExamPapersAdapter extends BaseQuickAdapter<ExamPapersItemBean, BaseViewHolder> {

    public ExamPapersAdapter(@Nullable List<ExamPapersItemBean> data) {
        super(R.layout.item_exam_papers, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamPapersItemBean item) {
        helper.setText(R.id.item_exam_papers_title,item.getPaper_title());

        // Count and average score are rendered from font tags. The average passes a null suffix, so
        // it has none.
        helper.setText(R.id.item_exam_count_show, Html.fromHtml(initTextColor("已做：",String.valueOf(item.getCount()),"次")));

        helper.setText(R.id.item_exam_score_show,Html.fromHtml(initTextColor("平均得分：",String.valueOf(item.getAvg_score()),null)));
    }


    /**
     * 返回转换后的字符串
     *
     * @param label
     * @param value
     * @param suffix
     * @return
     */
    public String initTextColor(String label, String value,String suffix) {

        // Label and suffix are in 999999 with the value in 5468FF. For example ("已做：", "2", "次")
        // puts "2" in 5468FF between two grey spans. A null or empty suffix is skipped.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color=\"#999999\">");
        buffer.append(label);
        buffer.append("</font>");

        buffer.append("<font color=\"#5468FF\">");
        buffer.append(value);
        buffer.append("</font>");

        if (!TextUtils.isEmpty(suffix)){
            buffer.append("<font color=\"#999999\">");
            buffer.append(suffix);
            buffer.append("</font>");
        }

        return buffer.toString();
    }

}
