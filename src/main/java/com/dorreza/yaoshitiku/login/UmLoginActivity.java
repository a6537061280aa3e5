/*
 * One-tap login screen built on the Umeng verify SDK: it configures the SDK's authorization page,
 * asks for a login token when data is requested, and passes a successful token to
 * LoginModel.umengLogin. In initView the token listener is created first, then the helper is
 * obtained with it and configured, and the loading dialog is built last. getData shows that dialog
 * and requests a token, and the result arrives only through the listener. A failure with code
 * 700000 leaves the screen the way the back arrow does, and any other failure falls back to the
 * phone-number LoginActivity. type_page is forwarded to both login paths, and a value of 5 sends
 * the user to MainActivity instead of just finishing.
 */
package com.dorreza.yaoshitiku.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.login.model.LoginModel;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.LogUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UmLoginActivity extends BaseActivity {

    /**
     * Obtained in initView with the token listener. Every quit of the authorization page goes
     * through this helper.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    private int type_page; //用于判断页面跳转(跳转主页面使用)
    /**
     * Built after init in initView, shown by getData, and dismissed at the start of both token
     * callbacks.
     */
    private AlertDialog loadingDialog;

    /**
     * 跳转此界面使用:type为5时关闭来源页面
     * @param context
     * @param type
     */
    public static void actionStart(Context context,int type){
        Intent intent = new Intent(context,UmLoginActivity.class);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
        // Type 5 needs an Activity context, because the caller is cast and finished right after
        // the new screen starts.
        if(type == 5)
            ((Activity)context).finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_um_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent.
        type_page = getIntent().getIntExtra("TYPE",0);
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // The dialog is dismissed on every success callback, including the one that only
                // reports that the page was shown.
                loadingDialog.dismiss();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Codes other than the two handled here are ignored.
                    switch (tokenRet.getCode()) {
                        case "600000":
                            LogUtils.e("TAG", "点击一键登录 获取token成功");
                            // The token is exchanged together with type_page, and the
                            // authorization page is closed right after the call is issued.
                            LoginModel.umengLogin(UmLoginActivity.this,"YOUR_UMENG_APPKEY",tokenRet.getToken(),type_page);
                            mPhoneNumberAuthHelper.quitLoginPage();
                            break;
                        case "600001":
                            LogUtils.e("TAG", "唤起授权页成功：" + s);
                            break;
                    }

                } catch (Exception e) {
                    // On a parse failure only the stack trace is printed, and the authorization
                    // page is not quit.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e("TAG", "获取token失败：" + s);
                loadingDialog.dismiss();
                // On failure the authorization page is closed before the code is inspected.
                mPhoneNumberAuthHelper.quitLoginPage();
                try {
                    //直接跳转手机号登陆界面
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Code 700000 leaves the same way as the back arrow. Every other code opens
                    // the phone-number login with the same type and finishes this screen.
                    // Comparing from the literal also handles a null code.
                    if("700000".equals(tokenRet.getCode())){
                        if(type_page != 5)
                            finish();
                        else
                            MainActivity.actionStart(UmLoginActivity.this);
                    }else {
                        LoginActivity.actionStart(UmLoginActivity.this, type_page);
                        finish();
                    }
                } catch (Exception e) {
                    // If the failure string cannot be parsed, neither navigation runs and this
                    // screen stays open.
                    e.printStackTrace();
                }
            }
        };
        //获取授权验证对象
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
        //设置密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        // Configures the authorization page on the helper obtained above, so that helper has to be
        // set first.
        init();
        loadingDialog = DialogUtils.loadingDialog(this);
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        loadingDialog.show();
        // The result comes back through mTokenResultListener rather than as a return value, and
        // 5000 is passed as the timeout argument.
        mPhoneNumberAuthHelper.getLoginToken(this,5000);
    }

    /**
     * 授权页面设置
     */
    public void init() {
        //清除手动布局的界面元素
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        //清除手动控件配置
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        //获取屏幕旋转类型参数
        int clientType;
        // VERSION_CODES.O is API 26. Only that level gets SCREEN_ORIENTATION_BEHIND, and every
        // other level locks the page to sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //当为安卓8.0时设置此旋转属性
            clientType = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            //不为安卓8.0时设置此旋转属性
            clientType = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // The custom layout supplies its own back arrow and switch-to-SMS text in place of the SDK
        // navigation bar, which is hidden below. Their listeners are attached when the SDK creates
        // the view.
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {

                    @Override
                    public void onViewCreated(View view) {
                       findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // Back from the custom page quits the SDK page, then follows the
                               // same type-5 rule as the 700000 failure case.
                               mPhoneNumberAuthHelper.quitLoginPage();
                               if(type_page != 5)
                                   finish();
                               else
                                   MainActivity.actionStart(UmLoginActivity.this);
                           }
                       });
                        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switching leaves one-tap login, opens the phone-number login
                                // with the same page type and closes this screen.
                                mPhoneNumberAuthHelper.quitLoginPage();
                                LoginActivity.actionStart(UmLoginActivity.this, type_page);
                                finish();
                            }
                        });
                    }
                })
                .build());
        //自定义授权页面样式
        mPhoneNumberAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setProtocolLayoutGravity(Gravity.CENTER) //协议栏居中
                .setNavHidden(true)  //授权页导航栏是否隐藏
                .setLogoHidden(false)  //授权页logo是否隐藏
                .setSwitchAccHidden(true) //授权页“切换账号”控件是否隐藏
                .setNumberSizeDp(26) //设置手机号码字体大小
                .setNumberColor(getResources().getColor(R.color.color_333333)) //设置手机号码字体颜色
                .setNumFieldOffsetY(330) //设置手机号码在Y轴位置
                .setAuthPageActIn("in_activity",  "out_activity")  //设置动画
                .setAuthPageActOut("in_activity",  "out_activity")  //设置动画
                .setPrivacyState(false)  //协议栏是否默认勾选
                .setCheckboxHidden(false)  //协议栏勾选框是否隐藏
                .setCheckedImgPath("icon_um_checkbox")  //授权页多选框图片
                .setVendorPrivacyPrefix("《") //运营商协议名称前缀符号
                .setVendorPrivacySuffix("》") //运营商协议名称后缀符号
                .setPrivacyBefore("登录代表您同意")  //协议栏文字前自定义文字
                .setPrivacyEnd("并使用本机号码登录")   //协议栏文字后自定义文字
                .setAppPrivacyOne("《用户协议》", "file:///android_asset/RegistrAgreement.html")    //授权页协议栏协议内容
                .setAppPrivacyTwo("《隐私政策》", "file:///android_asset/PrivacyPolicy.html") //授权页协议栏第二个协议内容
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#3E7EFF")) //授权页协议栏协议名称颜色
                .setPrivacyOffsetY(550)  //隐私栏Y轴偏移
                .setPrivacyMargin(55)    //设置协议隐私栏左右边距
                .setPrivacyTextSize(12)      //设置授权页协议栏字体大小
                .setWebNavTextSizeDp(20) //授权页协议web页面标题字体大小
                .setScreenOrientation(clientType)   //授权页支持的旋转方向
                .setSloganHidden(true)  //授权页中间的slogan是否隐藏
                .setLightColor(true)  //导航栏字体颜色，true-黑，false-白 (只适用于状态栏透明的情况，否则黑色和白色都无效)
                .setStatusBarColor(Color.TRANSPARENT)   //状态栏颜色
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)  //状态栏UI
                .setPageBackgroundPath("bg_page_background_color") //授权页背景色
                //授权页按钮控件
                .setLogBtnText("本机号码一键登录")
                .setLogBtnOffsetY(380)   //登录按钮在Y轴位置
                .setLogBtnWidth(300)   //登录按钮宽度
                .setLogBtnHeight(44)  //登录按钮高度
                .setLogBtnBackgroundPath("bg_login_button") //自定义授权登录按钮图片
                .create());
    }
}
