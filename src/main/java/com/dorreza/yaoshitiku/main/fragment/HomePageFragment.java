/*
 * Shows the home feed as a fixed four-slot list whose placeholders are filled by two independent
 * network requests. initView builds the slots and the adapter, and getData's callbacks replace
 * slots 0 and 3 in place, so initView has to have run first. The requests can finish in either
 * order, since each one touches only its own slot.
 */
package com.dorreza.yaoshitiku.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseFragment;
import com.dorreza.yaoshitiku.homepage.adapter.HomePageAdapter;
import com.dorreza.yaoshitiku.homepage.bean.HomePageItemBean;
import com.dorreza.yaoshitiku.homepage.model.HomePageModel;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.information.bean.InformationBean;
import com.dorreza.yaoshitiku.main.bean.ImageBean;
import com.dorreza.yaoshitiku.main.bean.PicBean;
import com.dorreza.yaoshitiku.main.model.MainModel;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment {

    private HomePageAdapter homePageAdapter;
    /**
     * Holds exactly four entries after initView; the callbacks replace entries by index rather
     * than adding them.
     */
    private List<HomePageItemBean> mItemList;

    @Override
    protected void getData(int page, boolean isRefresh) {

        HomePageModel.getIndex(getContext(),1, 2, new JsonCallback<InformationBean>(getContext(),false) {
            @Override
            public void onSuccess(Response<InformationBean> response) {

                InformationBean body = response.body();
                if (body != null && body.getData() != null) {

                    if (body.getData().getKnowledge() != null){
                        // Replaces the slot-3 placeholder; keeping the list size at four leaves
                        // the other slots' positions unchanged.
                        mItemList.set(3,new HomePageItemBean(4,body.getData().getKnowledge()));
                    }

                    // Refreshes the whole list even though only one slot changed.
                    homePageAdapter.notifyDataSetChanged();
                }
            }
        });

        MainModel.getPic(getContext(),19, new JsonCallback<PicBean>(getContext(),false) {
            @Override
            public void onSuccess(Response<PicBean> response) {
                PicBean.DataBean dataBean = response.body().getData();
                // A response with no data leaves the slot-0 placeholder in place.
                if (dataBean == null)
                    return;

                ArrayList<ImageBean> list = dataBean.getList();
                // An empty image list is also ignored, so the placeholder is replaced only when
                // there is at least one image.
                if (list != null && list.size() > 0){
                    mItemList.set(0,new HomePageItemBean(1,list));
                    // Only slot 0 changed, so only that row is rebound.
                    homePageAdapter.notifyItemChanged(0);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_smart_refresh_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {


        SmartRefreshLayout smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
        initSmartRefreshLayout(getContext(),smartRefreshLayout,false,false,null);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        mItemList = new ArrayList<>();
        // Placeholder items of types 1 to 4 with no data, so HomePageAdapter has its four rows
        // before any request returns.
        mItemList.add(new HomePageItemBean(1,null));
        mItemList.add(new HomePageItemBean(2,null));
        mItemList.add(new HomePageItemBean(3,null));
        mItemList.add(new HomePageItemBean(4,null));

        recyclerView.setAdapter(homePageAdapter = new HomePageAdapter(mItemList,getActivity()));



    }


}
