/*
 * Shows up to 100 recently played radios and albums with swipe-to-refresh. initData clears the
 * list on the main thread, then on the executor reads the newest Recent rows and splits their ids
 * by type (1 radio, 2 album). It looks up which ids are favorites and sends one comma-separated
 * request per type through RecentRadiosCallback and RecentAlbumsCallback. Each side sets its
 * loaded flag, and tryFinishLoading sorts and redraws only once both are true. Clicking a radio
 * starts playback; clicking an album opens AlbumActivity.
 */
package com.torlarex.dudu.fm2.ui.main.recently;

import app.ui.theme.ThemeUtils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.LongSparseArray;
import android.widget.ListView;

import app.player.model.PlayerController;
import app.fm.lib.base.ui.page.recent.RecentAlbumsCallback;
import app.fm.lib.base.ui.page.recent.RecentRadiosCallback;
import app.core.ThreadManager;

import butterknife.BindView;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.MyFavDao;
import com.torlarex.dudu.fm2.repertory.db.RecentDao;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.repertory.db.entity.Recent;
import com.torlarex.dudu.fm2.ui.BaseFragment;
import com.torlarex.dudu.fm2.ui.album.AlbumActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近播放
 */
public class RecentlyListFragment extends BaseFragment {

    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.refresh_view)
    public SwipeRefreshLayout refresh_view;

    public RecentlyAdapter adapter;

    /**
     * Two requests run in parallel, and each sets its flag when done; the list only finishes once
     * both are true. Each load starts with both false.
     */
    public boolean radiosLoaded = false;
    public boolean batchLoaded = false;

    @Override
    public int getLayoutId() {
        return 2131492922;
    }

    @Override
    public void initViews() {
        // The anonymous subclass supplies the click behaviour, which the base adapter leaves
        // empty.
        adapter = new RecentlyAdapter(getContext()) {
            @Override
            public void onItemClick(RecentlyItem recentlyItem) {
                if (recentlyItem.radio != null) {
                    PlayerController.Holder.INSTANCE.playRadio(recentlyItem.radio);
                } else if (recentlyItem.album != null) {
                    RecentlyListFragment.this.startActivity(AlbumActivity.createIntent(getBaseActivity(), recentlyItem.album.getId(), recentlyItem.album.getAlbumTitle()));
                }
            }
        };

        refresh_view.setOnRefreshListener(this::initData);

        list.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        radiosLoaded = false;
        batchLoaded = false;
        ThreadManager.Holder.INSTANCE.post(() -> {
            // The list is cleared on the main thread, and told so, before the reload.
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (!refresh_view.isRefreshing()) {
                refresh_view.setRefreshing(true);
            }
        });

        ThreadManager.Holder.INSTANCE.executor.execute(() -> {
            // Rows are read newest first by Time and capped at 100, so older history is not shown.
            List<Recent> recents = DbManage.self().getSession()
                    .getRecentDao().queryBuilder()
                    .limit(100).orderDesc(RecentDao.Properties.Time).list();
            // Maps each id to its Recent row; it is passed to both callbacks together with favIds.
            LongSparseArray<Recent> recentSparseArray = new LongSparseArray<>();

            List<Long> radioIds = new ArrayList<>();
            List<Long> albumIds = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            for (Recent recent : recents) {
                // Rows of any other type get no request but still enter the sparse array and the
                // favorite lookup.
                if (ThemeUtils.objectsEqual(recent.getType(), 1)) {
                    radioIds.add(recent.getId());
                } else if (ThemeUtils.objectsEqual(recent.getType(), 2)) {
                    albumIds.add(recent.getId());
                }

                recentSparseArray.append(recent.getId(), recent);
                ids.add(recent.getId());
            }

            //查询已收藏的条目
            List<MyFav> favs = DbManage.self().getSession().getMyFavDao().queryBuilder().where(MyFavDao.Properties.Id.in(ids)).list();
            List<Long> favIds = new ArrayList<>();
            for (MyFav myFav : favs) {
                favIds.add(myFav.getId());
            }

            // An empty id list sends no request and marks that side loaded at once. For example,
            // three radio ids and no album ids set batchLoaded below, and loading then waits only
            // for the radio callback.
            if (radioIds.size() > 0) {
                StringBuilder radioIdsBuilder = new StringBuilder();
                for (Long radioId : radioIds) {
                    radioIdsBuilder.append(radioId).append(",");
                }

                Map<String, String> params = new HashMap<>();
                // substring drops the trailing comma: ids 5 and 7 build "5,7," and send "5,7"; the
                // list is non-empty here, so the length is at least 2.
                params.put("ids", radioIdsBuilder.substring(0, radioIdsBuilder.length() - 1));
                CommonRequest.getRadiosByIds(params, new RecentRadiosCallback(this, recentSparseArray, favIds));
            } else {
                radiosLoaded = true;
                tryFinishLoading();
            }

            if (albumIds.size() > 0) {
                StringBuilder albumIdsBuilder = new StringBuilder();
                for (Long albumId : albumIds) {
                    albumIdsBuilder.append(albumId).append(",");
                }

                Map<String, String> params = new HashMap<>();
                params.put("ids", albumIdsBuilder.substring(0, albumIdsBuilder.length() - 1));
                CommonRequest.getBatch(params, new RecentAlbumsCallback(this, recentSparseArray, favIds));
            } else {
                batchLoaded = true;
                tryFinishLoading();
            }
        });
    }

    /**
     * Reached once per side as its flag turns true; the first call returns without effect and the
     * second ends the spinner, sorts and redraws.
     */
    public final void tryFinishLoading() {
        if (radiosLoaded && batchLoaded) {
            ThreadManager.Holder.INSTANCE.post(() -> refresh_view.setRefreshing(false));

            // Comparing o2 to o1 puts the largest dataId first; the comparison unboxes dataId, so
            // every item must have it set. The sort runs on the calling thread, and only the
            // redraw is posted.
            Collections.sort(adapter.getItems(), (o1, o2) -> Long.compare(((RecentlyAdapter.RecentlyItem) o2).dataId, ((RecentlyAdapter.RecentlyItem) o1).dataId));

            ThreadManager.Holder.INSTANCE.post(() -> adapter.notifyDataSetChanged());
        }
    }
}
