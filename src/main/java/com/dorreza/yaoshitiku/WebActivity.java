/*
 * Shows web content in one screen, fed in two ways: actionStartUrl passes a URL and
 * actionStartBody passes a parcelable InformationItemBean. The chosen mode travels in the Intent
 * as WEB_ACTION_TYPE. initView configures the WebView and its client. BaseActivity then calls
 * getData, which reads the extras and loads the URL, inline HTML built by HtmlUtils, or the item's
 * content_url. The informationItemBean field links getData to the client's onPageFinished, which
 * uses it to load an addon URL, and onDestroy releases the WebView.
 */
package com.dorreza.yaoshitiku;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorreza.yaoshitiku.base.BaseActivity;
import com.dorreza.yaoshitiku.http.API;
import com.dorreza.yaoshitiku.information.bean.InformationItemBean;
import com.dorreza.yaoshitiku.utils.HtmlUtils;
import com.dorreza.yaoshitiku.utils.LogUtils;
import com.dorreza.yaoshitiku.utils.ToastUtils;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private TextView view_title;
    private View top_group ;
    private TextView top_title,top_time;
    private WebView webView;
    private static final String WEB_ACTION_TYPE = "WEB_ACTION_TYPE";
    private static final String WEB_URL = "WEB_URL";
    private static final String WEB_BODY = "WEB_BODY";
    private static final String WEB_TITLE = "WEB_TITLE";
    public static final int ACTION_TYPE_DEFAULT = 1;
    public static final int ACTION_TYPE_BODY = 2;
    /**
     * Null in URL mode; getData sets it in body mode and onPageFinished reads it.
     */
    private InformationItemBean informationItemBean = null;
    public static void actionStartUrl(Context context, String web_url,String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_ACTION_TYPE, ACTION_TYPE_DEFAULT);
        intent.putExtra(WEB_URL, web_url);
        intent.putExtra(WEB_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The bean travels as a Parcelable extra, so InformationItemBean must stay Parcelable for
     * getParcelableExtra to read it back.
     */
    public static void actionStartBody(Context context, InformationItemBean informationItemBean,String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_ACTION_TYPE, ACTION_TYPE_BODY);
        intent.putExtra(WEB_BODY, informationItemBean);
        intent.putExtra(WEB_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        view_title = findViewById(R.id.view_title);
        top_group = findViewById(R.id.view_title_group);
        top_title = findViewById(R.id.title);
        top_time = findViewById(R.id.time);
        webView = findViewById(R.id.webView);
        //设置支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //允许前端调用
        webView.addJavascriptInterface(this, "ANDROID");
        // Single-column layout, wide viewport and overview mode together make pages lay out to the
        // screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    ToastUtils.show(WebActivity.this,"未安装客户端！");
                    return false;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error, so such pages show no
                // content.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only body mode sets the bean, so URL mode never loads an addon, and an empty
                // addon string is skipped.
                if (informationItemBean != null){
                    if (!TextUtils.isEmpty(informationItemBean.getWebview_addon())){
                        webView.loadUrl(informationItemBean.getWebview_addon());
                    }
                }
            }

        });

        findViewById(R.id.view_back).setOnClickListener(this);
    }

    @Override
    protected void getData(int page, boolean isRefresh) {
        // A missing type falls back to URL mode.
        int actionType = getIntent().getIntExtra(WEB_ACTION_TYPE, ACTION_TYPE_DEFAULT);
        //标题
        String title = getIntent().getStringExtra(WEB_TITLE);
        view_title.setText(title);
        switch (actionType){
            case ACTION_TYPE_DEFAULT:{
                top_group.setVisibility(View.GONE);
                String web_url = getIntent().getStringExtra(WEB_URL);
                webView.loadUrl(web_url);
            }
            break;
            case ACTION_TYPE_BODY:{
                informationItemBean = getIntent().getParcelableExtra(WEB_BODY);
                // Without the bean there is nothing to show, so the header texts and the WebView
                // stay empty.
                if (informationItemBean == null ) return;
                top_title.setText(informationItemBean.getBrief_desc());
                top_time.setText(informationItemBean.getCreatetime());
                switch (informationItemBean.getMetatype()){
                    case 1:{
                        // Metatype 1 is inline HTML. The base URL lets relative links and images
                        // in the content resolve against API.BASE_URL.
                        webView.loadDataWithBaseURL(API.BASE_URL, HtmlUtils.getHtmlData(informationItemBean.getContent(),null), "text/html", "utf-8", null);
                    }
                    break;
                    case 2:{
                        // Metatype 2 hides the title/time header and loads the page from
                        // content_url.
                        top_group.setVisibility(View.GONE);
                        webView.loadUrl(informationItemBean.getContent_url());
                    }
                    break;
                    // Any other metatype only logs and leaves the WebView blank.
                    default:LogUtils.e("TAG","未知错误");
                }
            }
            break;
            default:break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy keeps later code from reaching a destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
