/*
 * Keeps one shared ExoPlayer that streams audio from a fixed HTTP address. getInstance creates the
 * player the first time it is called. The constructor sets up an adaptive track selector and a
 * bandwidth meter, then prepares a progressive source at once. play() swaps in a fresh source,
 * prepares it and asks for playback; pause() and stop() only withdraw that request. release()
 * frees the player and clears the shared instance, so the next getInstance call builds a new
 * player.
 */
package com.example.myapplication;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerMusic {
    /**
     * Both the constructor and play() read this address through urlStreaming.
     */
    private static final String URL = "http://stream.example:8322/stream";
    private SimpleExoPlayer exoPlayer;
    private Uri urlStreaming;
    /**
     * Held statically so play() can build its data source factory. It is set only when an instance
     * is first created, so a context passed to later getInstance calls is ignored until release().
     */
    private static Context context;
    private MediaSource mediaSource;

    private static PlayerMusic instance;

    /**
     * The context argument matters only while no instance exists.
     */
    public static PlayerMusic getInstance(Context context){
        if (instance == null){
            PlayerMusic.context = context;
            PlayerMusic.instance = new PlayerMusic(context);
        }
        return PlayerMusic.instance;
    }

    private PlayerMusic(Context context) {
        this.urlStreaming = Uri.parse(URL);

        // 1. Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

// 2. Create the player
        exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter).build();

        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // A progressive source reads the stream as one continuous file rather than as adaptive
        // segments.
        this.mediaSource =  new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(this.urlStreaming);
        // Foreground mode keeps the player's codecs and resources held even while it is paused.
        exoPlayer.setForegroundMode(true);
        exoPlayer.setShuffleModeEnabled(true);
        // Preparing here starts buffering early, but nothing plays until play() sets
        // play-when-ready.
        exoPlayer.prepare(this.mediaSource);
    }

    public void play(){
        // Each call replaces the prepared source with one whose HTTP requests carry this user
        // agent. Because prepare() resets the player, every call restarts from the live stream
        // instead of resuming.
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(PlayerMusic.context , Util.getUserAgent(PlayerMusic.context, "streamingapploading"));
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(defaultDataSourceFactory);
        MediaSource mediaSource = factory.createMediaSource(this.urlStreaming);
        this.exoPlayer.setForegroundMode(true);
        this.exoPlayer.prepare(mediaSource);
        this.exoPlayer.setPlayWhenReady(true);

    }
    public void pause(){
        this.exoPlayer.setPlayWhenReady(false);
    }

    public void stop(){
        // Like pause(), this only clears play-when-ready and leaves the source loaded.
        this.exoPlayer.setPlayWhenReady(false);
    }


    public boolean isPlaying() {
        // This reports the requested state, not actual output, so it is already true while the
        // stream is still buffering after play().
        return this.exoPlayer.getPlayWhenReady();
    }

    public void release() {
        this.exoPlayer.release();
        // Clearing the reference lets getInstance build a new player. This object must not be used
        // after release().
        PlayerMusic.instance = null;
    }
}
