/*
 * Opens a screen that holds only a WebView, with its title and page taken from the starting
 * intent's extras.
 */
package com.belrorix.filter.frames.high.cache;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a page, e.g. a bundled asset, under the given title. Extras: "title" and "url".
 */
public class HtmlViewer extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // Without a title extra the activity keeps its own title.
        if (title != null) {
            setTitle(title);
        }
        webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
