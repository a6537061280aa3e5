/*
 * Shows an about screen with a title bar and a two-row list, where tapping a row opens a bundled
 * HTML page in WebActivity. initView builds the list and wires the back button and row clicks to
 * this activity. onItemClick picks the page by row position, so the order in which rows are added
 * must match the switch cases.
 */
package com.dorreza.yaoshitiku.mine;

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
import com.dorreza.yaoshitiku.WebActivity;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.mine.adapter.MineAdapter;
import com.dorreza.yaoshitiku.mine.bean.MineBean;

import java.util.ArrayList;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private MineAdapter mineAdapter;

    private ArrayList<MineBean> mineList;


    /**
     * Convenience launcher that builds a plain Intent with no extras, so any Context can start
     * this screen.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.view_title)).setText("关于我们");
        findViewById(R.id.view_back).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mineList = new ArrayList<>();

        // An image of -1 makes MineAdapter hide the row icon, and the size column gets null here.
        mineList.add(new MineBean(-1, "用户协议",null));
        mineList.add(new MineBean(-1, "隐私政策",null));

        mineAdapter = new MineAdapter(mineList);
        recyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void getData(int page, boolean isRefresh) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position 0 is the user agreement and position 1 is the privacy policy, matching the
        // insertion order in initView, and any other position does nothing.
        switch (position) {
            case 0:
                WebActivity.actionStartUrl(this, "file:///android_asset/RegistrAgreement.html", "用户协议");
                break;
            case 1:
                WebActivity.actionStartUrl(this, "file:///android_asset/PrivacyPolicy.html", "隐私政策");
                break;
        }
    }
}
