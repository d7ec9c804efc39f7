/*
 * Requests discovery-recommended albums through the SDK's CommonRequest when the fragment loads
 * its data, and prints the returned album list to standard output on success; the error callback
 * receives failures and does nothing with them.
 */
package com.torlarex.dudu.fm2.ui.main.home;

import com.torlarex.dudu.fm2.ui.BaseFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.DiscoveryRecommendAlbumsList;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return 2131492920;
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        // The SDK takes every parameter as a string, so a display count of three is passed as "3"
        // rather than as a number.
        params.put("display_count", "3");
        CommonRequest.getDiscoveryRecommendAlbums(params, new IDataCallBack<DiscoveryRecommendAlbumsList>() {
            @Override
            public void onSuccess(DiscoveryRecommendAlbumsList album) {
                System.out.println(album.getDiscoveryRecommendAlbumses());
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
