/*
 * Shows the answer options inside one sub-question of a comprehensive question and colours each
 * option row to match the screen mode. convert fills each row's number badge and content, then
 * picks a styling branch from the shared question's option_type and the adapter's action_type.
 * Every branch ends in upData, which sets the badge colour, badge background and content text
 * colour together. Option type 1 compares one selected or correct value with equals. Option type 4
 * tests membership with contains, because a value there can hold several item numbers.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.ChapterOptionBean;
import com.dorreza.yaoshitiku.exam.bean.QuItemBean;
import com.dorreza.yaoshitiku.widgets.ExamItemView;

import java.util.List;

/**
 * 综合题内部选项适配器
 */
public class ComprehensiveItemAdapter2 extends BaseQuickAdapter<ChapterOptionBean, BaseViewHolder> {

    /**
     * Parent question shared by every option row. Its option_type picks the branch, and its
     * answer, selector_answer and isDetermine state decide each row's colours.
     */
    private QuItemBean quItemBean;

    /**
     * Screen mode fixed at construction. Values 1, 3 and 4, values 2, 9 and 10, and values 7 and 8
     * each select one styling branch. Any other value sets no colours.
     */
    private int action_type;

    public ComprehensiveItemAdapter2(@Nullable List<ChapterOptionBean> data, QuItemBean quItemBean, int action_type) {
        super(R.layout.item_single_choice, data);
        this.quItemBean = quItemBean;
        this.action_type = action_type;
    }

