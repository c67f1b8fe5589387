/*
 * Shows a fixed web video page in a WebView with JavaScript enabled. Pressing Back first steps
 * back through the WebView's own history and only then leaves the activity. Any link the page
 * navigates to is handed to an outside app through an ACTION_VIEW intent instead of loading inside
 * the view.
 */
package com.example.myapplication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class VideoActivity extends AppCompatActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        webview = findViewById(R.id.webview);
        webView();
    }

    private void webView() {
        WebSettings webSettings = this.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyWebViewClient());
        webview.loadUrl("http://video.example/video/player.html");
    }

    @Override
    public void onBackPressed() {
        // Back stays inside the page history until none is left.
        if (this.webview.canGoBack()) {
            webview.goBack();
        }else{
            super.onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            "stackoverflow.com".equals(Uri.parse(url).getHost());

            // Every navigated link is opened outside the WebView
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
            }
            // Returning true stops the WebView from loading the URL itself. If no app can handle
            // the link, the exception is swallowed and the navigation is simply dropped.
            return true;
        }
    }
}
