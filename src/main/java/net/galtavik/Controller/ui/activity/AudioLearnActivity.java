/*
 * Shows the video learning page in a WebView with JavaScript enabled, loading the path built by
 * NovaHttpClient.GetFullURL.
 */
package net.galtavik.Controller.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.ui.BaseActivity;

/**
 *视频学习；
 */
public class AudioLearnActivity extends BaseActivity {

    private WebView mWebview;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("视频学习");
    }

    @Override
    public void initialControl() {
        this.setTitleContentVisible(0);
        mWebview = (WebView) findview(R.id.audio_learn_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Wide viewport lets the loaded page's viewport meta tag set its layout width.
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.loadUrl(NovaHttpClient.GetFullURL("/api/videoroute"));
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_audio_learn;
    }

    @Override
    public void onClickEvent(View view) {

    }
}
