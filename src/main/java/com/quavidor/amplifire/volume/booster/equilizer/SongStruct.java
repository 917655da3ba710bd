/*
 * Holds the fields of one song, filled through setters. Only the name, artist, duration, path and
 * song id have getters; album, display, album id and type are written but never read back by this
 * class.
 */
package com.quavidor.amplifire.volume.booster.equilizer;

/**
 * One song of the device, as ImusicQueryFromMediaStore reads it from the MediaStore.
 */
public class SongStruct {
    private String nameSong;
    private String album;
    private String nameArtist;
    /**
     * Boxed, so getDurationSong returns null until setDurationSong has been called.
     */
    private Long durationSong;
    private String songpath;
    private String display;
    private long idAbum;
    /**
     * Boxed, so getIdSong returns null until setIdSong has been called.
     */
    private Long idSong;
    private int type;

    public String getNameSong() {
        return nameSong;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public Long getDurationSong() {
        return durationSong;
    }

    /**
     * Takes a primitive long and autoboxes it into the Long field.
     */
    public void setDurationSong(long durationSong) {
        this.durationSong = durationSong;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setIdAbum(long idAbum) {
        this.idAbum = idAbum;
    }

    public Long getIdSong() {
        return idSong;
    }

    public void setIdSong(Long idSong) {
        this.idSong = idSong;
    }

    public void setType(int type) {
        this.type = type;
    }
}
