/*
 * Holds app-wide static state shared by every caller, since each member is static and exists once:
 * flags, list and album positions, and a shared song list, plus fixed strings for a preference
 * key, page tags, broadcast actions and a data-count key. Page tags sit beside their page indexes,
 * and a private counter backs the swipe check.
 */
package com.quavidor.amplifire.volume.booster.constant;

import android.util.Log;

import com.quavidor.amplifire.volume.booster.equilizer.SongStruct;

import java.util.ArrayList;

/**
 * danh sach cac bien static dung chung cho cho ung dung
 */
public class Constant {
    public static boolean canClickMenu = false;
    public static boolean editing = false;
    public static boolean isPlayingFirst = false;

    //cac key sharepref
    public static final String IS_RATE = "is_rate";

    //cac tag va vi tri cua cac trang
    public static final String SEA_PAGE_TAG = "vv_sea";
    /**
     * Page indexes run 0 to 4: cover 0, bar 1, gd 2, sea 3, pulse 4. Each tag string is declared
     * next to its index, and PULSE_PAGE has no tag here.
     */
    public static final int SEA_PAGE = 3;

    public static final String GD_PAGE_TAG = "vv_gd";
    public static final int GD_PAGE = 2;

    public static final String BAR_PAGE_TAG = "vv_bar";
    public static final int BAR_PAGE = 1;

    public static final String COVER_PAGE_TAG = "siv";
    public static final int COVER_PAGE = 0;

    public static final int PULSE_PAGE = 4;

    //cac action cua broadcast
    public static final String ACTION_CLICK_NOTIFICATION = "volum_booster_click_notification";
    /**
     * Broadcast action names are plain strings, so a sender and a receiver match only when both
     * use the same constant.
     */
    public static final String ACTION_CLOSE_NOTIFICATION = "volum_booster_close_noti";
    public static final String ACTION_UPDATE_TIME = "volum_booster_update_currentime";
    public static final String ACTION_UPDATE_SONG_INFO = "volum_booster_update_song_info";
    public static final String ACTION_STOP_CHANGE_SEEKBAR = "volum_booster_stop_change_seekbar";
    public static final String ACTION_START_CHANGE_SEEKBAR = "volum_booster_start_change_seekbar";
    public static final String ACTION_PRE = "volume_booster_pre";
    public static final String ACTION_PLAY = "volume_booster_play";
    public static final String ACTION_PAUSE = "volume_booster_pause";
    public static final String ACTION_NEXT = "volume_booster_next";

    public static int fromToMain = 0;
    public static int currentPos = 0;

    /**
     * One static, mutable list is shared, so adding to it or clearing it from any caller changes
     * what every other reader sees.
     */
    public static ArrayList<SongStruct> mListSongPlaylist = new ArrayList<>();

    /*
    luu vi tri trong album
     */
    public static int positionInAlbum = 0;

    /**
     * Starts at 20 and is public and non-final, so any caller can change it for everyone.
     */
    public static int item_count = 20;
    public static final String GETDATA_COUNT = "getdata_count";

    //count so lan swipe
    private static int count = 0;
    /**
     * Each call increments the private counter and logs it, then resets it to 0 once it reaches
     * 30. The log therefore shows 1, 2, ... 30 and then starts again at 1, because the log line
     * runs before the reset.
     */
    public static void checkAndShowAdsSwipe(){
        count++;
        Log.e("test_swipe", "hehehe : "+count);
        if(count ==30){
            count = 0;
        }
    }
}
