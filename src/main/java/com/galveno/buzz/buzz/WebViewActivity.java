/*
 * Opens the URL passed in the WEB_VIEW_PARAMS_DATA intent extra in a full-screen WebView, or
 * closes at once when that extra is missing or empty. Location and multiple windows are enabled.
 * Page titles become the window title. Both link clicks and pages opened as new windows are loaded
 * back into the same WebView.
 */
package com.galveno.buzz.buzz;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galveno.buzz.R;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("WEB_VIEW_PARAMS_DATA");
        Log.i("WebView", "url : " +  url);

        // finish runs before setContentView, so no layout is inflated for an empty URL.
        if(TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.web_view_container);

        WebSettings settings = webView.getSettings();
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getWindow().setTitle(title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is enabled above, so the page's request is granted for this visit.
                callback.invoke(origin, true, false);
            }

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new view is not attached to any layout here. It only captures the popup's
                // first navigation and forwards that URL to the original view.
                WebView newView = new WebView(view.getContext());
                newView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest r) {
                        view.loadUrl(r.getUrl().toString());
                        return true;
                    }
                });
                // Handing the new view back through the message's transport completes the window
                // request; returning true tells WebView that a window was supplied.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
