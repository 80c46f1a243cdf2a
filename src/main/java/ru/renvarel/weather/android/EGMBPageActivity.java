/*
 * Shows a single web page full screen, loading the address passed in the "URL" extra into a
 * WebView built in code rather than from a layout.
 */
package ru.renvarel.weather.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * One EGMB tab: shows the page whose address comes in the "URL" extra.
 */
public class EGMBPageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
