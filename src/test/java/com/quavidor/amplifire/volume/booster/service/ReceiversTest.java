/*
 * Robolectric tests of the service's receivers and their notices. A notice with id 1 is posted
 * when the volume changes a third time outside a ring, five hours or more after the stored
 * LAST_ACTIVE time, with notices on and music below its maximum. A second notice is posted when a
 * call rings and then goes idle without being answered while the ring volume is below a third of
 * its maximum, and not while FIRSTMISS is set. Some tests send broadcasts to receivers that
 * SupportService registered; others call onReceive directly. The settings are shared preferences
 * that each step sets before it triggers a receiver.
 */
package com.quavidor.amplifire.volume.booster.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.quavidor.amplifire.volume.booster.activity.MainActivity;
import com.quavidor.amplifire.volume.booster.activity.NoneActivity;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private static final String VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Each hour is 3,600,000 ms; the long suffix keeps multiples such as 6 * HOUR from overflowing
     * int.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    private Notification notice() {
        // Null when no notice with id 1 has been posted, which is how the tests assert that
        // nothing was shown.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to registered receivers before the test
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent callState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    /**
     * Calling onReceive directly bypasses registration, so these checks need no running service.
     */
    private static void changeVolume(VolumeBroadcast receiver, Context context, int times) {
        for (int i = 0; i < times; i++) {
            receiver.onReceive(context, new Intent(VOLUME_CHANGED));
        }
    }

    @Test
    public void everyThirdVolumeChangePostsTheBoostNotice() {
        ServiceController<SupportService> service = Robolectric.buildService(SupportService.class).create();
        broadcast(new Intent(VOLUME_CHANGED));
        broadcast(new Intent(VOLUME_CHANGED));
        // Two changes are not enough; the notice appears on the third.
        assertNull(notice());

        broadcast(new Intent(VOLUME_CHANGED));
        Intent open = shadowOf(notice().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false));
        // Posting the notice records a LAST_ACTIVE time, which the five-hour wait is measured
        // from.
        assertTrue(SharedPreferencesUtil.getTagValueLong(app, "LAST_ACTIVE", 0L) > 0);

        service.destroy();
        // Destroying the service must unregister every receiver it registered.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void volumeNoticeWaitsFiveHoursAndHeedsTheSettings() {
        // Four hours is under the five-hour wait, so three changes post nothing.
        SharedPreferencesUtil.setTagValueLong(app, "LAST_ACTIVE", System.currentTimeMillis() - 4 * HOUR);
        changeVolume(new VolumeBroadcast(), app, 3);
        assertNull(notice());

        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", false);
        SharedPreferencesUtil.setTagValueLong(app, "LAST_ACTIVE", System.currentTimeMillis() - 6 * HOUR);
        changeVolume(new VolumeBroadcast(), app, 3);
        assertNull(notice());

        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", true);
        // With music already at its maximum no notice is posted, even after the wait and with
        // notices on.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        changeVolume(new VolumeBroadcast(), app, 3);
        assertNull(notice());

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        changeVolume(new VolumeBroadcast(), app, 3);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void missedCallAtLowRingVolumeIsNotified() {
        // With a maximum of 7, this is 7 / 3 - 1 = 1, below a third of the maximum.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 3 - 1, 0);
        Robolectric.buildService(SupportService.class).create();
        broadcast(callState(TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        // Ringing followed straight by idle, with no off-hook state, is what counts as a missed
        // call.
        broadcast(callState(TelephonyManager.EXTRA_STATE_IDLE));

        Intent open = shadowOf(notice().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("FROM_NOTI_CALL", false));
        // Dismissing the notice opens NoneActivity, which the dismissal test shows clears
        // FIRSTMISS.
        assertEquals(NoneActivity.class.getName(), shadowOf(notice().deleteIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void answeredSuppressedOrLoudCallsAreNotNotified() {
        MyCallReceiver receiver = new MyCallReceiver();
        audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        // Off-hook between ringing and idle means the call was answered, so no notice is posted
        // even at volume 0.
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            receiver.onReceive(app, callState(state));
        }
        assertNull(notice());

        SharedPreferencesUtil.setTagEnable(app, "FIRSTMISS", true);
        receiver.onReceive(app, callState(TelephonyManager.EXTRA_STATE_RINGING));
        receiver.onReceive(app, callState(TelephonyManager.EXTRA_STATE_IDLE));
        assertNull(notice());

        SharedPreferencesUtil.setTagEnable(app, "FIRSTMISS", false);
        // A ring volume of exactly a third of the maximum is not low enough for a notice.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 3, 0);
        receiver.onReceive(app, callState(TelephonyManager.EXTRA_STATE_RINGING));
        receiver.onReceive(app, callState(TelephonyManager.EXTRA_STATE_IDLE));
        assertNull(notice());
    }

    @Test
    public void volumeChangesWhileRingingAreNotCounted() {
        VolumeBroadcast volume = new VolumeBroadcast();
        new MyCallReceiver().onReceive(app, callState(TelephonyManager.EXTRA_STATE_RINGING));
        // Changes made while the phone rings are not counted, so after idle three more are needed.
        changeVolume(volume, app, 3);
        new MyCallReceiver().onReceive(app, callState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        new MyCallReceiver().onReceive(app, callState(TelephonyManager.EXTRA_STATE_IDLE));
        changeVolume(volume, app, 2);
        assertNull(notice());
        changeVolume(volume, app, 1);
        assertTrue(notice() != null);
    }

    @Test
    public void dismissingTheMissedCallNoticeClearsFirstMiss() {
        SharedPreferencesUtil.setTagEnable(app, "FIRSTMISS", true);
        NoneActivity none = Robolectric.buildActivity(NoneActivity.class).create().get();
        // The default passed is true, so reading false proves that false was stored.
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", true));
        assertTrue(none.isFinishing());
    }

    @Test
    public void stoppedSupportServiceIsStartedAgainWhileNoticesAreOn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Launching MainActivity starts services; clearing them leaves only a restart to be seen.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(SupportService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // With notices on, destroying SupportService starts it again.
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        SharedPreferencesUtil.setTagEnable(app, "ENABLE_NOTI", false);
        Robolectric.buildService(SupportService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
