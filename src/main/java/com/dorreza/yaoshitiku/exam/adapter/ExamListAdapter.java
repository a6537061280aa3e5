/*
 * Lists mock papers with each paper's title, attempt count, average score and an action button.
 * The counts are built as HTML font spans by initTextColor and shown through Html.fromHtml. The
 * button's text, background and text colour all come from is_finish.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.MockBean;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<MockBean.MockItemBean, BaseViewHolder> {

    private int type;

    public ExamListAdapter(int type,@Nullable List<MockBean.MockItemBean> data) {
        super(R.layout.item_mock_list, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MockBean.MockItemBean item) {

        helper.setText(R.id.item_mock_title,item.getPapers_title());

        // Html.fromHtml turns the font tags into coloured spans. The count gets the "次" suffix,
        // while the average score below passes null and so has none.
        helper.setText(R.id.count, Html.fromHtml(initTextColor("已做：",String.valueOf(item.getCount()),"次")));

        helper.setText(R.id.avg_score,Html.fromHtml(initTextColor("平均得分：",String.valueOf(item.getAvg_score()),null)));

        // Only is_finish == 1 gets "开始做题" with the filled button. Every other value, 0 included,
        // gets "继续做题" with the lighter background and green text, and the two lines below follow
        // the same test.
        helper.setText(R.id.item_mock_button,item.getIs_finish() == 1 ? "开始做题" : "继续做题");

        helper.setBackgroundResource(R.id.item_mock_button,item.getIs_finish() == 1 ? R.drawable.bg_radius_35c24e_50 : R.drawable.bg_radius_4035c24e_50);

        helper.setTextColorRes(R.id.item_mock_button,item.getIs_finish() == 1 ? R.color.color_FFFFFF : R.color.color_35C24E);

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

        // Builds label, value and optional suffix as font spans. For example ("已做：", "3", "次")
        // gives the label in 999999 and "3" and "次" in E73928. A null or empty suffix adds no
        // span.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color=\"#999999\">");
        buffer.append(label);
        buffer.append("</font>");

        buffer.append("<font color=\"#E73928\">");
        buffer.append(value);
        buffer.append("</font>");

        if (!TextUtils.isEmpty(suffix)){
            buffer.append("<font color=\"#E73928\">");
            buffer.append(suffix);
            buffer.append("</font>");
        }

        return buffer.toString();
    }
}
