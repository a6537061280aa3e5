/*
 * Main screen holding four tab fragments in a NoScrollViewPager, with a RecyclerView grid as the
 * bottom bar. Tab clicks call setCurrentItem, and page changes call bottomAdapter.setSelector, so
 * the pager and the bar stay in step whichever side moves first. getData shows a dialog when no
 * user is logged in and listens for LoginEvent type 1 to show a second dialog for new users. Back
 * returns to the home tab from any other tab and exits only on a second press within two seconds.
 * scrollTo lets other code switch tabs and pass a page on to ExamFragment.
 */
package com.dorreza.yaoshitiku.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.login.event.LoginEvent;
import com.dorreza.yaoshitiku.main.adapter.MainBottomAdapter;
import com.dorreza.yaoshitiku.exam.adapter.ExaminationPageAdapter;
import com.dorreza.yaoshitiku.main.bean.MainBottomBean;
import com.dorreza.yaoshitiku.main.fragment.ExamFragment;
import com.dorreza.yaoshitiku.main.fragment.HomePageFragment;
import com.dorreza.yaoshitiku.main.fragment.InformationFragment;
import com.dorreza.yaoshitiku.main.fragment.MinePageFragment;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;
import com.dorreza.yaoshitiku.widgets.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 功能描述：主页Activity
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnItemClickListener {
    private NoScrollViewPager viewPager;//NoScrollViewPager
    private MainBottomAdapter bottomAdapter;//底部导航栏Adapter
    private ExaminationPageAdapter pageAdapter;//PageAdapter
    private ArrayList<Fragment> pageList;//Fragment
    /**
     * Starts at 0, and currentTimeMillis is far past 2000, so the first Back press on home always
     * shows the toast.
     */
    private long lastClickBackTime;//上次点击返回键的时间

    /**
     * Opens the main screen and finishes the caller; the context must be an Activity or the cast
     * throws ClassCastException.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
        ((Activity) context).finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.main_NoScrollViewPager);
        RecyclerView recyclerView = findViewById(R.id.main_Bottom_RecyclerView);

        //viewPager初始化
        pageList = new ArrayList<>();
        pageList.add(new HomePageFragment());//首页
        pageList.add(new ExamFragment());//考试
        pageList.add(new InformationFragment());//资讯
        pageList.add(new MinePageFragment());//我的
        // The limit equals the page count (4), so every fragment stays alive while switching tabs
        // instead of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(pageList.size());
        pageAdapter = new ExaminationPageAdapter(getSupportFragmentManager(), 1, pageList);
        viewPager.setAdapter(pageAdapter);

        //recyclerView初始化
        recyclerView.setLayoutManager(new GridLayoutManager(this, pageList.size()));
        // Tab order here must match pageList order, because a tab's list position is used directly
        // as the page index.
        ArrayList<MainBottomBean> list = new ArrayList<>();
        list.add(new MainBottomBean(getResources().getString(R.string.bottom_tab_home_page), R.mipmap.icon_bottom_tab_shouye, R.mipmap.icon_bottom_tab_shouye_un, R.color.color_35C24E, R.color.color_666666));
        list.add(new MainBottomBean(getResources().getString(R.string.bottom_tab_exam), R.mipmap.icon_bottom_tab_lianxi, R.mipmap.icon_bottom_tab_lianxi_un, R.color.color_35C24E, R.color.color_666666));
        list.add(new MainBottomBean(getResources().getString(R.string.bottom_tab_information), R.mipmap.icon_bottom_tab_zixun, R.mipmap.icon_bottom_tab_zixun_un, R.color.color_35C24E, R.color.color_666666));
        list.add(new MainBottomBean(getResources().getString(R.string.bottom_tab_mine), R.mipmap.icon_bottom_tab_mine, R.mipmap.icon_bottom_tab_mine_un, R.color.color_35C24E, R.color.color_666666));
        // Initial selection 0 matches the pager's default first page.
        bottomAdapter = new MainBottomAdapter(list, 0);
        recyclerView.setAdapter(bottomAdapter);

        //滑动和点击的监听
        viewPager.addOnPageChangeListener(this);
        bottomAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void getData(int page, boolean isRefresh) {
        //未登录时弹窗
        if (!MMKVUtils.isLogin()) {
            // The dialog only appears if no login data is stored when data is loaded.
            DialogUtils.readPaperDialog(this);
        }

        //监听登录成功
        LiveEventBus.get(LoginEvent.class).observe(this, new Observer<LoginEvent>() {
            @Override
            public void onChanged(LoginEvent loginEvent) {
                if (loginEvent.getmType() == 1) {
                    if (MMKVUtils.getLoginData().getIs_new() == 1) {
                        DialogUtils.readPaperDialog2(MainActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the bottom bar highlight in step with swipes and with setCurrentItem calls.
        bottomAdapter.setSelector(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //底部导航栏点击
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The bar is not updated here; setCurrentItem fires onPageSelected, which moves the
        // highlight.
        viewPager.setCurrentItem(position);
    }


    //连续点击退出
    @Override
    public void onBackPressed() {
        // Any tab but home treats Back as "go to home". Only home uses the double-press exit.
        if (bottomAdapter.getSelectedPosition() != 0) {
            //返回首页
            viewPager.setCurrentItem(0);
        } else {
            // Example: last press at 0, press at 10000 gives a toast and last becomes 10000; a
            // press at 11500 (1500 ms later) finishes; a press at 12500 instead (2500 ms) shows
            // the toast again.
            long tempTime = System.currentTimeMillis();
            //两秒有效期
            if (tempTime - lastClickBackTime > 2000) {
                lastClickBackTime = tempTime;
                ToastUtils.show(this, getResources().getString(R.string.toast_01));
            } else {
                finish();
            }
        }
    }

    /**
     * 模块切换
     *
     * @param position 首页（0），考试（1），资讯（2），我的（3）
     */
    public void scrollTo(int position, int examPage) {
        if (position >= 0 && position <= viewPager.getChildCount()) {
            viewPager.setCurrentItem(position);
            // examPage -1 means only switch pages. Any other value is passed to the exam fragment,
            // which is always at index 1.
            if (examPage != -1) {
                // The cast depends on the order of pageList in initView; moving ExamFragment away
                // from index 1 there would make this throw ClassCastException.
                ExamFragment fragment = (ExamFragment) pageList.get(1);
                fragment.scrollTo(examPage);
            }
        }
    }
}
