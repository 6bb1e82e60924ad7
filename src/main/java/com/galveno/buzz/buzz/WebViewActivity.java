package com.galveno.buzz.buzz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galveno.buzz.R;

/**
 * Shows the web page whose URL comes in the WEB_VIEW_PARAMS_DATA intent extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("WEB_VIEW_PARAMS_DATA");
        Log.i("WebView", "url : " +  url);

        if(TextUtils.isEmpty(url))
            finish();

        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.web_view_container);

        WebSettings settings = webView.getSettings();
        settings.setGeolocationEnabled(true);
        // The page may open extra windows and ask for location.
        settings.setSupportMultipleWindows(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The window title follows the title of the loaded page.
                getWindow().setTitle(title);
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return false;
            }
        });
        webView.loadUrl(url);
    }
}
