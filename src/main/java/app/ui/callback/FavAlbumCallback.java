/*
 * Handles the result of a batch album request for the favourites screen. Each album is wrapped as
 * a favourited adapter item and appended to the activity's album adapter. Both outcomes end by
 * dismissing the activity's progress indicator.
 */
package app.ui.callback;

import app.core.ThreadManager;
import app.core.ToastManager;

import com.torlarex.dudu.fm2.ui.fav.AlbumAdapter;
import com.torlarex.dudu.fm2.ui.fav.FavActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;

import java.util.ArrayList;
import java.util.List;

public class FavAlbumCallback implements IDataCallBack {
    public final FavActivity activity;

    public FavAlbumCallback(FavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        ToastManager.Holder.INSTANCE.show("出现错误:" + code);
        // On an error, shows the code in a toast and steps albumPage back by one before hiding the
        // progress indicator.
        activity.albumPage--;
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(Object o) {
        // A null result or null album list adds nothing, but the progress indicator is still
        // dismissed below.
        BatchAlbumList batchAlbumList = (BatchAlbumList) o;
        if (batchAlbumList != null && batchAlbumList.getAlbums() != null) {
            List<AlbumAdapter.AlbumItem> items = new ArrayList<>();

            for (Album album : batchAlbumList.getAlbums()) {
                AlbumAdapter.AlbumItem item = new AlbumAdapter.AlbumItem();
                item.album = album;
                item.favorited = true; // 收藏列表中的条目均已收藏
                items.add(item);
            }

            activity.albumAdapter.addAll(items);
            // Items are added on the callback's thread, while the refresh is posted through
            // ThreadManager.
            ThreadManager.Holder.INSTANCE.post(() -> activity.albumAdapter.notifyDataSetChanged());
        }
        activity.dismissProgress();
    }
}
