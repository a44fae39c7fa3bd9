/*
 * WebViewClient for the activity's web view. It keeps every navigation inside the view, leaves SSL
 * errors to the superclass handling, and hides the activity's loading indicator when a page
 * finishes.
 */
package app.bridge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvinia.jp.cb.MainActivity;

public final class MainWebViewClient extends WebViewClient {

    public final MainActivity activity;

    public MainWebViewClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app. The request-based overload below does the same.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The superclass gets activity.webView rather than the view argument. hideLoading runs on
        // each page finish, including later navigations.
        super.onPageFinished(activity.webView, url);
        activity.hideLoading();
    }
}
