/*
 * Builds a new WebView in code each time the view is created and loads the "url" argument into it.
 * goBack lets the host use the page history for back presses, and onDestroyView destroys the view
 * and drops the reference.
 */
package com.pelvavo.novel.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavo.novel.view.base.BaseFragment;

/**
 * A web page: the "url" argument in a WebView, whose links open in the same view.
 */
public class Webfragment extends BaseFragment {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        // Pages may run scripts and use DOM storage; both are off in a WebView by default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links load in this view instead of leaving for an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Missing arguments or an empty url leave a blank view.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Goes back a page; false when the first page shows. */
    public boolean goBack() {
        // After onDestroyView the field is null, so this returns false and back presses go to the
        // host.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After destroy the field is set to null so no later call reaches the destroyed view.
        webView.destroy();
        webView = null;
    }
}
