/*
 * shouldOverrideUrlLoading loads the requested URL into the same WebView. The page start and
 * finish callbacks switch the progress view between VISIBLE and GONE.
 */
package com.galveno.buzz.views;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the WebView, and shows the given progress view, if any, while a page
 * loads.
 */
public class BuzzWebViewClient extends WebViewClient {

    /**
     * May be null; each use checks it first.
     */
    private final View progressView;

    public BuzzWebViewClient(View progressView) {
        this.progressView = progressView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the load is handled here, so no other app is asked to
        // open the link.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressView != null) progressView.setVisibility(View.GONE);
    }
}
