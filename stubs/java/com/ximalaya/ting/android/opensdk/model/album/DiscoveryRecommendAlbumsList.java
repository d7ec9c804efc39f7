// Stand-in for the audio platform SDK's DiscoveryRecommendAlbumsList: the recommended albums.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class DiscoveryRecommendAlbumsList {
    private List<Album> discoveryRecommendAlbumses;

    public List<Album> getDiscoveryRecommendAlbumses() {
        return discoveryRecommendAlbumses;
    }

    public void setDiscoveryRecommendAlbumses(List<Album> discoveryRecommendAlbumses) {
        this.discoveryRecommendAlbumses = discoveryRecommendAlbumses;
    }
}
