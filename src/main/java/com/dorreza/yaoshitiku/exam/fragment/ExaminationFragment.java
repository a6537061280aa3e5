/*
 * Shows a horizontal row of module tabs above a pull-to-refresh, paged list of one module's
 * papers, and opens a tapped paper in the exam screen. getData runs in two phases keyed on
 * moduleId. While moduleId is 0, it fetches the modules, selects the first one and calls itself
 * again; after that, each call fetches one page of papers for the selected module. A tab tap, a
 * pull to refresh and every resume restart at page 1, while load-more asks for mPage. The shown
 * list is replaced only when a page-1 answer succeeds.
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
import com.dorreza.yaoshitiku.exam.adapter.ExamListAdapter;
import com.dorreza.yaoshitiku.exam.adapter.ExaminationTabAdapter;
import com.dorreza.yaoshitiku.exam.bean.MockBean;
import com.dorreza.yaoshitiku.exam.bean.TabLayoutBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 历年真题 (paper_type 2) / 模拟考试 (paper_type 1): module tabs above the chosen module's papers.
 * mPage is the next page to request; every answer sets it from the page it answered.
 */
public class ExaminationFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private int chapter_category;
    /**
     * 1 or 2, as passed to newInstance; it picks both the paper request and the exam mode.
     */
    private int paper_type;
    /**
     * Advances only on a successful paper page. For example, page 1 succeeding sets it to 2; if
     * the page-2 load then fails, it stays 2 and the next load-more retries that page.
     */
    private int mPage = 1;
    /** Module id of the selected tab; 0 until the modules arrive. */
    private int moduleId;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Filled once, when the modules first arrive.
     */
    private List<TabLayoutBean.DataInfoBean> tabList = new ArrayList<>();
    private ExaminationTabAdapter tabAdapter;
    /**
     * Shared with ExamListAdapter, so it is cleared and appended in place.
     */
    private List<MockBean.MockItemBean> mockList = new ArrayList<>();
    private ExamListAdapter examListAdapter;

    /**
     * Use this factory so both values travel in the arguments bundle read by initView.
     */
    public static ExaminationFragment newInstance(int chapter_category, int paper_type) {
        ExaminationFragment fragment = new ExaminationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chapter_category", chapter_category);
        bundle.putInt("paper_type", paper_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_examination;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        chapter_category = getArguments().getInt("chapter_category");
        paper_type = getArguments().getInt("paper_type");

        RecyclerView tabRecyclerView = v.findViewById(R.id.module_recyclerView);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter keeps tabList itself, so the later addAll shows after notifyDataSetChanged.
        tabRecyclerView.setAdapter(tabAdapter = new ExaminationTabAdapter(tabList, 0));
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter is told the selection first, then moduleId changes, so the following
                // request goes to the tapped module.
                tabAdapter.setItem_selector(position);
                moduleId = tabList.get(position).getId();
                // Page 1 of the new module; on success its papers replace the old module's list.
                getData(1, false);
            }
        });

        smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        // This fragment is the listener, so the onRefresh and onLoadMore below receive the pulls.
        initSmartRefreshLayout(getContext(), smartRefreshLayout, true, true, this);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(examListAdapter = new ExamListAdapter(paper_type, mockList));
        examListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // paper_type 1 opens mode 7 and any other value mode 8; for example paper_type 2
                // gives 8. The id passed is the paper's id.
                ExamActivity.actionStart(getContext(), paper_type == 1 ? 7 : 8, chapter_category, mockList.get(position).getId());
            }
        });
    }

    /**
     * Loads the module tabs first; once a module is chosen, loads its papers page.
     */
    @Override
    protected void getData(int page, boolean isRefresh) {
        // moduleId is 0 only until a module list arrives. An empty or failed answer leaves it 0,
        // so the next call tries the modules again.
        if (moduleId == 0) {
            ExamModel.getTabLayoutData(getContext(), chapter_category, new JsonCallback<TabLayoutBean>(getContext(), false) {
                @Override
                public void onSuccess(Response<TabLayoutBean> response) {
                    List<TabLayoutBean.DataInfoBean> data = response.body().getData();
                    // An empty list also stops here, because get(0) below needs at least one
                    // module.
                    if (data == null || data.isEmpty())
                        return;
                    tabList.clear();
                    tabList.addAll(data);
                    tabAdapter.notifyDataSetChanged();
                    // The first module becomes the selection, matching the initial state of the
                    // tab row.
                    moduleId = tabList.get(0).getId();
                    // moduleId is now non-zero, so this second call takes the paper path below.
                    getData(1, false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the refresh animation even when the module request fails or returns
                    // nothing.
                    finishSmartRefreshLayout(smartRefreshLayout);
                }
            });
            // Without this return, a paper request would go out with moduleId 0.
            return;
        }

        ExamModel.getQuestionsList(getContext(), chapter_category, paper_type, moduleId, page, new JsonCallback<MockBean>(getContext(), false) {
            @Override
            public void onSuccess(Response<MockBean> response) {
                List<MockBean.MockItemBean> data = response.body().getData();
                // A null list leaves mockList and mPage untouched.
                if (data == null)
                    return;
                // Cleared here rather than before the request, so a failed refresh keeps the list.
                if (page == 1) {
                    mockList.clear();
                }
                // A page above 1 appends, so the list grows across load-more calls.
                mockList.addAll(data);
                examListAdapter.notifyDataSetChanged();
                // Uses the page this answer was for, not the current mPage, so a late answer
                // cannot move paging out of step with the list.
                mPage = page + 1;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the pull indicator never stays spinning.
                finishSmartRefreshLayout(smartRefreshLayout);
            }
        });
    }

    /**
     * Counts and scores change after an exam, so the papers reload whenever the page comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Before the first module is known there is nothing to reload here. A reload drops any
        // pages loaded past page 1 and resets mPage to 2 on success.
        if (moduleId != 0) {
            getData(1, false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When moduleId is still 0, this load-more ends up requesting the modules instead.
        getData(mPage, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 replaces the list only if the request succeeds.
        getData(1, false);
    }
}
