/*
 * Main screen with a play/pause toggle and a button that opens VideoActivity. The toggle asks the
 * shared PlayerMusic instance whether it is playing, then flips the player and starts or stops
 * playService to match, so the player and its service stay in step.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(v -> playPause());
        findViewById(R.id.video).setOnClickListener(v ->
                startActivity(new Intent(this, VideoActivity.class)));
    }

    private void playPause() {
        // The application context outlives this screen, so the radio goes on in the background
        PlayerMusic player = PlayerMusic.getInstance(getApplicationContext());
        Intent service = new Intent(this, playService.class);
        // The branch follows the player's own state rather than a field here, so a new activity
        // still pauses a radio that is already playing.
        if (!player.isPlaying()) {
            player.play();
            startService(service);
            playButton.setText("Pausar");
        } else {
            player.pause();
            stopService(service);
            playButton.setText("Reproducir");
        }
    }
}
