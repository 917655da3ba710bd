/*
 * Holds one static MediaPlayer shared with the activity and the visualizer code. It handles play
 * and pause commands that arrive as start intents. Play reads the track from the shared playlist
 * and index, and resumes the player instead of reloading it when the path has not changed.
 */
package com.quavidor.amplifire.volume.booster.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.quavidor.amplifire.volume.booster.constant.Constant;

import java.io.IOException;

/**
 * Plays the songs of Constant.mListSongPlaylist. The one player is made when the service is
 * created, so the visualizer has its audio session before anything plays.
 */
public class MusicPlayerService extends Service {
    /**
     * Public and static so that other classes can check isPlaying and read the audio session id.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * The file the player holds, which ACTION_PLAY resumes rather than loads again.
     */
    private String loadedPath;

    @Override
    public void onCreate() {
        super.onCreate();
        // The existing player is kept if the service is created again within the same process.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Constant.ACTION_PLAY.equals(intent.getAction())) {
            // The index is read from Constant at delivery time, and the list must be non-empty for
            // get to succeed.
            play(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getSongpath());
        } else if (intent != null && Constant.ACTION_PAUSE.equals(intent.getAction()) && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // If the system kills the service, it is not restarted with this intent.
        return START_NOT_STICKY;
    }

    private void play(String path) {
        // The same path continues from where it paused; a different path loads from the start.
        if (path.equals(loadedPath)) {
            mMediaPlayer.start();
            return;
        }
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // accepted.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Recorded only after a successful start, so a path that failed is loaded again on the
            // next play.
            loadedPath = path;
        } catch (IOException e) {
            // A failure is only logged, and the player is left without a started source.
            Log.e("MusicPlayerService", "cannot play " + path, e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
