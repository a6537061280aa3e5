/*
 * Template for all screens. onCreate applies the status bar style, inflates the layout unless
 * getLayoutId returns -1, then calls initView and getData(1, false) in that order, so getData can
 * use views found in initView. Each resume refreshes user data through MainModel, and
 * attachBaseContext pins the font scale. initSmartRefreshLayout installs a header, footer and
 * listener, and finishSmartRefreshLayout ends whichever animation is running.
 */
package com.dorreza.yaoshitiku.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.main.model.MainModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BaseActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // -1 marks screens without a layout, such as SplashActivity.
        if (-1 != getLayoutId()) {
            setContentView(getLayoutId());
        }
        initView(savedInstanceState);
        // The first load always asks for page 1 with isRefresh false.
        getData(1, false);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void getData(int page, boolean isRefresh);

    private void initStatusBar(){
        ImmersionBar.with(this).statusBarColor(R.color.color_00000000).statusBarDarkFont(true).navigationBarColor(R.color.color_FFFAFA).init();
    }

    /**
     * enableRefresh turns on pull-to-refresh and enableLoadMore turns on load-more. A null
     * listener leaves any earlier listener in place.
     */
    public void initSmartRefreshLayout(Context context, SmartRefreshLayout smartRefreshLayout, boolean enableRefresh , boolean enableLoadMore, OnRefreshLoadMoreListener onRefreshLoadMoreListener){
        // A new header and footer are built on each call, replacing any earlier ones.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
        smartRefreshLayout.setEnableRefresh(enableRefresh);
        if (onRefreshLoadMoreListener != null){
            smartRefreshLayout.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener);
        }
    }

    public void finishSmartRefreshLayout(@Nullable SmartRefreshLayout smartRefreshLayout){
        // Accepts null so callers can pass a layout that was never found. Only running animations
        // are finished, so calling it when idle does nothing.
        if (smartRefreshLayout == null) return;
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        if (smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs for every subclass each time it returns to the foreground, including after coming
        // back from another screen.
        MainModel.getUserData(this);
    }

    /**
     * 统一处理字体样式, 禁止系统修改字体大小
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Only API levels above N (24) get the override; on 24 and below the system font scale
        // still applies. For example, a user scale of 1.3 renders as 1.0 here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1;
            Context configurationContext = newBase.createConfigurationContext(configuration);
            super.attachBaseContext(configurationContext);
        } else {
            super.attachBaseContext(newBase);

        }
    }

}
