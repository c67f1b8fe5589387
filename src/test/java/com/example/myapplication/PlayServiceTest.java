/*
 * Starts playService directly under Robolectric and pins down what a start request must do. The
 * service runs in the foreground with a notification that reopens MainActivity, and it holds a
 * wake lock and one Wi-Fi lock while running. In onDestroy it releases both locks.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    @Test
    public void runsInTheForegroundWithItsNotificationAndLocks() {
        playService service = Robolectric.buildService(playService.class).create().get();
        // START_STICKY asks the system to recreate the service after killing it.
        int started = service.onStartCommand(new Intent(service, playService.class), 0, 1);
        assertEquals(Service.START_STICKY, started);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Radio Online", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Se esta reproduciendo en segundo plano",
                notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // CLEAR_TOP makes a tap on the notification return to an existing MainActivity rather than
        // stacking a new one on top.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        WifiManager wifi = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        assertEquals(1, shadowOf(wifi).getActiveLockCount());

        // A second start comes before destroy, so the zero lock count below shows that repeated
        // starts leave no lock that onDestroy fails to release.
        service.onStartCommand(new Intent(service, playService.class), 0, 2);
        service.onDestroy();
        assertFalse(wakeLock.isHeld());
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }
}
