/*
 * Compound view that shows agreement and policy links and, on a tap, opens the matching bundled
 * HTML page in WebActivity with a fixed title.
 */
package com.dorreza.yaoshitiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.WebActivity;

public class AgreementLayout extends RelativeLayout implements View.OnClickListener {
    public AgreementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout, so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_ageeement,this,true);
        findViewById(R.id.agreement).setOnClickListener(this);
        findViewById(R.id.policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.agreement:
                WebActivity.actionStartUrl(getContext(), "file:///android_asset/RegistrAgreement.html", "用户协议");
                break;
            case R.id.policy:
                WebActivity.actionStartUrl(getContext(), "file:///android_asset/PrivacyPolicy.html", "隐私政策");
                break;

        }
    }
}