    /**
     * Binds one option row. Option type 1 goes through singleChoiceType, type 4 is handled inline
     * below, and any other option type leaves the row's colours untouched.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChapterOptionBean item) {
        TextView tv_type_num = helper.getView(R.id.type_num);

        tv_type_num.setText(item.getItem_number());

        ExamItemView itemView = helper.getView(R.id.exam_itemView);

        itemView.init(item.getItem_metatype(),item.getItem_content());

        int option_type = quItemBean.getOption_type();

        switch (option_type){

            case 1:

                singleChoiceType(helper,item,itemView);

                break;

            case 4:

                // For type 4 the answer strings may hold several item numbers, so these branches
                // use contains rather than equals.
                switch (action_type){

                    case 1:

                    case 3:

                    case 4:

                        moreActionTypeChapter(helper,item,itemView);

                        break;

                    case 2:
                    case 9:
                    case 10:

                        // Modes 2, 9 and 10 show the answer key whatever the user picked. For
                        // example, with answer "AC", rows A and C turn green and every other row
                        // turns red.
                        if (quItemBean.getAnswer().contains(item.getItem_number())){
                            upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);
                        }else {
                            upData(helper,itemView,R.color.color_FF5D65,R.drawable.bg_exam_oval_ffeef0);
                        }

                        break;

                    case 7:

                    case 8:

                        moreActionTypeMoni(helper,item,itemView);

                        break;
                }

                break;

        }

    }

    /**
     * Multiple choice in modes 7 and 8 marks only what was picked and never correctness. Picked
     * rows turn green, and the rest, including every row when nothing is picked, get the
     * grey-filled style.
     */
    private void moreActionTypeMoni(BaseViewHolder helper, ChapterOptionBean item, ExamItemView itemView) {
        if (TextUtils.isEmpty(quItemBean.getSelector_answer())){
            upData(helper,itemView,R.color.color_333333,R.drawable.bg_exam_oval_f7f7f7);
        }else {
            if(quItemBean.getSelector_answer().contains(item.getItem_number())){
                upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);
            }else {
                upData(helper,itemView,R.color.color_333333,R.drawable.bg_exam_oval_f7f7f7);
            }
        }
    }

    /**
     * Once isDetermine is true, rows follow the answer key: rows in the key are green and the rest
     * red. Before that, picked rows are green, and unpicked rows switch from the grey fill to the
     * white-stroke style as soon as any pick exists.
     */
    private void moreActionTypeChapter(BaseViewHolder helper, ChapterOptionBean item, ExamItemView itemView) {
        if (quItemBean.isDetermine()){
            if (quItemBean.getAnswer().contains(item.getItem_number())){
                upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);
            }else {
                upData(helper,itemView,R.color.color_FF5D65,R.drawable.bg_exam_oval_ffeef0);
            }
        }else {
            if (TextUtils.isEmpty(quItemBean.getSelector_answer())){
                upData(helper,itemView,R.color.color_333333,R.drawable.bg_exam_oval_f7f7f7);
            }else {
                if(quItemBean.getSelector_answer().contains(item.getItem_number())){
                    upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);
                }else {
                    upData(helper,itemView,R.color.color_333333,R.drawable.bg_exam_oval_ffffff_stroke_c8c8d2);
                }
            }

        }
    }

    /**
     * Routes single-choice rows by action_type, using the same mode groups as the type 4 branch.
     */
    private void singleChoiceType(BaseViewHolder helper, ChapterOptionBean item, ExamItemView itemView) {
        switch (action_type){

            case 1:

            case 3:

            case 4:

                actionTypeChapter(helper,item,itemView);

                break;

            case 2:
            case 9:
            case 10:

                actionTypePreview(helper,item,itemView);

                break;

            case 7:

            case 8:

                actionTypeMoni(helper,item,itemView);

                break;
        }
    }

    /**
     * Marks only the exact selection in green. A null selector_answer matches no row through
     * equals, so every row gets the white-stroke style.
     */
    private void actionTypeMoni(BaseViewHolder helper, ChapterOptionBean item, ExamItemView itemView) {
        if (item.getItem_number().equals(quItemBean.getSelector_answer())){
            upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);
        }else {
            upData(helper,itemView,R.color.color_333333,R.drawable.bg_exam_oval_ffffff_stroke_c8c8d2);
        }
    }

    /**
     * Only the row equal to the answer turns green, and every other row turns red, whatever the
     * selection.
     */
    private void actionTypePreview(BaseViewHolder helper, ChapterOptionBean item, ExamItemView itemView) {
        if (item.getItem_number().equals(quItemBean.getAnswer())){
            upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);
        }else {
            upData(helper,itemView,R.color.color_FF5D65,R.drawable.bg_exam_oval_ffeef0);
        }
    }

    /**
     * Before any pick, all rows are neutral. After a pick the correct row is always green. A wrong
     * pick turns red and other rows stay neutral. For example, with answer "B" and pick "C", C is
     * red, B is green and the rest are grey.
     */
    private void actionTypeChapter(BaseViewHolder helper, ChapterOptionBean item, ExamItemView itemView) {
        if (TextUtils.isEmpty(quItemBean.getSelector_answer())){

            upData(helper,itemView,R.color.color_333333,R.drawable.bg_exam_oval_f7f7f7);

        }else {
            if (item.getItem_number().equals(quItemBean.getSelector_answer())){

                if (item.getItem_number().equals(quItemBean.getAnswer())){
                    upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);
                }else {
                    upData(helper,itemView,R.color.color_FF5D65,R.drawable.bg_exam_oval_ffeef0);

                }

            }else {

                if (item.getItem_number().equals(quItemBean.getAnswer())){

                    upData(helper,itemView,R.color.color_35C24E,R.drawable.bg_exam_oval_e4f9ee);

                }else {
                    upData(helper,itemView,R.color.color_333333,R.drawable.bg_exam_oval_f7f7f7);
                }

            }
        }
    }

    /**
     * 根据颜色更新item的选中状态显示
     * @param helper
     * @param itemView
     * @param textColorId
     * @param backGroundDrawableId
     */
    private void upData(BaseViewHolder helper, ExamItemView itemView, int textColorId, int backGroundDrawableId) {
        // The same colour resource id goes to both the badge text and ExamItemView.setTextColor,
        // so the number and the content change together.
        helper.setTextColorRes(R.id.type_num,textColorId);
        helper.setBackgroundResource(R.id.type_num,backGroundDrawableId);
        itemView.setTextColor(textColorId);
    }

}
