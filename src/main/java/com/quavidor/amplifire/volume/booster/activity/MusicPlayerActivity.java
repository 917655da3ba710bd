/*
 * Loads the device's songs into the shared Constant.mListSongPlaylist and drives
 * MusicPlayerService with start intents that carry only an action. Song taps, previous/next steps
 * and play/pause all pass through clickSong or sendToPlayer, and the service reads
 * Constant.positionInAlbum when each command arrives. The visualizer fragment is put into its
 * container on every create.
 */
package com.quavidor.amplifire.volume.booster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.adapter.SongListAdapterRcv;
import com.quavidor.amplifire.volume.booster.constant.Constant;
import com.quavidor.amplifire.volume.booster.equilizer.ImusicQueryFromMediaStore;
import com.quavidor.amplifire.volume.booster.fragment.Visualizer_fragment;
import com.quavidor.amplifire.volume.booster.service.MusicPlayerService;

/**
 * The songs of the device under the visualizer, with previous, play/pause and next buttons.
 * MusicPlayerService plays the song at Constant.positionInAlbum.
 */
public class MusicPlayerActivity extends AppCompatActivity implements SongListAdapterRcv.CommucationListSong {
    private SongListAdapterRcv adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        // The list is reloaded on every create, so a saved index can point past its end. For
        // example, index 15 with 12 songs is reset to 0, which keeps the service's
        // get(positionInAlbum) in range as long as the list is not empty.
        Constant.mListSongPlaylist = ImusicQueryFromMediaStore.getAllListSong(this);
        if (Constant.positionInAlbum >= Constant.mListSongPlaylist.size()) {
            Constant.positionInAlbum = 0;
        }
        adapter = new SongListAdapterRcv(this, Constant.mListSongPlaylist, this);
        adapter.setListener(this);
        RecyclerView rcvSong = findViewById(R.id.rcv_song);
        rcvSong.setLayoutManager(new LinearLayoutManager(this));
        rcvSong.setAdapter(adapter);
        findViewById(R.id.btn_previous).setOnClickListener(new StepClickListener(-1));
        findViewById(R.id.btn_next).setOnClickListener(new StepClickListener(1));
        findViewById(R.id.btn_play_pause).setOnClickListener(new PlayPauseClickListener());
        getSupportFragmentManager().beginTransaction().replace(R.id.visualizer_container, new Visualizer_fragment()).commit();
    }

    @Override
    public void clickSong(int position) {
        // The index must be written before the intent is sent, because the service looks it up
        // only when the command is delivered.
        Constant.positionInAlbum = position;
        adapter.notifyDataSetChanged();
        sendToPlayer(Constant.ACTION_PLAY);
    }

    private void sendToPlayer(String action) {
        // On first use startService creates the service, which runs its onCreate; after that each
        // call only delivers onStartCommand with the action.
        startService(new Intent(this, MusicPlayerService.class).setAction(action));
    }

    /**
     * Moves by the step through the list, wrapping around at either end.
     */
    class StepClickListener implements View.OnClickListener {
        /**
         * Either -1 or 1, from the previous and next buttons.
         */
        private int step;

        StepClickListener(int step) {
            this.step = step;
        }

        @Override
        public void onClick(View view) {
            // Adding size keeps the sum non-negative, because Java's % keeps the sign of the left
            // side. With 5 songs, previous from 0 gives (0 - 1 + 5) % 5 = 4, and next from 4 gives
            // (4 + 1 + 5) % 5 = 0. An empty list is skipped, since % 0 would throw
            // ArithmeticException.
            int size = Constant.mListSongPlaylist.size();
            if (size > 0) {
                clickSong((Constant.positionInAlbum + step + size) % size);
            }
        }
    }

    class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The player exists only after the service's onCreate, so before that the button sends
            // play. Play is sent only for a non-empty list, because the service indexes the list.
            if (MusicPlayerService.mMediaPlayer != null && MusicPlayerService.mMediaPlayer.isPlaying()) {
                sendToPlayer(Constant.ACTION_PAUSE);
            } else if (!Constant.mListSongPlaylist.isEmpty()) {
                sendToPlayer(Constant.ACTION_PLAY);
            }
        }
    }
}
