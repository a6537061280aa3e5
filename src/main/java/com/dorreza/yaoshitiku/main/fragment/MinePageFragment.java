/*
 * Shows the account page: a header with the login state and a fixed menu whose rows open other
 * screens. getData sets the header text from the stored login state, then subscribes to login
 * events so the text follows later logins and logouts. Header and title-bar taps go to onClick.
 * Menu taps go to onItemClick, which picks the action by the row's title string. Three of the rows
 * require login before they open.
 */
package com.dorreza.yaoshitiku.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.WebActivity;
import com.dorreza.yaoshitiku.base.BaseFragment;
import com.dorreza.yaoshitiku.exam.ExamCollectActivity;
import com.dorreza.yaoshitiku.exam.ExamErrorActivity;
import com.dorreza.yaoshitiku.exam.ExamPapersActivity;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.login.event.LoginEvent;
import com.dorreza.yaoshitiku.mine.FeedbackActivity;
import com.dorreza.yaoshitiku.mine.SettingActivity;
import com.dorreza.yaoshitiku.mine.adapter.MineAdapter;
import com.dorreza.yaoshitiku.mine.bean.MineBean;
import com.dorreza.yaoshitiku.utils.CheckUtils;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class MinePageFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {


    /**
     * The row titles in this list are the keys onItemClick switches on, so a title changed here
     * must also be changed there.
     */
    private List<MineBean> mineList;
    /**
     * Created in initView from the header layout; getData and the login observer write to it, so
     * initView must run first.
     */
    private TextView mine_phone;

    @Override
    protected void getData(int page, boolean isRefresh) {

        // Logged-in users see their mobile number passed through CheckUtils.hidePhone; others see
        // the login/register prompt.
        if (MMKVUtils.isLogin()){
            mine_phone.setText(CheckUtils.hidePhone(MMKVUtils.getLoginData().getMobile()));
        }else {
            mine_phone.setText("登录/注册");
        }


        // The observer is bound to this fragment's lifecycle, so events arrive only while the
        // fragment is active, and the observer is removed when the fragment is destroyed.
        LiveEventBus
                .get(LoginEvent.class)
                .observe(this, new Observer<LoginEvent>() {
                    @Override
                    public void onChanged(LoginEvent loginEvent) {

                        // Only event types 1 and 4 change the text; any other type is ignored.
                        switch (loginEvent.getmType()){
                            case 1:
                                mine_phone.setText(CheckUtils.hidePhone(MMKVUtils.getLoginData().getMobile()));
                                break;
                            case 4:
                                mine_phone.setText("登录/注册");
                                break;
                        }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        ((TextView)v.findViewById(R.id.view_title)).setText(getResources().getString(R.string.bottom_tab_mine));

        v.findViewById(R.id.view_title_setting).setVisibility(View.VISIBLE);
        v.findViewById(R.id.view_title_setting).setOnClickListener(this);


        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mineList = new ArrayList<>();
        mineList.add(new MineBean(R.mipmap.icon_mine_shoucang,"试题收藏",null));
        mineList.add(new MineBean(R.mipmap.icon_mine_cuoti,"错题本",null));
        mineList.add(new MineBean(R.mipmap.icon_mine_jilu,"做题记录",null));
        mineList.add(new MineBean(R.mipmap.icon_mine_fankui,"问题反馈",null));
        mineList.add(new MineBean(R.mipmap.icon_mine_yinsi,"隐私政策",null));
        mineList.add(new MineBean(R.mipmap.icon_mine_xieyi,"用户协议",null));
        // Only this row has a subtitle; the others pass null.
        mineList.add(new MineBean(R.mipmap.icon_mine_phone,"联系我们","周一至周五：9:00-17:00"));

        MineAdapter mineAdapter = new MineAdapter(mineList);
        recyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(this);


        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_view_mine_page, null, false);

        ImageView mine_image = headerView.findViewById(R.id.mine_image);
        mine_phone = headerView.findViewById(R.id.mine_phone);

        // The header becomes the adapter's first row, above the menu items.
        mineAdapter.setHeaderView(headerView);

        headerView.findViewById(R.id.mine_group).setOnClickListener(this);
        v.findViewById(R.id.view_title_setting).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Tapping the header opens settings when logged in and the login screen otherwise.
            case R.id.mine_group:

                if (MMKVUtils.isLogin()){
                    SettingActivity.actionStart(getContext());
                }else {
                    UmLoginActivity.actionStart(getActivity(),0);
                }

                break;
            // The title-bar settings button opens settings without a login check.
            case R.id.view_title_setting:
                SettingActivity.actionStart(getActivity());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // Matching on title text ties this switch to the exact strings added in initView; a title
        // with no matching case does nothing.
        switch (mineList.get(position).getTitle()){

            case "试题收藏":
                // The collection, wrong-answer book and practice-record rows each need login and
                // otherwise open the login screen; the remaining rows open directly.
                if (MMKVUtils.isLogin()){
                    ExamCollectActivity.actionStart(getContext(), 34);
                }else {
                    UmLoginActivity.actionStart(getContext(),0);
                }
                break;
            case "错题本":
                if (MMKVUtils.isLogin()){
                    ExamErrorActivity.actionStart(getContext(),34);
                }else {
                    UmLoginActivity.actionStart(getContext(),0);
                }
                break;
            case "做题记录":
                if (MMKVUtils.isLogin()){
                    ExamPapersActivity.actionStart(getContext(),34);
                }else {
                    UmLoginActivity.actionStart(getContext(),0);
                }
                break;
            case "问题反馈":
                FeedbackActivity.actionStart(getActivity());
                break;
            case "用户协议":
                // Both documents are HTML files bundled in the app's assets and shown in
                // WebActivity.
                WebActivity.actionStartUrl(getActivity(),"file:///android_asset/RegistrAgreement.html","用户协议");
                break;
            case "隐私政策":
                WebActivity.actionStartUrl(getActivity(),"file:///android_asset/PrivacyPolicy.html","隐私政策");
                break;
            case "联系我们":
                // Shows a phone dialog from DialogUtils instead of opening a new screen.
                DialogUtils.phoneDialog(getActivity());
               break;


        }

    }
}
