/*
 * Gates app start on a stored "IS_START" flag. On the first run it shows an agreement dialog, and
 * only a confirm stores the flag, initializes UMConfigure and moves on. Later runs skip the dialog
 * and initialize at once. Either path then opens MainActivity when MMKVUtils reports a login, and
 * UmLoginActivity otherwise. Declining finishes the activity with the flag still false, so the
 * dialog comes back on the next launch.
 */
package com.dorreza.yaoshitiku;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.login.UmLoginActivity;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.utils.DialogUtils;
import com.dorreza.yaoshitiku.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {

    /**
     * -1 tells BaseActivity.onCreate to skip setContentView, so this screen inflates no layout.
     */
    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to false, so a fresh install or cleared storage takes the dialog branch.
        Boolean isStart = MMKV.defaultMMKV().getBoolean("IS_START",false);
        if (isStart){
            //友盟初始化
            UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "渠道信息", UMConfigure.DEVICE_TYPE_PHONE, "");
            if (MMKVUtils.isLogin()){
                MainActivity.actionStart(SplashActivity.this);
            }else{
                UmLoginActivity.actionStart(SplashActivity.this,5);
            }
        }else{
            DialogUtils.agreementDialog(this, new DialogUtils.I_CURRENCY_DIALOG() {
                @Override
                public void cancel(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                    finish();
                }

                @Override
                public void confirm(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                    // Stored before initialization and routing, so the dialog is not shown on any
                    // later launch.
                    MMKV.defaultMMKV().encode("IS_START",true);

                    //友盟初始化
                    UMConfigure.init(SplashActivity.this.getApplicationContext(), "YOUR_UMENG_APP_KEY", "渠道信息", UMConfigure.DEVICE_TYPE_PHONE, "");
                    if (MMKVUtils.isLogin()){
                        MainActivity.actionStart(SplashActivity.this);
                    }else{
                        UmLoginActivity.actionStart(SplashActivity.this,5);
                    }
                }
            });
        }
    }

    /**
     * Nothing to load here, because all the work happens in initView.
     */
    @Override
    protected void getData(int page, boolean isRefresh) {

    }
}
