/*
 * Robolectric tests of the music player screen on a fake device. A content provider serves media
 * rows, songs point at empty temp files, ShadowMediaPlayer reports a fixed duration, and the
 * Visualizer shadow reports a capture range. setUpDevice creates MusicPlayerService without
 * starting it, and openFromMainScreen reaches the player through the main screen's button. deliver
 * passes each queued service intent to onStartCommand by hand, so playback changes only when a
 * test delivers them.
 */
package com.quavidor.amplifire.volume.booster.fragment;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Visualizer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.activity.MainActivity;
import com.quavidor.amplifire.volume.booster.activity.MusicPlayerActivity;
import com.quavidor.amplifire.volume.booster.constant.Constant;
import com.quavidor.amplifire.volume.booster.equilizer.ImusicQueryFromMediaStore;
import com.quavidor.amplifire.volume.booster.service.MusicPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h800dp qualifier gives a tall screen, so more list rows get laid out and can be read by
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicPlayerTest.DeviceVisualizer.class, qualifiers = "h800dp")
public class MusicPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] songs = new String[3];
    /**
     * Created but never started; deliver calls onStartCommand on it directly.
     */
    private ServiceController<MusicPlayerService> service;

    /** The device's part: the host's Visualizer reports no capture sizes. */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // The upper bound 1024 matches the length of the waveform array that the visualizer
            // test expects to see copied in full.
            return new int[]{128, 1024};
        }
    }

    /** The device's part: its MediaStore, with one entry whose file is gone. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Static so each test can set or extend the rows before the player queries the provider.
         */
        static Object[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores projection, selection and sort order and returns every row in this fixed
            // column order, so filtering in the app's query has no effect here.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DISPLAY_NAME});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpDevice() throws Exception {
        for (int i = 0; i < songs.length; i++) {
            songs[i] = File.createTempFile("song" + i, ".mp3").getPath();
        }
        // Durations are in milliseconds: 185000 is 3:05, 3665000 is 1:01:05 and 61000 is 1:01,
        // matching the time labels asserted below.
        DeviceMediaStore.rows = new Object[][]{
                {"1", "Alpha", "Ann", "A", 185000L, songs[0], 7L, "alpha.mp3"},
                {"2", "Beta", "Bob", "B", 3665000L, songs[1], 7L, "beta.mp3"},
                {"3", "Gone", "Gil", "G", 1000L, "/nowhere/gone.mp3", 7L, "gone.mp3"},
                {"4", "Gamma", "Gus", "C", 61000L, songs[2], 7L, "gamma.mp3"}};
        // Registered under media, the authority of MediaStore content URIs, so the app's audio
        // queries reach this provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // Every data source reports a 185000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        // positionInAlbum is static and outlives each test, so it is reset here.
        Constant.positionInAlbum = 0;
        service = Robolectric.buildService(MusicPlayerService.class).create();
    }

    private MusicPlayerActivity openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_visualizer).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), open.getComponent().getClassName());
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Drops services started while opening, so deliver sees only the requests made by the
        // test's clicks.
        shadowOf(app).clearStartedServices();
        return player;
    }

    /** Hands the player's last request to the service, as the system would. */
    private String deliver() {
        Intent request = shadowOf(app).getNextStartedService();
        // Passes startId 1, then runs 50 ms of work the service posts; the returned action shows
        // which request went through.
        service.get().onStartCommand(request, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return request.getAction();
    }

    private static View row(MusicPlayerActivity player, int position) {
        // findViewHolderForAdapterPosition has no holder for a row that is not laid out, and this
        // then throws.
        return ((RecyclerView) player.findViewById(R.id.rcv_song)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View row) {
        // The cast requires each row's background to be a plain color.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void listsTheSongsWithTheAdRowAndPlaysTheTappedOne() {
        MusicPlayerActivity player = openFromMainScreen();
        RecyclerView list = player.findViewById(R.id.rcv_song);
        // Three songs remain with the missing file skipped, while the adapter shows four items
        // because an ad row sits at position 2.
        assertEquals(3, Constant.mListSongPlaylist.size());
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(row(player, 2).findViewById(R.id.adView) != null);
        assertEquals("Gamma", ((TextView) row(player, 3).findViewById(R.id.txt_name_song)).getText().toString());
        assertEquals("3:05", ((TextView) row(player, 0).findViewById(R.id.text_time)).getText().toString());
        assertEquals("1:01:05", ((TextView) row(player, 1).findViewById(R.id.text_time)).getText().toString());

        // Tapping adapter row 3, Gamma, plays playlist index 2, because the ad row before it is
        // not counted.
        row(player, 3).performClick();
        assertEquals(Constant.ACTION_PLAY, deliver());
        assertEquals(2, Constant.positionInAlbum);
        assertEquals(DataSource.toDataSource(songs[2]), shadowOf(MusicPlayerService.mMediaPlayer).getDataSource());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        int playing = player.getResources().getColor(R.color.color_song_playing);
        assertEquals(playing, background(row(player, 3)));
        assertEquals(player.getResources().getColor(R.color.color_song_normal), background(row(player, 0)));
    }

    @Test
    public void nextAndPreviousWrapAroundAndPlayPauseResumes() {
        MusicPlayerActivity player = openFromMainScreen();
        // With three songs, next from 2 wraps to 0, and previous from 0 wraps back to 2.
        Constant.positionInAlbum = 2;
        player.findViewById(R.id.btn_next).performClick();
        assertEquals(0, Constant.positionInAlbum);
        player.findViewById(R.id.btn_previous).performClick();
        assertEquals(2, Constant.positionInAlbum);
        // Each click queued its own play request; both are delivered in order, leaving the player
        // on songs[2].
        assertEquals(Constant.ACTION_PLAY, deliver());
        assertEquals(Constant.ACTION_PLAY, deliver());
        assertEquals(DataSource.toDataSource(songs[2]), shadowOf(MusicPlayerService.mMediaPlayer).getDataSource());

        // Seeking first lets the check tell resume from restart: after pause and play, the
        // position must still be at least 5000 ms.
        MusicPlayerService.mMediaPlayer.seekTo(5000);
        player.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(Constant.ACTION_PAUSE, deliver());
        assertFalse(MusicPlayerService.mMediaPlayer.isPlaying());
        player.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(Constant.ACTION_PLAY, deliver());
        assertTrue(MusicPlayerService.mMediaPlayer.isPlaying());
        assertTrue(MusicPlayerService.mMediaPlayer.getCurrentPosition() >= 5000);
    }

    @Test
    public void withoutANetworkThereIsNoAdRowAndNoSongIsSkipped() throws Exception {
        // A fifth row with a real file is added before opening, so four playable songs remain once
        // the missing file is skipped.
        DeviceMediaStore.rows = Arrays.copyOf(DeviceMediaStore.rows, 5);
        DeviceMediaStore.rows[4] = new Object[]{"5", "Delta", "Dan", "D", 1000L, File.createTempFile("song4", ".mp3").getPath(), 7L, "delta.mp3"};
        // With no active network, the ad row is left out, so the four songs fill positions 0 to 3
        // in row order.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MusicPlayerActivity player = openFromMainScreen();
        assertEquals(4, ((RecyclerView) player.findViewById(R.id.rcv_song)).getAdapter().getItemCount());
        String[] names = {"Alpha", "Beta", "Gamma", "Delta"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(player, i).findViewById(R.id.txt_name_song)).getText().toString());
        }

        // A second player built directly, not from the main screen, still leaves exactly four
        // entries in the ad-free list.
        Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        assertEquals(4, ImusicQueryFromMediaStore.getdatawithoutads().size());
    }

    @Test
    public void visualizerShowsItsPickAndTheWaveformAndTouchTogglesTheButtons() {
        MusicPlayerActivity player = openFromMainScreen();
        Visualizer_fragment host = (Visualizer_fragment) player.getSupportFragmentManager().findFragmentById(R.id.visualizer_container);
        // The array is 1024 bytes, the top of the capture range, so a full capture is filled from
        // it.
        byte[] wave = new byte[1024];
        Arrays.fill(wave, (byte) 200);

        // Pick 0 should give a StaticViewPager holding the VisualizerView tagged SEA_PAGE_TAG, and
        // pick 5 a DrawingPanel that is itself the VisualizerView.
        for (int pick : new int[]{0, 5}) {
            Visualizer_fragment.randno = pick;
            host.show_layout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View shown = player.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
            VisualizerView visible = pick <= 1 ? (VisualizerView) shown.findViewWithTag(Constant.SEA_PAGE_TAG) : (VisualizerView) shown;
            assertEquals(pick <= 1, shown instanceof StaticViewPager);
            assertEquals(pick > 1, shown instanceof DrawingPanel);

            ShadowVisualizer capture = shadowOf(PlayerPagerFragment.visualizer);
            // The source copies waveform.length bytes from a 1024-byte array, so a larger capture
            // buffer would throw.
            capture.setSource(new ShadowVisualizer.VisualizerSource() {
                @Override
                public int getWaveForm(byte[] waveform) {
                    System.arraycopy(wave, 0, waveform, 0, waveform.length);
                    return Visualizer.SUCCESS;
                }
            });
            capture.triggerDataCapture();
            assertArrayEquals(wave, visible.bytes);

            // Whatever the state before, a tap at the centre must flip it and set both buttons to
            // match.
            boolean shownButtons = Visualizer_fragment.isVisible;
            View root = host.getView();
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, root.getWidth() / 2f, root.getHeight() / 2f, 0));
            assertEquals(!shownButtons, Visualizer_fragment.isVisible);
            assertEquals(shownButtons ? View.GONE : View.VISIBLE, Visualizer_fragment.button.getVisibility());
            assertEquals(shownButtons ? View.GONE : View.VISIBLE, Visualizer_fragment.buttonpre.getVisibility());
        }

        // nextInt always returns 1, so the next button's pick, like pick 0, should bring up the
        // pager.
        Visualizer_fragment.rnd = new Random() {
            @Override
            public int nextInt(int bound) {
                return 1;
            }
        };
        Visualizer_fragment.button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.frame).getView() instanceof StaticViewPager);
    }

    @Test
    public void leavingThePlayerReleasesTheCaptureAndStopsTheSwitching() {
        ActivityController<MusicPlayerActivity> screen = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        Visualizer_fragment.randno = 0;
        ((Visualizer_fragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.visualizer_container)).show_layout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Held so the Visualizer can still be checked after the screen is gone.
        Visualizer capture = PlayerPagerFragment.visualizer;

        screen.pause().stop().destroy();
        // getEnabled throwing IllegalStateException shows the Visualizer was released on leaving.
        assertThrows(IllegalStateException.class, capture::getEnabled);
        // No message with what 0 may stay queued on the switching handler after destroy.
        assertFalse(Visualizer_fragment.change_visualizer.hasMessages(0));
    }
}
