/*
 * Checks login input, sends the login and SMS-code requests through OkGo, and acts on what the
 * server returns. Both login paths end the same way on success. They store the returned login data
 * with MMKVUtils, post a LoginEvent of type 1 that MainActivity observes, and then either open
 * MainActivity or finish the current screen, depending on loginType. sendCode starts the countdown
 * it is given only after the server accepts the request. Each request is tagged with the passed
 * context, and the success paths cast that context to Activity, so callers must pass an Activity.
 */
package com.dorreza.yaoshitiku.login.model;

import android.app.Activity;
import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dorreza.yaoshitiku.base.BaseBean;
import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.login.bean.LoginBean;
import com.dorreza.yaoshitiku.login.event.LoginEvent;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.utils.CheckUtils;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.dorreza.yaoshitiku.utils.TimeCountUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 功能描述：登录数据模块
 */
public class LoginModel {

    /**
     * 登录or注册
     */
    public static void login(final Context context, final String phone, String captcha, boolean checked_flag, final int loginType) {
        //是否同意协议
        if (!checked_flag) {
            // The agreement check runs before any input check, so an unticked box stops the flow
            // even when the phone and code are valid.
            ToastUtils.show(context, "请勾选同意《用户协议》和《隐私政策》");
            return;
        }

        //检查手机号码
        if (!CheckUtils.checkPhone(context, phone, "手机号输入有误！")) {
            // A false result from CheckUtils means no request is sent; the message text is handed
            // to the check.
            return;
        }

        //检查验证码
        if (!CheckUtils.smsCode(context, CheckUtils.SMS_CODE_RULE, captcha, "验证码输入有误！")) {
            return;
        }

        // Login is a GET carrying the phone, the SMS code and a fixed subject_id of 2.
        OkGo.<LoginBean>get(API.MOBILE_LOGIN)
                .tag(context)
                .params("mobile", phone)
                .params("captcha", captcha)
                .params("subject_id", 2)
                .execute(new JsonCallback<LoginBean>(context, true) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        // Login data is saved before the event is posted, so an observer calling
                        // MMKVUtils.getLoginData() in its handler sees the new user.
                        MMKVUtils.saveLoginData(response.body().getData());

                        //通知刷新用户信息
                        LiveEventBus.get(LoginEvent.class).post(new LoginEvent(1));

                        //type为5时跳转主页,否则关闭当前页
                        if (5 == loginType) {
                            // actionStart itself finishes the passed Activity, so both branches
                            // close the current screen.
                            MainActivity.actionStart(context);
                        } else {
                            ((Activity) context).finish();
                        }
                    }
                });
    }

    /**
     * 获取短信验证码
     *
     * @param context 上下文
     * @param phone   手机号码
     * @param event   发送事件
     */
    public static void sendCode(final Context context, final String phone, String event, String verification_code, String nonce_str, final TimeCountUtils timeCountUtils) {

        //检查手机号码
        if (!CheckUtils.checkPhone(context, phone, "手机号输入有误！")) {
            return;
        }

        //检查验证码
        if (!CheckUtils.smsCode(context, CheckUtils.SMS_CODE_RULE, verification_code, "图形验证码输入有误！")) {
            return;
        }

        // Besides the phone, the POST carries the image code and nonce_str, which the server
        // checks before sending an SMS.
        OkGo.<BaseBean>post(API.SMS_CODE)
                .tag(context)
                .params("mobile", phone)
                .params("event", event)
                .params("verification_code", verification_code)
                .params("nonce_str", nonce_str)
                .execute(new JsonCallback<BaseBean>(context, false) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        // The countdown starts only in onSuccess, so a failed request leaves it
                        // unstarted.
                        timeCountUtils.start();
                    }
                });
    }


    /**
     * 一键登录
     */
    public static void umengLogin(final Context context, String umeng_appkey, String umeng_token, final int loginType) {
        // One-click login skips the agreement, phone and code checks and sends only the appkey and
        // token from the caller.
        OkGo.<LoginBean>post(API.UMENG_LOGIN)
                .tag(context)
                .params("umeng_appkey", umeng_appkey)
                .params("umeng_token", umeng_token)
                .params("subject_id", 2)
                .execute(new JsonCallback<LoginBean>(context, true) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {

                        // Same success sequence as login: save the data, notify observers, then
                        // navigate or close.
                        MMKVUtils.saveLoginData(response.body().getData());

                        //通知刷新用户信息
                        LiveEventBus.get(LoginEvent.class).post(new LoginEvent(1));

                        //type为5时跳转主页,否则关闭当前页
                        if (5 == loginType) {
                            MainActivity.actionStart(context);
                        } else {
                            ((Activity) context).finish();
                        }
                    }
                });
    }
}
