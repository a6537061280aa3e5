/*
 * Shows the settings list with clear cache, about and account cancellation rows, plus a sign-out
 * footer. initView fills the rows and attaches the footer, routing the back and footer buttons to
 * onClick and the rows to onItemClick. onItemClick dispatches on each row's title string, so the
 * titles act as keys and must stay in step with the case labels. Sign-out and cancellation both
 * require a login and go through a dialog before calling MMKVUtils or MineModel.
 */
package com.dorreza.yaoshitiku.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.mine.adapter.MineAdapter;
import com.dorreza.yaoshitiku.mine.bean.MineBean;
import com.dorreza.yaoshitiku.mine.model.MineModel;
import com.dorreza.yaoshitiku.utils.CacheDataManager;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private MineAdapter mineAdapter;

    private ArrayList<MineBean> mineList;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ((TextView) findViewById(R.id.view_title)).setText("设置");
        findViewById(R.id.view_back).setOnClickListener(this);
        initSmartRefreshLayout(this, findViewById(R.id.smartRefreshLayout), false, false, null);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mineList = new ArrayList<>();

        // The size column holds the current cache size text from CacheDataManager, which is
        // computed once here and read again after clearing.
        mineList.add(new MineBean(-1, "清除缓存", CacheDataManager.getTotalCacheSize(this)));
        // Shows a fixed version label in the size column, written as a literal here rather than
        // read from the package.
        mineList.add(new MineBean(-1, "关于我们", "1.0.8"));
        mineList.add(new MineBean(-1, "注销账户", null));

        mineAdapter = new MineAdapter(mineList);
        recyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(this);
        // The footer is inflated without a parent and handed to the adapter, and its sign_out
        // button shares this activity's onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.foot_view_sign_out, null, false);
        view.findViewById(R.id.sign_out).setOnClickListener(this);
        mineAdapter.setFooterView(view);

    }

    @Override
    protected void getData(int page, boolean isRefresh) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.sign_out:
                // When the user is logged in, confirming the dialog logs out through
                // MMKVUtils.logOut with argument 1 and closes this screen, while cancelling only
                // dismisses the dialog.
                if (MMKVUtils.isLogin()) {
                    DialogUtils.currencyDialog(this, "是否退出当前账号？", "取消", R.color.color_666666, "确认", R.color.color_35C24E, true, new DialogUtils.I_CURRENCY_DIALOG() {
                        @Override
                        public void cancel(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void confirm(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            MMKVUtils.logOut(SettingActivity.this, 1);
                            finish();
                        }
                    });
                } else {
                    ToastUtils.show(this, "当前未登录！");
                }
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // Switching on the title instead of the position keeps each action tied to its row even if
        // rows are reordered, and an unmatched title does nothing.
        switch (mineList.get(position).getTitle()) {
            case "清除缓存":
                CacheDataManager.clearAllCache(this);
                // Index 0 is updated directly, which relies on the clear-cache row being first in
                // mineList. The size is read again after clearing, and then the whole list is
                // redrawn.
                mineList.get(0).setSize(CacheDataManager.getTotalCacheSize(this));
                mineAdapter.notifyDataSetChanged();
                ToastUtils.show(this, "缓存清理完成");
                break;
            case "关于我们":
                AboutUsActivity.actionStart(this);
                break;
            case "注销账户":
                // In this dialog cancel() is the callback that calls MineModel.cancellation, while
                // confirm() only dismisses. On success that request logs out and finishes this
                // activity.
                if (MMKVUtils.isLogin()) {
                    DialogUtils.currencyDialog(this, "请问是否注销当前账号，注销后，账号将失去全部功能？", "确认", R.color.color_666666, "取消", R.color.color_35C24E, true, new DialogUtils.I_CURRENCY_DIALOG() {
                        @Override
                        public void cancel(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            MineModel.cancellation(SettingActivity.this);
                        }

                        @Override
                        public void confirm(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.show(this, "当前账户未登录");
                }
                break;

        }


    }
}
