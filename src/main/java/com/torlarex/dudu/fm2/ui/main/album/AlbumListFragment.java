/*
 * Shows one category's albums as a paged list with pull-down reload and pull-up paging. Arguments
 * from getLaunchBundle set categoryId and categoryName. initViews wires the adapter and the
 * refresh gestures. initData fetches the page held in currentPage, flags albums already stored in
 * the MyFav table as favorites, and appends them to albumAdapter. The gesture listeners and the
 * fetch callback share currentPage and totalPages, and each response updates totalPages.
 */
package com.torlarex.dudu.fm2.ui.main.album;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import app.core.ThreadManager;
import app.core.ToastManager;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.MyFavDao;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.ui.BaseFragment;
import com.torlarex.dudu.fm2.ui.album.AlbumActivity;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListFragment extends BaseFragment {
    @BindView(R.id.list) public ListView list;
    @BindView(R.id.refresh_view) public PullToRefreshView refresh_view;
    public AlbumListAdapter albumAdapter;
    public long categoryId;
    public String categoryName;
    public int currentPage = 1;
    /**
     * Starts at 1, so no further page can be requested until a response reports the real page
     * count.
     */
    public int totalPages = 1;
    public boolean showLoading = true;

    @Override public void loadData() {
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId () {
        return 2131492918;
    }

    @Override
    public void initViews() {
        // The toolbar title is set only when the host is MainActivity.
        if (getBaseActivity() instanceof MainActivity){
            ((MainActivity)getBaseActivity()).getToolbar().setTitle(categoryName);
        }
        albumAdapter = new AlbumListAdapter(getBaseActivity()) {
            @Override
            public void playAlbum(AlbumItem item) {
                // Opens the album screen for the tapped row with that album's id and title.
                startActivity(AlbumActivity.createIntent(getBaseActivity(), item.album.getId(), item.album.getAlbumTitle()));
            }
        };
        list.setAdapter(albumAdapter);

        refresh_view.setOnFooterRefreshListener(view -> {
            // Another page is requested only while pages remain: with totalPages 3 and currentPage
            // 3 nothing is fetched, but the footer spinner is still closed below.
            if (currentPage < totalPages) {
                currentPage += 1;
                ThreadManager.Holder.INSTANCE.executor.execute(AlbumListFragment.this::initData);
            }
            refresh_view.onFooterRefreshComplete();
        });
        refresh_view.setOnHeaderRefreshListener(view -> {
            currentPage = 1;
            // Clearing before the fetch makes page 1 replace the list instead of appending to it.
            albumAdapter.clear();
            ThreadManager.Holder.INSTANCE.executor.execute(AlbumListFragment.this::initData);
            refresh_view.onHeaderRefreshComplete();
        });
    }

    @Override
    public void initData() {
        if (showLoading) {
            getBaseActivity().showLoading("载入中...");
        }
        Map<String, String> params = new HashMap<>();
        // Every parameter is sent as a string; categoryId is 0 when no arguments were given.
        params.put("category_id", new StringBuilder("").append(categoryId).toString());
        params.put("page", "" + currentPage);
        params.put("calc_dimension", "1");
        CommonRequest.getAlbumList(params, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(final AlbumList object) {
                if (object != null && object.getAlbums() != null) {
                    // 显示状态
                    List<Long> idList = new ArrayList<>();
                    for (Album album : object.getAlbums()) {
                        idList.add(album.getId());
                    }
                    // A single IN query over this page's album ids returns only the matching
                    // favorites, so each page costs one database lookup.
                    List<MyFav> favList = DbManage.self().getSession().getMyFavDao().queryBuilder()
                            .where(MyFavDao.Properties.Id.in(idList))
                            .list();
                    final List<Long> favAlbumIdList = new ArrayList<>();
                    for (MyFav fav : favList) {
                        favAlbumIdList.add(fav.getId());
                    }
                    System.out.println("1!!!" + favAlbumIdList);

                    for (Album album : object.getAlbums()) {
                        AlbumListAdapter.AlbumItem item = new AlbumListAdapter.AlbumItem();
                        item.album = album;
                        item.isFavorite = favAlbumIdList.contains(album.getId());
                        albumAdapter.add(item);
                    }
                    ThreadManager.Holder.INSTANCE.post(() -> albumAdapter.notifyDataSetChanged());
                    // Read from every response, so the footer check in initViews uses the latest
                    // page count.
                    totalPages = object.getTotalPage();
                }
                // Page 1 comes from the first load or a header refresh, and later pages from a
                // footer refresh, so the matching spinner is closed.
                if (currentPage == 1) {
                    ThreadManager.Holder.INSTANCE.post(() -> refresh_view.onHeaderRefreshComplete());
                } else {
                    ThreadManager.Holder.INSTANCE.post(() -> refresh_view.onFooterRefreshComplete());
                }
                if (showLoading) {
                    getBaseActivity().hideLoading();
                    showLoading = true;
                }
            }

            @Override
            public void onError(int code, String message) {
                // Only the numeric code reaches the user; the message text is not used.
                ToastManager.Holder.INSTANCE.show("出现错误:" + code);
                currentPage--;
                if (showLoading) {
                    getBaseActivity().hideLoading();
                }
            }
        });
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (getArguments() != null) {
            // The keys match those written by getLaunchBundle; without arguments categoryId stays
            // 0 and categoryName null.
            categoryId = getArguments().getLong("CATEGORY_ID");
            categoryName = getArguments().getString("CATEGORY_NAME");
        }
    }

    /**
     * Builds the arguments that readArguments expects; CategoryListFragment passes this bundle
     * when it navigates here.
     */
    public static Bundle getLaunchBundle(long categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putLong("CATEGORY_ID", categoryId);
        bundle.putString("CATEGORY_NAME", categoryName);
        return bundle;
    }
}
