/*
 * Shows one album's tracks page by page from the remote track service. It lets the user play them,
 * read the album intro and keep the album as a favorite in the local database. The album id and
 * name arrive in the intent built by createIntent and are checked in shouldInit. Pull-up asks for
 * the next page while pages remain, and pull-down starts again at page 1; both run initData on the
 * shared executor, which appends each response to trackAdapter and records totalPage, albumIntro
 * and the latest TrackList. Play-state events redraw the list so the playing marker follows the
 * player.
 */
package com.torlarex.dudu.fm2.ui.album;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.BindView;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import app.core.ThreadManager;
import app.core.ToastManager;
import app.player.model.PlayState;
import app.player.model.PlayerController;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.ui.BaseActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends BaseActivity {

    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.refresh_view)
    public PullToRefreshView refresh_view;

    public AlbumTrackAdapter trackAdapter;

    public long albumId;
    public String albumName;
    public String albumIntro;
    /**
     * The most recent page's response; its track list is replaced by all loaded rows before
     * playback.
     */
    public TrackList trackList;
    /**
     * Page to request next in initData, counted from 1; totalPage is overwritten by each
     * successful response.
     */
    public int page = 1;
    public int totalPage = 1;
    public MenuItem favMenuItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items already in the menu are hidden so only the three entries added below are shown.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        // The favorite entry's title reflects whether a MyFav row with this album id exists at the
        // moment the menu is built.
        if (DbManage.self().get(MyFav.class, albumId) == null) {
            favMenuItem = menu.add(0, 102, 1, "收藏");
        } else {
            favMenuItem = menu.add(0, 102, 1, "取消收藏");
        }
        menu.add(0, 101, 2, "作者");
        menu.add(0, 100, 3, "专辑详情");
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayState state) {
        trackAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 101) {
            new SweetAlertDialog(AlbumActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("错误").setContentText("还没开发,等等吧~~~~").show();
            return true;
        } else if (item.getItemId() == 100) {
            new SweetAlertDialog(AlbumActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(albumName).setContentText(albumIntro).show();
            return true;
        } else if (item.getItemId() == 102) {
            // The toggle follows the stored row rather than the menu title; a new row gets type 2,
            // the type FavActivity queries for its album tab.
            if (DbManage.self().get(MyFav.class, albumId) == null) {
                favMenuItem.setTitle("取消收藏");
                DbManage.self().insertOrReplace(new MyFav().setId(albumId).setType(2));
            } else {
                favMenuItem.setTitle("收藏");
                DbManage.self().delete(new MyFav().setId(albumId));
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean shouldInit() {
        albumId = getIntent().getLongExtra("ALBUM_ID", -1);
        albumName = getIntent().getStringExtra("ALBUM_NAME");
        // A missing extra makes getLongExtra return -1, so any negative id shows an error toast
        // and returns false.
        if (albumId < 0) {
            ToastManager.Holder.INSTANCE.show("信息错误!");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(albumName);
        }
        // Clicking a track plays the loaded rows, every page so far, from that position.
        trackAdapter = new AlbumTrackAdapter(AlbumActivity.this) {
            @Override
            public void onTrackClick(Track track, int position) {
                trackList.setTracks(getItems());
                PlayerController.Holder.INSTANCE.playTrackList(trackList, position, albumId);
            }
        };
        list.setAdapter(trackAdapter);

        refresh_view.setOnFooterRefreshListener(view -> {
            // Example: with page 1 and totalPage 3, two pulls load pages 2 and 3, and a third pull
            // only ends the footer spinner.
            if (page < totalPage) {
                page++;
                ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
            }
            refresh_view.onFooterRefreshComplete();
        });
        refresh_view.setOnHeaderRefreshListener(view -> {
            // The adapter is cleared before reloading page 1 so old rows are not kept beside the
            // new ones.
            page = 1;
            trackAdapter.clear();
            ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
            refresh_view.onHeaderRefreshComplete();
        });
    }

    @Override
    public void initData() {
        showProgress("载入中...");
        Map<String, String> map = new HashMap();
        map.put("album_id", albumId + "");
        map.put("page", page + "");
        CommonRequest.getTracks(map, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Each successful page is appended, so rows accumulate across pages until a header
                // refresh clears them; the change notice is posted through ThreadManager rather
                // than issued from the callback directly.
                TrackList list = (TrackList) o;
                if (list != null && list.getTracks() != null) {
                    trackAdapter.addAll(list.getTracks());
                    ThreadManager.Holder.INSTANCE.post(() -> trackAdapter.notifyDataSetChanged());
                    totalPage = list.getTotalPage();
                    albumIntro = list.getAlbumIntro();
                    trackList = list;
                }
                dismissProgress();
            }

            @Override
            public void onError(int code, String message) {
                ToastManager.Holder.INSTANCE.show("出现错误:" + code);
                // Undoes the footer's increment so the next pull asks for the same page again.
                page--;
                dismissProgress();
            }
        });

    }

    /**
     * Builds the intent whose extras shouldInit reads back under the same keys.
     */
    public static Intent createIntent(Context context, long albumId, String albumName) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("ALBUM_ID", albumId);
        intent.putExtra("ALBUM_NAME", albumName);
        return intent;
    }

}
