/*
 * Phone-number login screen: the user types a phone number, an image captcha and an SMS code, then
 * logs in through LoginModel. Once a typed phone number passes CheckUtils.checkPhone, the image
 * captcha reloads for that number. The send-code request carries the typed captcha, the captcha
 * view's nonce and the countdown helper bound to the send-code button. The TYPE extra decides
 * where back navigation goes and is forwarded to the login call, and a banner image is loaded
 * through MainModel.getPic when data is requested.
 */
package com.dorreza.yaoshitiku.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.http.JsonCallback;
import com.dorreza.yaoshitiku.login.model.LoginModel;
import com.dorreza.yaoshitiku.main.MainActivity;
import com.dorreza.yaoshitiku.main.bean.ImageBean;
import com.dorreza.yaoshitiku.main.bean.PicBean;
import com.dorreza.yaoshitiku.main.model.MainModel;
import com.dorreza.yaoshitiku.utils.CheckUtils;
import com.dorreza.yaoshitiku.utils.GlideUtils;
import com.dorreza.yaoshitiku.utils.TimeCountUtils;
import com.dorreza.yaoshitiku.widgets.ImageCodeView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener , TextWatcher {

    private TextView login_send_code;
    private EditText login_phone;
    private EditText login_code;
    private CheckBox login_checkbox;
    private TimeCountUtils timeCountUtils;
    private EditText login_img_code;
    private ImageCodeView imageCodeView;
    /**
     * Set from the TYPE extra. A value of 5 makes leaving open MainActivity instead of just
     * finishing.
     */
    private int page_type;
    private ImageView login_image;


    /**
     * The type goes into the TYPE extra, and it is read back with 0 as the default.
     */
    public static void actionStart(Context context, int type){
        Intent intent = new Intent(context,LoginActivity.class);
        intent.putExtra("TYPE",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        page_type = getIntent().getIntExtra("TYPE", 0);
        TextView view_title = findViewById(R.id.view_title);
        view_title.setText("手机号登录");
        findViewById(R.id.view_back).setOnClickListener(this);

        findViewById(R.id.login_button).setOnClickListener(this);

        TextView view_setting = findViewById(R.id.view_setting);
        view_setting.setText("暂不登录");
        view_setting.setOnClickListener(this);

        login_image = findViewById(R.id.login_image);


        login_phone = findViewById(R.id.login_phone);
        login_phone.addTextChangedListener(this);
        login_code = findViewById(R.id.login_code);
        login_send_code = findViewById(R.id.login_send_code);
        login_checkbox = findViewById(R.id.login_checkbox);
        // The countdown is bound to the send-code button view and handed to LoginModel.sendCode on
        // each send.
        timeCountUtils = new TimeCountUtils(TimeCountUtils.MILLIS_IN_FUTURE, TimeCountUtils.COUNT_DOWN_INTERVAL, login_send_code);
        login_img_code = findViewById(R.id.login_img_code);
        imageCodeView = findViewById(R.id.image_code);
        imageCodeView.setOnClickListener(this);

        login_send_code.setOnClickListener(this);

    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        // Requests pictures with the argument 21 and shows only the first image. If data is null
        // or the list is empty, the image view is left unchanged.
        MainModel.getPic(this, 21, new JsonCallback<PicBean>(this, false) {
            @Override
            public void onSuccess(Response<PicBean> response) {
                PicBean.DataBean data = response.body().getData();
                if(data == null)
                    return ;
                ArrayList<ImageBean> list = data.getList();
                if(list != null && list.size() > 0){
                    GlideUtils.intoImageView(LoginActivity.this,list.get(0).getImage(),login_image);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_back:
            // The back arrow and the skip-login text both use the same rule as the hardware back
            // key.
            case R.id.view_setting: //直接回退
                onBack();
                break;
            case R.id.image_code:
                // Tapping the captcha reloads it for the current phone text without the phone
                // check that the text watcher applies.
                imageCodeView.setImagePath(login_phone.getText().toString());
                break;
            case R.id.login_send_code: //发送验证码
                // The nonce is read from the captcha view at send time and sent with the typed
                // captcha and the fixed "mobilelogin" string.
                LoginModel.sendCode(this, login_phone.getText().toString(), "mobilelogin",login_img_code.getText().toString(),imageCodeView.getNonceStr(),timeCountUtils);
                break;
            case R.id.login_button: //登录
                // The page type is read again from the intent here, which gives the same value as
                // page_type.
                LoginModel.login(this, login_phone.getText().toString(), login_code.getText().toString(),login_checkbox.isChecked(),getIntent().getIntExtra("TYPE",0));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it follows onBack instead of the default finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void onBack(){
        // For page type 5 this screen is not finished and MainActivity is started instead. Every
        // other type just closes the screen.
        if(page_type != 5)
            finish();
        else
            MainActivity.actionStart(this);
    }

    /**
     * Only afterTextChanged reacts to phone input.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //手机号校验通过时刷新图片验证码
        if(!CheckUtils.checkPhone(this,s.toString().trim(),null))
            return ;
        // The captcha reload uses the untrimmed field text, while the check above used the trimmed
        // value.
        imageCodeView.setImagePath(login_phone.getText().toString());
    }
}
