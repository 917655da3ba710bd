/*
 * Reads the device's external audio library through MediaStore into SongStruct lists, and builds
 * album-art content URIs. getAllListSong queries every audio row sorted by title and keeps only
 * rows whose DATA path is an existing regular file. It returns a fresh list and also refills the
 * shared static listOfSongs1, which getdatawithoutads returns. Until getAllListSong has run,
 * getdatawithoutads gives an empty list, and afterwards it reflects the last call only. One
 * getAlbumartURI returns the URI only if it opens and decodes to a bitmap; the other builds it
 * without checking.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

public class ImusicQueryFromMediaStore {

    /**
     * getAllListSong fills this list anew on each call.
     */
    public static ArrayList<SongStruct> listOfSongs1 = new ArrayList<SongStruct>();

    // taking all songs from external memory
    public static ArrayList<SongStruct> getAllListSong(Context context) {
        Uri u = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection and selection return all columns and all rows, ordered by title
        // ascending.
        Cursor c = context.getContentResolver().query(u, null, null, null,
                MediaStore.Audio.Media.TITLE + " ASC");
        ArrayList<SongStruct> listOfSongs = new ArrayList<SongStruct>();
        // Both lists receive the same SongStruct objects, so the shared list mirrors only this
        // call's results.
        listOfSongs1.clear();

        while (c.moveToNext()) {

            String SongName = c
                    .getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = c.getString(c
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = c.getString(c
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = c.getLong(c
                    .getColumnIndex(MediaStore.Audio.Media.DURATION));

            String music = c.getString(c
                    .getColumnIndex(MediaStore.Audio.Media.DATA));
            // ALBUM_ID is stored as the album id; the song's own id comes from _ID below.
            long id = c.getLong(c
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String audioId = c.getString(c
                    .getColumnIndex(MediaStore.Audio.Media._ID));
            // Unlike getColumnIndex, getColumnIndexOrThrow throws IllegalArgumentException when
            // the column is absent.
            String _name = c
                    .getString(c
                            .getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME));

            SongStruct song = new SongStruct();
            song.setNameSong(SongName);
            song.setAlbum(album);
            song.setNameArtist(artist);
            song.setDurationSong(duration);
            song.setSongpath(music);
            song.setDisplay(_name);
            song.setIdAbum(id);
            song.setIdSong(Long.valueOf(audioId));
            song.setType(0);
            File file = new File(music);
            // Rows whose path is missing or is a directory are dropped: 10 cursor rows with 2
            // missing files return 8 songs.
            if (file.exists() && file.isFile()) {
                listOfSongs.add(song);
                listOfSongs1.add(song);
                Log.e("audioId", "    " + music);
            }

        }
        c.close();

        Log.e("SIZE123", "SIZE: " + listOfSongs.size());
        return listOfSongs;
    }

    public static ArrayList<SongStruct> getdatawithoutads() {
        return listOfSongs1;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives false when there is no active network, and true only when the active one reports
        // connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    public static Uri getAlbumartURI(Context context, Long albumArt) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Uri sArtworkUri = null;
        try {
            sArtworkUri = ContentUris
                    .withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumArt);


            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(sArtworkUri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                // The decoded bitmap only proves the artwork is readable; it is discarded.
                bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
                pfd.close();
            }
        } catch (Error e) {
            bm = null;
        } catch (Exception e) {
            bm = null;
        }

        // only hand out the artwork URI when it actually decodes to an image
        if (bm == null)
            return null;
        else
            return sArtworkUri;
    }

    /**
     * Makes no check, so the URI may point to no artwork.
     */
    public static Uri getAlbumartURI(Long albumArt) {
        Uri sArtworkUri = ContentUris
                .withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumArt);
        return sArtworkUri;
    }
}
