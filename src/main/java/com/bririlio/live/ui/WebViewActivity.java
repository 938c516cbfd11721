/*
 * Shows a page in a web view under a title bar that has a back button. Callers start it through
 * the actionStart overloads, which put a title and a URL into the intent. initData reads them
 * back, and initView configures the web view, loads the URL and sets the title. The two agreement
 * page types map to fixed URLs and localized titles.
 */
package com.bririlio.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends BaseActivity {
    public static final String INTENT_TYPE = "intent_type";
    public static final int TYPE_CUSTOM = 0;

    public static final int TYPE_USER_AGREEMENT = 1;
    public static final int TYPE_PRIVACY = 2;

    public static final String INTENT_URL = "intent_url";
    public static final String INTENT_TITLE = "intent_title";

    public static final String URL_USER_AGREEMENT =  "https://dev-api.app.example/static/protocols/useProtocol.html";
    public static final String URL_PRIVACY = "https://dev-api.app.example/static/protocols/privacy.html";

    TextView tvTitleName;
    AdvancedWebView mWebView;
    ImageView ivTitleBack;

    private String mTitle;
    private String mParamUrl;

    ///类型 1=用户协议 2=隐私政策
    public static void actionStart(Context context, int type) {
        // For any type other than the two handled cases, both values stay empty, and the activity
        // opens with an empty title and URL.
        String title = "";
        String url = "";
        switch (type) {
            case TYPE_USER_AGREEMENT:
                title = context.getString(R.string.user_agreement);
                url = URL_USER_AGREEMENT;
                break;
            case TYPE_PRIVACY:
                title = context.getString(R.string.setting_private);
                url = URL_PRIVACY;
                break;
        }
        actionStart(context, title, url);
    }

    public static void actionStart(Context context, String title) {
        actionStart(context, "论文", title);
    }

    /**
     * Every overload ends here. The extras are keyed by INTENT_TITLE and INTENT_URL, the same keys
     * initData reads.
     */
    public static void actionStart(Context context, String title, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(INTENT_TITLE, title);
        starter.putExtra(INTENT_URL, url);
        context.startActivity(starter);
    }

    @Override
    public IPresent createPresenter() {
        // No presenter is used; the page needs only the intent extras.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle bundle) {
        mTitle = getIntent().getStringExtra(INTENT_TITLE);
        mParamUrl = getIntent().getStringExtra(INTENT_URL);
    }

    @Override
    public void initView() {
        super.initView();
        // The web view is configured before loadUrl so that JavaScript and the client are in place
        // when the first page loads.
        initWebView();
        mWebView.loadUrl(mParamUrl);
        tvTitleName.setText(mTitle);
        ivTitleBack.setOnClickListener(v -> finish());
    }

    private void initWebView() {
        // Color 0 is fully transparent, and the background alpha is zeroed too, so the activity
        // background shows through behind the page.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning the default result keeps link navigation inside this web view instead
                // of handing it to another app.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
    }
}
