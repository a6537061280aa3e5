/*
 * Lists the modules of one category and, on tap, opens the exam screen in random-practice mode for
 * that module. getData fetches the modules through ExamModel and fills two lists in one loop.
 * moduleList keeps the beans, and mineList holds the rows MineAdapter draws. Because both lists
 * are filled together, the tapped row's position indexes moduleList directly. There is no paging:
 * each request returns the whole module list.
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
import com.dorreza.yaoshitiku.exam.bean.TabLayoutBean;
import com.dorreza.yaoshitiku.exam.model.ExamModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.mine.adapter.MineAdapter;
import com.dorreza.yaoshitiku.mine.bean.MineBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机练习: the module list; a module opens its questions in random order, practice mode 3.
 */
public class ExamRandomFragment2 extends BaseFragment implements OnItemClickListener {

    /**
     * Taken from the arguments in initView and sent with both the request and the exam start.
     */
    private int chapter_category;
    /**
     * Parallel to mineList, so a row position is also an index here.
     */
    private List<TabLayoutBean.DataInfoBean> moduleList = new ArrayList<>();
    /**
     * Owned by the adapter after initView, so it is refilled in place.
     */
    private List<MineBean> mineList = new ArrayList<>();
    private MineAdapter mineAdapter;

    /**
     * Use this factory so chapter_category travels in the arguments bundle that initView reads.
     */
    public static ExamRandomFragment2 newInstance(int chapter_category) {
        ExamRandomFragment2 fragment = new ExamRandomFragment2();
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
        // No listener is passed, so refresh and load-more pulls call nothing in this fragment.
        initSmartRefreshLayout(getContext(), (SmartRefreshLayout) v.findViewById(R.id.smartRefreshLayout), false, false, null);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps this same mineList, so later clear and add calls show up after
        // notifyDataSetChanged.
        recyclerView.setAdapter(mineAdapter = new MineAdapter(mineList));
        mineAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        // The same module request that ExaminationFragment uses for its tabs; page and isRefresh
        // are ignored.
        ExamModel.getTabLayoutData(getContext(), chapter_category, new JsonCallback<TabLayoutBean>(getContext(), false) {
            @Override
            public void onSuccess(Response<TabLayoutBean> response) {
                List<TabLayoutBean.DataInfoBean> data = response.body().getData();
                // With a null list the rows already shown stay as they are.
                if (data == null)
                    return;
                // Both lists are cleared together so their indexes stay aligned.
                moduleList.clear();
                mineList.clear();
                for (TabLayoutBean.DataInfoBean bean : data) {
                    moduleList.add(bean);
                    // No detail text is given for modules, unlike the chapter rows that show a
                    // question count.
                    mineList.add(new MineBean(-1, bean.getName(), null));
                }
                mineAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens mode 3 with the module id, not a chapter id, taken from moduleList at the tapped
        // position.
        ExamActivity.actionStart(getContext(), 3, chapter_category, moduleList.get(position).getId());
    }
}
