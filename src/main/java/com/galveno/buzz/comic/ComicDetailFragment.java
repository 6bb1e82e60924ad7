/*
 * Shows one page URL in a WebView with JavaScript and DOM storage enabled, themed by a toolbar
 * theme and status bar colour taken from its arguments. The host FullscreenActivity sends back
 * presses to fragmentBackPressed, which steps back through the WebView history. If a main-frame
 * load fails, the client loads a local error page and sets isError. The next back press then
 * returns false and hands the press back to the activity instead of stepping back. The fragment
 * registers itself with the activity on attach and detaches the listener on detach.
 */
package com.galveno.buzz.comic;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galveno.buzz.FullscreenActivity;
import com.galveno.buzz.R;
import com.galveno.buzz.buzz.BaseFragment;
import com.galveno.buzz.manager.FabricLogger;

public class ComicDetailFragment extends BaseFragment implements FullscreenActivity.BackPressed {
    private static final String URL = "url";
    private WebView webView;
    private String url;
    private int toolbarTheme;
    private int statubarColor;
    /**
     * Set by a main-frame load error and cleared when fragmentBackPressed declines a back press.
     */
    private boolean isError;

    /**
     * A value of -1 for toolbarTheme selects the app theme, and -1 for statusBarColor leaves the
     * status bar untouched.
     */
    public static ComicDetailFragment newInstance(int statusBarColor, int toolbarTheme, String url) {
        ComicDetailFragment fragment = new ComicDetailFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt("TOOLBAR_THEME_RES", toolbarTheme);
        args.putInt("STATUSBAR_COLOR", statusBarColor);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(URL);
            toolbarTheme = getArguments().getInt("TOOLBAR_THEME_RES");
            statubarColor = getArguments().getInt("STATUSBAR_COLOR");
        }
        // The instance, with its url and isError, is kept across configuration changes instead of
        // being rebuilt.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FabricLogger.getInstance().sendEvent(getClass().getSimpleName());
        // Cloning the activity's inflater with a ContextThemeWrapper applies the chosen theme only
        // to views inflated here.
        int theme = ((toolbarTheme != -1) ? toolbarTheme : R.style.BuzzAppTheme);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), theme);
        LayoutInflater localInflater = getActivity() != null ?
                getActivity().getLayoutInflater().cloneInContext(wrapper) : inflater;

        View view = localInflater.inflate(R.layout.fragment_comic_detail, container, false);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.webview);
        // Without a url the fragment removes itself. The WebView settings and client below are
        // still applied in that case.
        if(url != null) {
            webView.loadUrl(url);
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets every link load inside this WebView rather than in another
                // app.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for subresources such as images or scripts keep the current page and do
                // not switch to the error page.
                if (!request.isForMainFrame()) {
                    super.onReceivedError(view, request, error);
                    return;
                }
                isError = true;
                // stopLoading and clearView each sit in their own try, so an exception in either
                // one still lets the error page load.
                try {
                    view.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    view.clearView();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (view.canGoBack()) {
                    view.goBack();
                }

                view.loadUrl("file:///android_asset/htmls/error.html");
                super.onReceivedError(view, request, error);
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is registered only when the host is a FullscreenActivity.
        if(context instanceof FullscreenActivity && getActivity() != null) {
            ((FullscreenActivity) getActivity()).setOnListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(getActivity() != null) {
            ((FullscreenActivity) getActivity()).detachListener();
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The status bar is left alone for -1. setStatusBarColor needs API 21, and statubarColor
        // is resolved as a colour resource.
        if (getActivity() != null && (statubarColor != -1)) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getActivity().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), statubarColor));

            }
        }
    }

    @Override
    public boolean fragmentBackPressed() {
        // For example, after an error isError is true, so the method resets the flag and returns
        // false even when history exists. A later back press then steps through history again.
        if(webView.canGoBack() && !isError) {
            webView.goBack();
            return true;
        }
        isError = false;
        return false;
    }
}
