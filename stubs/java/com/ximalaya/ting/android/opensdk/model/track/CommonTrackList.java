// Stand-in for the audio platform SDK's CommonTrackList: a list of tracks handed to the player.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class CommonTrackList {
    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
}
