package app.fm.lib.base.ui.page.recent;

import android.util.LongSparseArray;

import app.core.ToastManager;

import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.ui.main.recently.RecentlyAdapter;
import com.torlarex.dudu.fm2.ui.main.recently.RecentlyListFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;

import java.util.List;

/**
 * Adds the recently played albums to the list: each row carries its favourite flag and, as dataId,
 * the time of its Recent row, which orders the list.
 */
public class RecentAlbumsCallback implements IDataCallBack {
    public final RecentlyListFragment fragment;
    public final LongSparseArray<Recent> recents;
    public final List<Long> favIds;

    public RecentAlbumsCallback(RecentlyListFragment fragment, LongSparseArray<Recent> recents, List<Long> favIds) {
        this.fragment = fragment;
        this.recents = recents;
        this.favIds = favIds;
    }

    @Override
    public void onError(int code, String message) {
        // This half still counts as done, so the radios can finish the loading.
        ToastManager.Holder.INSTANCE.show("出现错误:" + code);
        fragment.batchLoaded = true;
        fragment.tryFinishLoading();
    }

    @Override
    public void onSuccess(Object o) {
        BatchAlbumList albumList = (BatchAlbumList) o;
        if (albumList != null && albumList.getAlbums() != null) {
            for (Album album : albumList.getAlbums()) {
                RecentlyAdapter.RecentlyItem item = new RecentlyAdapter.RecentlyItem();
                item.album = album;
                item.favorite = favIds.contains(album.getId());
                Recent recent = recents.get(album.getId());
                item.dataId = recent != null ? recent.getTime() : 0L;
                fragment.adapter.add(item);
            }
        }
        fragment.batchLoaded = true;
        fragment.tryFinishLoading();
    }
}
