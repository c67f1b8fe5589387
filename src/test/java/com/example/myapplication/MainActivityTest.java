/*
 * Drives MainActivity under Robolectric. It checks that the app's launcher intent targets
 * MainActivity, then clicks play twice to confirm that the player and playService start and then
 * stop together. Finally it clicks the video button to confirm that VideoActivity is launched.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playPausesTheRadioAndItsServiceAndOpensTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Building the activity from the launch intent also covers the manifest's launcher entry.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Button play = activity.findViewById(R.id.play);

        play.performClick();
        // This relies on getInstance(app) returning the same player the click used through
        // getApplicationContext.
        assertTrue(PlayerMusic.getInstance(app).isPlaying());
        assertEquals(playService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The second click finds the player playing and takes the else branch, so a stop request
        // for the service is expected.
        play.performClick();
        assertFalse(PlayerMusic.getInstance(app).isPlaying());
        assertEquals(playService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.video).performClick();
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
