/*
 * Feeds a RecyclerView of songs, optionally with one banner ad row inserted at row 2. Whether the
 * ad row exists is decided once, in the constructor, from network connectivity. getItemCount,
 * getItemViewType and onBindViewHolder all read that flag to keep row numbers and song indexes in
 * step. Binding a song row fills its text, highlights the row when its id matches the song at
 * Constant.positionInAlbum in the shared playlist, and routes taps to the listener set through
 * setListener.
 */
package com.quavidor.amplifire.volume.booster.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.constant.Constant;
import com.quavidor.amplifire.volume.booster.equilizer.SongStruct;
import com.quavidor.amplifire.volume.booster.equilizer.Utilities;
import com.quavidor.amplifire.volume.booster.view.EqualizerView;

import java.util.ArrayList;

public class SongListAdapterRcv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean hasAds;
    private ArrayList<SongStruct> arrSong;
    private Context mContext;
    private Activity mActivity;
    private final int ADS_ITEM = 1;
    private final int NORMAL_ITEM = 0;

    public SongListAdapterRcv(Context context, ArrayList<SongStruct> arrayList, Activity activity) {
        this.arrSong = arrayList;
        this.mContext = context;
        this.mActivity = activity;

        // Connectivity is checked only here, so a later network change does not add or remove the
        // ad row for this adapter.
        if(isNetworkAvailable(mContext)){
            hasAds = true;
        } else {
            hasAds = false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network and it reports itself connected; no active
        // network gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public int getItemCount() {
        // The ad row at row 2 is one row more than the songs.
        return hasAds && arrSong.size() >= 2 ? arrSong.size() + 1 : arrSong.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        EqualizerView equalizerView;
        ImageView imageview;
        TextView tvNameDurationSongs;
        TextView tvNameSongListView;
        TextView txtNameArtists;
        RelativeLayout contentItemView;

        public MyHolder(View itemView) {
            super(itemView);
            // The equalizer bars are sized from the screen with integer division: a 1080 by 1920
            // pixel display gives 90 by 80 pixels.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            equalizerView = itemView.findViewById(R.id.equalizer_view);
            imageview = itemView.findViewById(R.id.cover_song);
            tvNameDurationSongs = itemView.findViewById(R.id.text_time);
            tvNameSongListView = itemView.findViewById(R.id.txt_name_song);
            txtNameArtists = itemView.findViewById(R.id.txt_name_artist);
            contentItemView = itemView.findViewById(R.id.content_item_view);
            equalizerView.setLayoutParams(new FrameLayout.LayoutParams(
                    width / 12,
                    height / 24));
        }
    }

    public class MyAds extends RecyclerView.ViewHolder {
        public AdView mAdView;
        public MyAds(View itemView) {
            super(itemView);
            mAdView = itemView.findViewById(R.id.adView);
            // Each ad holder requests an ad once when it is created; binding does nothing for it,
            // so a recycled ad row keeps the ad it already loaded.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 2 can be an ad, and only when ads are enabled; every other position is a
        // song row.
        switch (position){
            case 2:
                if (hasAds) {
                    Log.e("test_ads", "return ads item in list nhac");
                    return ADS_ITEM;
                } else {
                    Log.e("test_ads", "return normal item in list nhac");
                    return NORMAL_ITEM;
                }
            default:
                return NORMAL_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        // getItemViewType only returns the two values handled below, so a holder is always
        // assigned.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case NORMAL_ITEM:
                view = inflater.inflate(R.layout.item_song, parent, false);
                viewHolder = new MyHolder(view);
                break;
            case ADS_ITEM:
                view = inflater.inflate(R.layout.item_ads, parent, false);
                viewHolder = new MyAds(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case NORMAL_ITEM:
                // With the ad row, rows after slot 2 step back one to skip it: row 3 shows song 2
                // and row 5 shows song 4.
                if(hasAds && position > 2){
                    position = position - 1;
                }
                MyHolder myHolder = (MyHolder) holder;

                myHolder.tvNameSongListView.setText(arrSong.get(position).getNameSong());
                myHolder.tvNameDurationSongs.setText("" + Utilities.milliSecondsToTimer(arrSong.get(position).getDurationSong().longValue()));
                myHolder.txtNameArtists.setText(arrSong.get(position).getNameArtist());
                // Bars are started for every song row; the else branch below stops them again for
                // rows that are not playing.
                myHolder.equalizerView.animateBars();
                // The adjusted index is captured, so the listener reports the song's index in
                // arrSong rather than the row position; setListener must be called before any tap,
                // since the listener is used without a null check.
                final int finalPosition = position;
                myHolder.contentItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myInterface.clickSong(finalPosition);
                    }
                });

                // Highlighting depends on the shared playlist and index in Constant, which must
                // point at a valid entry whenever a song row is bound; ids are compared as
                // case-insensitive strings.
                if (arrSong.get(position).getIdSong().toString().equalsIgnoreCase(Constant.mListSongPlaylist.get(Constant.positionInAlbum).getIdSong().toString())) {
                    myHolder.tvNameDurationSongs.setVisibility(View.INVISIBLE);
                    myHolder.equalizerView.setVisibility(View.VISIBLE);
                    myHolder.equalizerView.animateBars();
                    myHolder.contentItemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_song_playing));

                    myHolder.txtNameArtists.setTextColor(Color.WHITE);
                    myHolder.tvNameSongListView.setTextColor(Color.WHITE);


                } else {
                    // Every property changed for the playing row is reset here, since a recycled
                    // holder keeps whatever the row it last showed left on it.
                    myHolder.equalizerView.setVisibility(View.INVISIBLE);
                    myHolder.tvNameDurationSongs.setVisibility(View.VISIBLE);
                    myHolder.equalizerView.stopBars();
                    myHolder.contentItemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_song_normal));

                    myHolder.txtNameArtists.setTextColor(mContext.getResources().getColor(R.color.grey_color));
                    myHolder.tvNameSongListView.setTextColor(mContext.getResources().getColor(R.color.grey_color));

                }
                break;
            case ADS_ITEM:
                break;
        }
    }

    public interface CommucationListSong {
        public void clickSong(int position);
    }

    CommucationListSong myInterface;

    /**
     * Replaces any earlier listener; song-row clicks go to whichever one is set when the tap
     * happens.
     */
    public void setListener(CommucationListSong commucation) {
        myInterface = commucation;
    }

    boolean isOk;
}
