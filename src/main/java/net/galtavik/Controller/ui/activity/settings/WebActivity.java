package net.galtavik.Controller.ui.activity.settings;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ui.BaseActivity;

/**
 * 网页界面：显示调用方传来的标题和网址（帮助、关于、服务协议等）。
 */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_TITLE_WEB = "EXTRA_TITLE_WEB";
    public static final String EXTRA_URL_WEB = "EXTRA_URL_WEB";

    private WebView webView;

    @Override
    public void setTitleMsg(TextView mTitleTv) {
        mTitleTv.setText(getIntent().getStringExtra(EXTRA_TITLE_WEB));
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        webView = (WebView) findview(R.id.web_activity_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Links open in this page instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL_WEB);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
