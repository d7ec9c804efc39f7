/*
 * Lists the user's favorite radios and albums in two tabs that share one ListView, swapping
 * radioAdapter and albumAdapter on it. Favorites are stored locally as MyFav rows, type 1 for
 * radios and type 2 for albums. initData reads one page of 20 ids of the kind whose adapter is
 * shown and hands them, comma-joined, to the matching remote batch request with a callback given
 * this activity. Each kind keeps its own page and total, so switching tabs does not reset the
 * other list. Pulls to refresh and play-state events act on whichever adapter is current.
 */
package com.torlarex.dudu.fm2.ui.fav;

import app.ui.theme.ThemeUtils;

import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.BindView;

import com.torlarex.dudu.fm2.R;
import app.ui.callback.FavAlbumCallback;
import app.ui.callback.FavRadioCallback;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import app.core.ThreadManager;
import app.player.model.PlayState;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.MyFavDao;
import com.torlarex.dudu.fm2.repertory.db.PageRes;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.ui.BaseActivity;
import com.torlarex.dudu.fm2.ui.album.AlbumActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavActivity extends BaseActivity {

    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.prv_view)
    public PullToRefreshView prv_view;
    @BindView(R.id.tabs)
    public TabLayout tabs;

    public RadioAdapter radioAdapter;
    public AlbumAdapter albumAdapter;

    /**
     * Next radio page to read, counted from 1; a header refresh on the radio tab resets it to 1.
     */
    public int radioPage = 1;
    /**
     * Holds the total number of stored rows; paging goes on while rows remain past the loaded
     * pages of 20.
     */
    public long radioTotal = 0;
    public int albumPage = 1;
    /**
     * Album counterpart of radioTotal, set from each album page query.
     */
    public long albumTotal = 0;

    @Override
    public void prepareTheme() {
        // Redraws only the adapter currently on the list.
        if (ThemeUtils.objectsEqual(list.getAdapter(), radioAdapter)) {
            radioAdapter.notifyDataSetChanged();
        } else {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayState state) {
        if (ThemeUtils.objectsEqual(list.getAdapter(), radioAdapter)) {
            radioAdapter.notifyDataSetChanged();
        } else {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean shouldInit() {
        // Both adapters are built here; the album adapter's click opens AlbumActivity with the
        // album's id and title through its createIntent.
        radioAdapter = new RadioAdapter(FavActivity.this);

        albumAdapter = new AlbumAdapter(FavActivity.this) {
            @Override
            public void onAlbumClick(Album album) {
                startActivity(AlbumActivity.createIntent(FavActivity.this, album.getId(), album.getAlbumTitle()));
            }
        };

        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fav;
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        list.setAdapter(radioAdapter);

        prv_view.setOnFooterRefreshListener(view -> {
            if (ThemeUtils.objectsEqual(list.getAdapter(), radioAdapter)) {
                // A new page is requested only while stored rows remain past the loaded pages.
                if (radioPage * 20 < radioTotal) {
                    // Example: with 45 stored radios, pulls load page 2 (20 < 45) and page 3 (40 <
                    // 45), then stop because 60 is not below 45.
                    radioPage++;
                    ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
                }
            } else {
                if (albumPage * 20 < albumTotal) {
                    albumPage++;
                    ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
                }

            }
            prv_view.onFooterRefreshComplete();
        });
        prv_view.setOnHeaderRefreshListener(view -> {
            if (ThemeUtils.objectsEqual(list.getAdapter(), radioAdapter)) {
                radioPage = 1;
                // Clearing before the reload keeps page-1 rows from being appended after the old
                // ones.
                radioAdapter.clear();
                ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
            } else {
                albumPage = 1;
                albumAdapter.clear();
                ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
            }
            prv_view.onHeaderRefreshComplete();
        });

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // Tab position 0 holds radios and position 1 holds albums.
                        list.setAdapter(radioAdapter);
                        break;
                    case 1:
                        list.setAdapter(albumAdapter);
                        // The album tab loads its first page only while its adapter is empty, so
                        // returning to the tab keeps loaded rows; setAdapter must come first
                        // because initData picks its query from the adapter on the list.
                        if (albumAdapter.getCount() == 0) {
                            initData();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        showProgress("加载中...");
        // The database page and the remote request run on the shared executor, off the thread that
        // called initData.
        ThreadManager.Holder.INSTANCE.executor.execute(() -> {
            if (ThemeUtils.objectsEqual(list.getAdapter(), radioAdapter)) {
                // Rows are read 20 at a time, filtered by type, and the total count feeds the
                // footer paging check.
                PageRes page2 = DbManage.self().page(MyFav.class, radioPage, 20, MyFavDao.Properties.Type.eq(1));
                radioTotal = page2.getTotal();
                // With no stored rows or an empty page there is nothing to request, so the
                // progress dialog is closed here and no remote call is made.
                if (radioTotal == 0 || page2.getList().size() == 0) {
                    dismissProgress();
                    return;
                }

                StringBuilder sb = new StringBuilder();
                for (MyFav id : (List<MyFav>) page2.getList()) {
                    sb.append(id.getId()).append(",");
                }
                Map<String, String> map = new HashMap();
                // The trailing comma is cut off, so ids 7 and 9 become 7,9; the empty-page return
                // above keeps the builder from being empty here.
                map.put("ids", sb.substring(0, sb.length() - 1));
                CommonRequest.getRadiosByIds(map, new FavRadioCallback(FavActivity.this));
            } else {
                // Same flow for albums, using type 2 rows and the batch album request.
                PageRes page2 = DbManage.self().page(MyFav.class, albumPage, 20, MyFavDao.Properties.Type.eq(2));
                albumTotal = page2.getTotal();
                if (albumTotal == 0 || page2.getList().size() == 0) {
                    dismissProgress();
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (MyFav id : (List<MyFav>) page2.getList()) {
                    sb.append(id.getId()).append(",");
                }
                Map<String, String> map = new HashMap();
                map.put("ids", sb.substring(0, sb.length() - 1));
                CommonRequest.getBatch(map, new FavAlbumCallback(FavActivity.this));
            }

        });

    }

}
