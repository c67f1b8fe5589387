/*
 * A started, unbound service meant to keep a radio stream alive in the background. On Android O
 * and later, onCreate registers a notification channel and moves the service to the foreground
 * with an ongoing notification that reopens MainActivity. Each start command discards any earlier
 * MediaPlayer, creates a new one pointed at a fixed stream, and takes a partial wake lock and a
 * Wi-Fi lock; both locks are created once and reused across starts. onDestroy releases the player
 * and whichever locks are still held.
 */
package com.example.myapplication;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

public class playService extends Service {

    MediaPlayer mediaPlayer;
    PowerManager.WakeLock wakeLock;
    WifiManager.WifiLock wifiLock;

    @Override
    public void onCreate() {
        notification();
    }
    private void notification(){
        // Below Android O no channel is created and startForeground is never called, so the
        // service runs as an ordinary background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "1";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Radio Online",
                    NotificationManager.IMPORTANCE_HIGH);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(channel);
                }
                String notificationMsg = "Se esta reproduciendo en segundo plano";
                // Tapping the notification opens MainActivity. FLAG_ACTIVITY_CLEAR_TOP removes any
                // activities stacked above an existing MainActivity.
                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.exo_notification_small_icon)
                        .setContentTitle("Radio Online")
                        .setTicker("Radio Online")
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setNumber(100)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent)
                        .setContentText(notificationMsg)
                        .setChannelId(CHANNEL_ID)
                        .build();

                // The notification id must be non-zero for startForeground. Reusing id 1 replaces
                // the same notification rather than adding another one.
                startForeground(1, notification);

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Releasing the previous player first means repeated start commands never leave two
        // players holding resources.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource("http://203.0.113.10:8133/live");
        }catch (Exception e){

        }
        // Makes the MediaPlayer hold its own partial wake lock while playing, on top of the lock
        // below.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        final PowerManager pm = (PowerManager)getBaseContext().getSystemService(Context.POWER_SERVICE);
        // Wake locks are reference-counted by default, so the isHeld check keeps repeated starts
        // from stacking acquisitions that onDestroy's single release could not undo.
        if (wakeLock == null) wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mywakelocktag");
        if(wakeLock != null) {
            if (!wakeLock.isHeld()) wakeLock.acquire();
        }

        // Follows the same create-once, acquire-if-not-held pattern as the wake lock, keeping
        // Wi-Fi awake for streaming while the screen is off.
        if (wifiLock == null) wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

        if(wifiLock != null) {
            if (!wifiLock.isHeld()) wifiLock.acquire();
        }
        // START_STICKY asks the system to recreate the service after killing it. The intent may
        // then be null, which is harmless here because it is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) mediaPlayer.release();
        // The isHeld checks avoid releasing a lock that was never acquired or was already
        // released, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();
    }
}
