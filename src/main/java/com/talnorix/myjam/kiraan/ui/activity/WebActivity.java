package com.talnorix.myjam.kiraan.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.base.BaseActivity;
import com.talnorix.myjam.kiraan.base.BasePresenter;

/**
 * A banner's link shown inside the app. No presenter is made for this screen.
 */
public class WebActivity extends BaseActivity<BasePresenter> {

    public static final String EXTRA_URL = "url";

    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.web_view);
        // Pages the ad leads to stay in this screen too.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
