/*
 * Lists the tracks of one album, whose id and name come from the fragment arguments, one remote
 * page at a time. initData requests currentPage and appends the results to the adapter. A footer
 * pull loads the next page while pages remain; a header pull clears the list and starts again at
 * page 1. Tapping a track hands every loaded item, wrapped in the last received TrackList, to the
 * player at that position. The options menu hides the items already present and adds a favorite
 * toggle backed by the local MyFav table, plus author and album-info entries.
 */
package com.torlarex.dudu.fm2.ui.main.album;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.BindView;

import app.core.ThreadManager;
import app.core.ToastManager;
import app.player.model.PlayState;
import app.player.model.PlayerController;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.torlarex.dudu.fm2.ui.BaseFragment;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class AlbumInfoFragment extends BaseFragment {

  @BindView(R.id.list)
  public ListView list;

  @BindView(R.id.refresh_view)
  public PullToRefreshView refresh_view;

  /**
   * Page number sent as "page", starting at 1. It is raised before a footer load and lowered again
   * in onError.
   */
  public int currentPage = 1;

  /**
   * Starts at 1, so no footer load can start until a response sets the real count.
   */
  public int totalPages = 1;

  /**
   * The latest successful response; onTrackClick reuses it as the list handed to the player, so it
   * stays null until a page loads.
   */
  public TrackList trackList;

  public AlbumTrackAdapter trackAdapter;

  public long albumId;

  public String albumName;

  public String albumIntro;

  public MenuItem favMenuItem;

  @Override
  public int getLayoutId() {
    return R.layout.album_info_layout;
  }

  @Override
  public void readArguments(Bundle arguments) {
    super.readArguments(arguments);
    if (getArguments() != null){
      // A missing ALBUM_ID reads as 0 and a missing name as null.
      albumId = getArguments().getLong("ALBUM_ID");
      albumName = getArguments().getString("ALBUM_NAME");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PlayState playStateEvent) {
    // Redraws every row on each player state change.
    trackAdapter.notifyDataSetChanged();
  }


  @Override
  public void loadData() {
    trackAdapter.notifyDataSetChanged();
  }

  @Override
  public void initViews() {
    setHasOptionsMenu(true);
    if(getBaseActivity() instanceof MainActivity){
      ((MainActivity) getBaseActivity()).getToolbar().setTitle(albumName);
    }

    trackAdapter = new AlbumTrackAdapter(getBaseActivity()) {
      @Override
      public void onTrackClick(Track track, int position) {
        // Replaces the stored list's tracks with all items loaded so far, so position indexes the
        // combined pages.
        trackList.setTracks(getItems());
        PlayerController.Holder.INSTANCE.playTrackList(trackList, position, albumId);
      }
    };

    list.setAdapter(trackAdapter);

    refresh_view.setOnFooterRefreshListener(view -> {
        // For example, with totalPages 3 and currentPage 3 nothing loads, and the footer completes
        // at once.
        if(currentPage < totalPages){
          currentPage ++;ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
        }
        refresh_view.onFooterRefreshComplete();
    });

    refresh_view.setOnHeaderRefreshListener(view -> {
        currentPage = 1;
        trackAdapter.clear();
       ThreadManager.Holder.INSTANCE.executor.execute(this::initData);
        // Completes right away, without waiting for the load.
        refresh_view.onHeaderRefreshComplete();
    });

  }

  @Override
  public void initData() {
    getBaseActivity().showProgress("载入中...");

    Map<String, String> paramsMap = new HashMap<>();
    paramsMap.put("album_id", "" + albumId);
    paramsMap.put("page", "" + currentPage);

    CommonRequest.getTracks(paramsMap, new IDataCallBack<TrackList>() {

      @Override
      public void onSuccess(final TrackList object) {
        // A null response or one without tracks leaves the adapter, totalPages and trackList
        // unchanged.
        if (object != null && object.getTracks() != null) {
          trackAdapter.addAll(object.getTracks());
          // Items are added here directly, while the redraw is posted through ThreadManager.
          ThreadManager.Holder.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
              trackAdapter.notifyDataSetChanged();
            }
          });
          totalPages = object.getTotalPage();

          albumIntro = object.getAlbumIntro();

          trackList = object;
        }

        // The progress dialog is dismissed even when the response carried no tracks.
        getBaseActivity().dismissProgress();
      }

      @Override
      public void onError(int code, String message) {
        ToastManager.Holder.INSTANCE.show("出现错误:" + code);
        currentPage--;
        getBaseActivity().dismissProgress();
      }
    });
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Hides every item already in the menu while this fragment adds its own ids 100 to 102.
    for(int index = 0; index < menu.size();index++){
      menu.getItem(index).setVisible(false);
    }
    // The favorite item's label depends on whether a MyFav row exists for albumId.
    MyFav myFav = DbManage.self().get(MyFav.class, albumId);
    if(myFav == null){
      favMenuItem = menu.add(Menu.NONE, 102, 1, "收藏");
    }else{
      favMenuItem = menu.add(Menu.NONE, 102, 1, "取消收藏");
    }
    menu.add(Menu.NONE, 101, 2, "作者");
    menu.add(Menu.NONE, 100, 3, "专辑详情");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == 100){
      new SweetAlertDialog(getBaseActivity(), SweetAlertDialog.SUCCESS_TYPE)
              .setTitleText(albumName)
              .setContentText(albumIntro)
              .show();
      return true;
    }else if(item.getItemId() == 102){
      // Re-reads the row, so each tap flips it: insert with type 2 when absent, delete when
      // present, and relabel the item to match.
      MyFav myFav = DbManage.self().get(MyFav.class, albumId);
      if(myFav == null){
        favMenuItem.setTitle("取消收藏");
        DbManage.self().insertOrReplace(new MyFav().setId(albumId).setType(2));
      }else{
        favMenuItem.setTitle("收藏");
        DbManage.self().delete(new MyFav().setId(albumId));
      }
      return true;
    }else{
      super.onOptionsItemSelected(item);
      return false;
    }
  }


}
