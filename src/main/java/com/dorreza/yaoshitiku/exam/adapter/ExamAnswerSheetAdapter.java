/*
 * Builds the answer sheet as a list of titled sections, each holding a five-column grid of
 * question cells. Each section binding wraps the title in brackets and creates a fresh
 * ExamAnswerSheetItemAdapter for that section's items. A tap on a cell is turned into the
 * question's overall item_position and passed to the listener given at construction.
 */
package com.dorreza.yaoshitiku.exam.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.exam.bean.AnswerBean;
import com.dorreza.yaoshitiku.exam.bean.AnswerSheetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题界面答题卡 标题部分
 */
public class ExamAnswerSheetAdapter extends BaseQuickAdapter<AnswerSheetBean, BaseViewHolder> {


    /**
     * Receiver for cell taps. It may be null, and then taps are ignored.
     */
    private I_ExamAnswerSheetAdapter iExamAnswerSheetAdapter;

    public ExamAnswerSheetAdapter(@Nullable List<AnswerSheetBean> data,I_ExamAnswerSheetAdapter iExamAnswerSheetAdapter) {
        super(R.layout.item_exam_answer_sheet, data);
        this.iExamAnswerSheetAdapter = iExamAnswerSheetAdapter;

    }

    /**
     * Creates a new grid adapter and layout manager on every bind, so a recycled row never keeps
     * the previous section's cells.
     */
    @Override
    protected void convert(BaseViewHolder helper, AnswerSheetBean item) {

        String item_title = initTitle(item);
        helper.setText(R.id.item_exam_title,item_title);

        ArrayList<AnswerBean> items = item.getItems();

        RecyclerView itemRecyclerView = helper.getView(R.id.item_recyclerView);

        setGridLayoutManager(itemRecyclerView);

        ExamAnswerSheetItemAdapter itemAdapter = new ExamAnswerSheetItemAdapter(items);

        itemRecyclerView.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The tap position is local to this section's grid, so it is mapped through the
                // AnswerBean to item_position before it is passed on.
                AnswerBean answerBean = itemAdapter.getData().get(position);

                int item_position = answerBean.getItem_position();

                if (iExamAnswerSheetAdapter != null){
                    iExamAnswerSheetAdapter.onItemClick(item_position);
                }


            }
        });

    }

    private void setGridLayoutManager(RecyclerView recyclerView) {
        // Five cells per row. Both scroll directions return false, so the grid itself never
        // scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);

    }

    /**
     * For example, a title "单选题" becomes "【单选题】".
     */
    private String initTitle(AnswerSheetBean item) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("【");
        buffer.append(item.getItem_title());
        buffer.append("】");
        return buffer.toString();
    }

    /**
     * Implemented by the screen that should jump to a question when its cell is tapped.
     */
    public interface I_ExamAnswerSheetAdapter{
        void onItemClick(int item_position);
    }


}
