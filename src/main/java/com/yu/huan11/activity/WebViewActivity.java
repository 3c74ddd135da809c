/*
 * Shows a title above a WebView. start and open both put "url" and "title" into the intent and
 * launch this activity. onCreate sets the title text and loads the url.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yu.huan11.R;

/**
 * In-app browser: a title above a WebView that loads the given url.
 */
public class WebViewActivity extends BaseActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void open(Context context, String url, String title) {
        start(context, url, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_web_content);
        // A plain WebViewClient makes links tapped in the page load inside this WebView instead of
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
