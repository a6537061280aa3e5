/*
 * Collects a feedback message and a contact entry and submits them through MineModel.addFeedback.
 * The back button and the submit button share one click handler. Validation, the request and
 * closing this screen on success all happen in MineModel.
 */
package com.dorreza.yaoshitiku.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorreza.yaoshitiku.R;
import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.mine.model.MineModel;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText content;

    private EditText phone;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.view_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.view_title)).setText("问题反馈");

        content=findViewById(R.id.content);
        phone=findViewById(R.id.phone);
        findViewById(R.id.feedback_button).setOnClickListener(this);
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
            case R.id.feedback_button:
                // Passes the raw text unchecked, because addFeedback does the empty and length
                // checks and shows the toasts. Since addFeedback finishes the passed context on
                // success, this activity must be the one passed.
                MineModel.addFeedback(this,content.getText().toString(),phone.getText().toString());
                break;
        }
    }
}
