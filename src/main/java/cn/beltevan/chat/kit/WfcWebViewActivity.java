/*
 * Shows a web page in a WebView, taking the address and toolbar title from the intent's "url" and
 * "title" extras.
 */
package cn.beltevan.chat.kit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltevan.chat.R;

/**
 * Shows the page at the extra "url" under the extra "title".
 */
public class WfcWebViewActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        // A WebViewClient keeps links the user follows inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
