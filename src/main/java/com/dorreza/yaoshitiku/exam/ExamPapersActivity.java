/*
 * Shows the paper sets and, after one is tapped, that paper's exam records in the same
 * RecyclerView by swapping adapters. The paper field selects the view: null means the sets,
 * otherwise that paper's records; getData picks the list, the adapter and the request from it.
 * Back clears paper instead of leaving while records are shown. Both views share mPage: loading
 * page n stores n+1 for the next load-more, and page 1 replaces the list. Tapping a record reopens
 * an unfinished exam in mode 7 or 8, or shows a finished one in mode 2.
 */
package com.dorreza.yaoshitiku.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.exam.adapter.ExamPapersAdapter;
import com.dorreza.yaoshitiku.exam.adapter.ExamPapersRecordAdapter;
import com.dorreza.yaoshitiku.exam.bean.ExamPapersItemBean;
import com.dorreza.yaoshitiku.exam.bean.ExamPapersListBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷集: the paper sets; a paper switches the list to its records, and Back switches it back.
 * mPage is the next page of whichever list is shown.
 */
public class ExamPapersActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    private int chapter_category;
    /**
     * Every switch between views loads page 1, which resets this value once the answer arrives.
     */
    private int mPage = 1;
    /** The paper whose records are shown; null while the paper sets are shown. */
    private ExamPapersItemBean paper;

    private TextView titleView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private List<ExamPapersItemBean> papersList = new ArrayList<>();
    private List<ExamPapersItemBean> recordList = new ArrayList<>();
    private ExamPapersAdapter papersAdapter;
    private ExamPapersRecordAdapter recordAdapter;

    public static void actionStart(Context context, int chapter_category) {
        context.startActivity(new Intent(context, ExamPapersActivity.class).putExtra("chapter_category", chapter_category));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        chapter_category = getIntent().getIntExtra("chapter_category", 0);
        titleView = findViewById(R.id.view_title);
        titleView.setText("试卷集");
        findViewById(R.id.view_back).setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        initSmartRefreshLayout(this, smartRefreshLayout, true, true, this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(papersAdapter = new ExamPapersAdapter(papersList));
        // Built up front but attached only when a paper is tapped; its empty view covers a paper
        // with no records.
        recordAdapter = new ExamPapersRecordAdapter(recordList);
        recordAdapter.setEmptyView(R.layout.view_empty);

        papersAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                paper = papersList.get(position);
                titleView.setText("考试记录");
                // Cleared before attaching so the previous paper's records do not show while the
                // new ones load.
                recordList.clear();
                recyclerView.setAdapter(recordAdapter);
                getData(1, false);
            }
        });

        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ExamPapersItemBean record = recordList.get(position);
                // 继续做题 reopens the paper, whose info carries the saved answers; 查看详情 opens the record.
                if (record.getIs_finish() == 0) {
                    // paper_type 1 maps to mode 7 and any other value to 8; the paper id goes in,
                    // not the record id.
                    ExamActivity.actionStart(ExamPapersActivity.this, record.getPaper_type() == 1 ? 7 : 8, chapter_category, record.getPaper_id());
                } else {
                    // A finished record opens read-only in mode 2 by its own id.
                    ExamActivity.actionStart(ExamPapersActivity.this, 2, chapter_category, record.getId());
                }
            }
        });
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        // The answer fills the list it was asked for, even if the user switched lists meanwhile.
        List<ExamPapersItemBean> list = paper == null ? papersList : recordList;
        BaseQuickAdapter<?, ?> adapter = paper == null ? papersAdapter : recordAdapter;
        JsonCallback<ExamPapersListBean> callback = new JsonCallback<ExamPapersListBean>(this, false) {
            @Override
            public void onSuccess(Response<ExamPapersListBean> response) {
                List<ExamPapersItemBean> data = response.body().getData();
                // A null body changes neither the list nor mPage, while onFinish still runs.
                if (data == null)
                    return;
                // Page 1 replaces the contents, so a refresh or a view switch does not append
                // duplicates.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(data);
                adapter.notifyDataSetChanged();
                // Loading page 2 leaves 3 as the next load-more page.
                mPage = page + 1;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Done in onFinish rather than onSuccess, so a failed request or a null body still
                // ends the refresh or load-more state.
                finishSmartRefreshLayout(smartRefreshLayout);
            }
        };
        if (paper == null) {
            ExamModel.examGetPagersList(this, chapter_category, page, callback);
        } else {
            ExamModel.examGetPagersRecordList(this, chapter_category, paper.getPaper_id(), page, callback);
        }
    }

    /**
     * Back from an exam or a record: counts, scores and records may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 of whichever list is shown when the user comes back.
        getData(1, false);
    }

    @Override
    public void onBackPressed() {
        // While records are shown, Back returns to the paper sets and reloads them instead of
        // closing the screen.
        if (paper == null) {
            super.onBackPressed();
            return;
        }
        paper = null;
        titleView.setText("试卷集");
        recyclerView.setAdapter(papersAdapter);
        getData(1, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_back) {
            onBackPressed();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the page after the last one loaded into the shown list.
        getData(mPage, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull to refresh always starts again from page 1.
        getData(1, false);
    }
}
