/*
 * Shows AlbumItem entries, each an Album paired with a local favorite flag, as album_list_item
 * rows. A favorite tap updates the MyFav row, flips the flag, redraws the list and posts an IntBox
 * to the default EventBus.
 */
package com.torlarex.dudu.fm2.ui.main.album;

import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import app.ui.adapter.ItemAdapter;
import app.ui.box.IntBox;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import org.greenrobot.eventbus.EventBus;

/**
 * Album rows with a favorite toggle. preBind does the full binding, while bind updates
 * only the favorite icon.
 */
public class AlbumListAdapter extends ItemAdapter {


  public AlbumListAdapter(Context context) {
    super(context, R.layout.album_list_item);
  }


  /**
   * Called by each row's play button; its body is empty.
   */
  public void playAlbum(AlbumItem albumItem) {

  }

  public static class AlbumItem {
    public boolean isFavorite;
    public Album album;
  }

  @Override
  public void preBind(ViewHolder helper, Object item, int position) {
    bindAlbum(helper, (AlbumItem) item);
  }

  @Override
  public void bind(ViewHolder helper, Object item, int position) {
    bindFavoriteState(helper, (AlbumItem) item);
  }

  public void bindAlbum(ViewHolder helper, final AlbumItem item) {
    helper.setText(R.id.title, item.album.getAlbumTitle());
    helper.setText(R.id.info, item.album.getAlbumIntro());
    helper.setText(R.id.listen_count, ThemeUtils.formatCount(item.album.getPlayCount()));
    // The track count is formatted by ThemeUtils.formatCount, and a fixed suffix is appended.
    helper.setText(R.id.isode, ThemeUtils.formatCount(item.album.getIncludeTrackCount()) + "集");

    DrawableTypeRequest<String> coverRequest = Glide.with(context).load(item.album.getCoverUrlLarge());
    coverRequest.placeholder(R.mipmap.ic_launcher);
    coverRequest.into((ImageView) helper.findView(R.id.cover));

    helper.findView(R.id.play).setOnClickListener(view -> playAlbum(item));
    helper.findView(R.id.favorite).setOnClickListener(view -> {
      // The database changes first, then the flag, then the list redraws. The posted IntBox's last
      // argument is read after the flip, so favoriting (false to true) posts false.
      final Long albumId = item.album.getId();
      if (item.isFavorite) {
        DbManage.self().delete(new MyFav().setId(albumId));
      } else {
        DbManage.self().insertOrReplace(new MyFav().setId(albumId).setType(2));
      }
      item.isFavorite = !item.isFavorite;

      notifyDataSetChanged();

      EventBus.getDefault().post(new IntBox(albumId, 2, !item.isFavorite));
    });

  }

  public void bindFavoriteState(ViewHolder helper, AlbumItem item) {
    if (item.isFavorite) {
      helper.setImageResource(R.id.favorite_icon, R.mipmap.ic_favorite_white_24px);
    } else {
      helper.setImageResource(R.id.favorite_icon, R.mipmap.ic_favorite_border_white_24px);
    }
    // Only the state list's default color is used, so the icon tint does not change with view
    // state.
    ColorStateList colorStateList = ThemeUtils.getColorStateListFromRes(context, R.color.highlighted_text_material_dark);
    ((ImageView) helper.findView(R.id.favorite_icon)).setColorFilter(colorStateList.getDefaultColor());
  }
}
