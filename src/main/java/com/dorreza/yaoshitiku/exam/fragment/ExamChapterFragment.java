/*
 * Lists the chapters of one category and, on tap, opens that chapter's questions in the exam
 * screen. getData asks ExamModel for the chapters and copies each one into two lists built in the
 * same loop. chapterList keeps the beans, and mineList holds the rows MineAdapter draws. Because
 * both lists are filled together, a row's position is also the index of its chapter in
 * chapterList, which is what onItemClick relies on.
 */
package com.dorreza.yaoshitiku.exam.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseFragment;
import com.dorreza.yaoshitiku.exam.ExamActivity;
import com.dorreza.yaoshitiku.exam.bean.ChapterBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.mine.adapter.MineAdapter;
import com.dorreza.yaoshitiku.mine.bean.MineBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节练习: the chapter list; a chapter opens its questions in practice mode 1.
 */
public class ExamChapterFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Read from the arguments in initView and passed unchanged to the request and to the exam
     * screen.
     */
    private int chapter_category;
    /**
     * Parallel to mineList; index i in one is index i in the other.
     */
    private List<ChapterBean.DataBean> chapterList = new ArrayList<>();
    /**
     * The adapter keeps this list, so it is refilled in place rather than replaced.
     */
    private List<MineBean> mineList = new ArrayList<>();
    private MineAdapter mineAdapter;

    /**
     * Use this factory so chapter_category survives in the arguments bundle, which initView reads
     * back.
     */
    public static ExamChapterFragment newInstance(int chapter_category) {
        ExamChapterFragment fragment = new ExamChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chapter_category", chapter_category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_smart_refresh_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        // getArguments is non-null only for instances made by newInstance.
        chapter_category = getArguments().getInt("chapter_category");
        // No listener is passed, so no refresh or load-more pull reaches this fragment.
        initSmartRefreshLayout(getContext(), (SmartRefreshLayout) v.findViewById(R.id.smartRefreshLayout), false, false, null);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given mineList itself, so getData's clear and add calls change what it
        // shows.
        recyclerView.setAdapter(mineAdapter = new MineAdapter(mineList));
        mineAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        // page and isRefresh are ignored; the whole chapter list comes in one answer.
        ExamModel.getChapterList(getContext(), chapter_category, new JsonCallback<ChapterBean>(getContext(), false) {
            @Override
            public void onSuccess(Response<ChapterBean> response) {
                List<ChapterBean.DataBean> data = response.body().getData();
                // A null list keeps the rows already shown instead of clearing them.
                if (data == null)
                    return;
                // Both lists are cleared together so their indexes stay aligned.
                chapterList.clear();
                mineList.clear();
                for (ChapterBean.DataBean bean : data) {
                    chapterList.add(bean);
                    // The third value is the count with 题 appended, for example a count of 25
                    // gives "25题".
                    mineList.add(new MineBean(-1, bean.getName(), bean.getCount() + "题"));
                }
                mineAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens mode 1 with the chapter id taken from chapterList at the tapped row's position.
        ExamActivity.actionStart(getContext(), 1, chapter_category, chapterList.get(position).getId());
    }
}
