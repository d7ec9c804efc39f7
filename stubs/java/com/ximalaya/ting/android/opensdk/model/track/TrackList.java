// Stand-in for the audio platform SDK's TrackList: one page of an album's tracks.
package com.ximalaya.ting.android.opensdk.model.track;

public class TrackList extends CommonTrackList {
    private int totalPage;
    private String albumIntro;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public void setAlbumIntro(String albumIntro) {
        this.albumIntro = albumIntro;
    }
}
