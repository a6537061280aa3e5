/*
 * Lists one row per module with its question count and opens ExamActivity for the tapped module.
 * getData calls the overridable getCounts, and showCounts refills moduleList and mineList in step,
 * so a row's position also indexes its module. onItemClick starts the question screen in
 * getActionType's mode with that module's id. ExamErrorActivity reuses all of this by overriding
 * only the title, the count request and the mode.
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
import com.dorreza.yaoshitiku.exam.bean.CollectDataBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.mine.adapter.MineAdapter;
import com.dorreza.yaoshitiku.mine.bean.MineBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题收藏: the collected count per module; a module opens its collected questions in mode 4.
 */
public class ExamCollectActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Protected so the subclass's count request can send the same category.
     */
    protected int chapter_category;
    /**
     * Parallel to mineList: entry i is the module behind row i, used to find the id on a tap.
     */
    private List<CollectDataBean.DataBean> moduleList = new ArrayList<>();
    private List<MineBean> mineList = new ArrayList<>();
    private MineAdapter mineAdapter;

    public static void actionStart(Context context, int chapter_category) {
        context.startActivity(new Intent(context, ExamCollectActivity.class).putExtra("chapter_category", chapter_category));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        chapter_category = getIntent().getIntExtra("chapter_category", 0);
        ((TextView) findViewById(R.id.view_title)).setText(getTitleText());
        findViewById(R.id.view_back).setOnClickListener(this);
        initSmartRefreshLayout(this, (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout), false, false, null);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this list object, so showCounts clears and refills it in place instead
        // of replacing it.
        recyclerView.setAdapter(mineAdapter = new MineAdapter(mineList));
        mineAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        getCounts(new JsonCallback<CollectDataBean>(this, false) {
            @Override
            public void onSuccess(Response<CollectDataBean> response) {
                showCounts(response.body().getData());
            }
        });
    }

    /**
     * Hook for the subclass, read once in initView.
     */
    protected String getTitleText() {
        return "试题收藏";
    }

    /**
     * Hook for the subclass; both requests answer with a CollectDataBean, so showCounts handles
     * either.
     */
    protected void getCounts(JsonCallback<CollectDataBean> callback) {
        ExamModel.myCollect(this, chapter_category, callback);
    }

    /**
     * The question screen's mode for a module's questions.
     */
    protected int getActionType() {
        return 4;
    }

    /**
     * One row per module with its count on the right.
     */
    private void showCounts(List<CollectDataBean.DataBean> data) {
        // A null body leaves the current rows as they are.
        if (data == null)
            return;
        moduleList.clear();
        mineList.clear();
        for (CollectDataBean.DataBean bean : data) {
            moduleList.add(bean);
            // A count of 12 shows as "12题" on the right of the row.
            mineList.add(new MineBean(-1, bean.getName(), bean.getCount() + "题"));
        }
        mineAdapter.notifyDataSetChanged();
    }

    /**
     * Back from the questions: uncollecting (or, in the error book, removing) there changes the counts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Page 1 is asked for again so the counts match what was changed on the question screen.
        getData(1, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The module id becomes ExamActivity's id, which modes 4 and 5 send with their question
        // requests.
        ExamActivity.actionStart(this, getActionType(), chapter_category, moduleList.get(position).getId());
    }
}
