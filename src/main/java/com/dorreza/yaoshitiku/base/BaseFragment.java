/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId without attaching it to
 * the container, then calls initView with the new view and getData(1, false) before returning it.
 * It has the same SmartRefreshLayout setup and finish helpers, but no status bar, resume refresh
 * or font-scale handling.
 */
package com.dorreza.yaoshitiku.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BaseFragment extends Fragment  {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(),container,false);
        // getView() is still null here, so initView must find views through the passed view.
        initView(savedInstanceState,view);
        // Runs on each view creation, so a fragment whose view is rebuilt, for example after
        // returning from the back stack, loads page 1 again.
        getData(1,false);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState,View view);

    protected abstract void getData(int page, boolean isRefresh);



    /**
     * enableRefresh turns on pull-to-refresh and enableLoadMore turns on load-more. A null
     * listener keeps any earlier one.
     */
    public void initSmartRefreshLayout(Context context, SmartRefreshLayout smartRefreshLayout, boolean enableRefresh ,boolean enableLoadMore, OnRefreshLoadMoreListener onRefreshLoadMoreListener){
        // The header and footer are recreated on every call.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
        smartRefreshLayout.setEnableRefresh(enableRefresh);
        if (onRefreshLoadMoreListener != null){
            smartRefreshLayout.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener);
        }
    }

    public void finishSmartRefreshLayout(@Nullable SmartRefreshLayout smartRefreshLayout){
        // Finishes only animations in progress; null or idle layouts are left as they are.
        if (smartRefreshLayout == null) return;
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        if (smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadMore();
    }

}
