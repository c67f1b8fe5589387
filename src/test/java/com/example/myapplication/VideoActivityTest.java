/*
 * Opens VideoActivity the way MainActivity does and checks its web view. The fixed player page
 * loads with JavaScript enabled. Links tapped in the page are sent to an outside ACTION_VIEW
 * activity instead of the web view. Back steps through web history before it finishes the screen.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private static final String PAGE = "http://video.example/video/player.html";

    @Test
    public void loadsThePageOpensLinksOutsideAndGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.video).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Building from the intent MainActivity actually started covers how the two screens are
        // wired, not VideoActivity alone.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        String link = "http://video.example/video/other.html";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        // The override returns true and the last loaded URL stays the player page, so the web view
        // itself never navigates away.
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        String mail = "mailto:radio@example.com";
        // A mailto link takes the same route, so the client does not restrict this handling to web
        // links.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, mail));
        assertEquals(mail, shadowOf(activity).getNextStartedActivity().getDataString());

        // With two history entries, the first Back press calls goBack and keeps the activity open.
        // Once no earlier page remains, the next press finishes it.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory(link);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
