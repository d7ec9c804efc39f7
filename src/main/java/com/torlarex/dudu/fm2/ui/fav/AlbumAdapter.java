/*
 * Fills the favorite-album rows in FavActivity from AlbumItem wrappers: preBind writes album text,
 * cover and the click listeners, and bind chooses the favorite icon from AlbumItem.favorited.
 * Tapping the favorite button on a favorited row deletes its MyFav row, removes the item from this
 * adapter and posts an IntBox event carrying the album id, type 2 and false. onAlbumClick does
 * nothing here; FavActivity overrides it to open the album.
 */
package com.torlarex.dudu.fm2.ui.fav;

import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.torlarex.dudu.fm2.R;
import app.ui.adapter.ItemAdapter;
import app.ui.box.IntBox;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import org.greenrobot.eventbus.EventBus;

public class AlbumAdapter extends ItemAdapter {

    public AlbumAdapter(Context context) {
        super(context, R.layout.adapter_fav_item);
    }

    @Override
    public void preBind(ViewHolder holder, Object data, int position) {
        bindAlbum(holder, (AlbumItem) data);
    }

    @Override
    public void bind(ViewHolder holder, Object data, int position) {
        bindFavIcon(holder, (AlbumItem) data);
    }

    public void onAlbumClick(Album album) {
    }

    public void bindAlbum(ViewHolder holder, AlbumItem albumItem) {
        holder.setText(R.id.title, albumItem.album.getAlbumTitle());
        holder.setText(R.id.info, albumItem.album.getAlbumIntro());
        holder.setText(R.id.play_count, ThemeUtils.formatCount(albumItem.album.getPlayCount()));
        // The duration slot shows the album's track count followed by the episode suffix.
        holder.setText(R.id.duration, ThemeUtils.formatCount(albumItem.album.getIncludeTrackCount()) + "集");
        DrawableTypeRequest<String> request = Glide.with(context).load(albumItem.album.getCoverUrlLarge());
        request.placeholder(R.mipmap.ic_launcher);
        request.into((ImageView) holder.findView(R.id.avatar));
        holder.findView(R.id.more_btn).setOnClickListener(view -> onAlbumClick(albumItem.album));
        holder.findView(R.id.add_to_fav).setOnClickListener(view -> {
            // Rows whose favorited flag is false ignore the tap.
            if (AlbumItem.isFavorited(albumItem)) {
                DbManage.self().delete(new MyFav().setId(albumItem.getAlbum().getId()));
                remove(albumItem);
                notifyDataSetChanged();
                EventBus.getDefault().post(new IntBox(albumItem.getAlbum().getId(), 2, false));
            }
        });
    }

    public void bindFavIcon(ViewHolder holder, AlbumItem albumItem) {
        // Favorited rows show the red delete icon and others the white favorite icon, both tinted
        // with the same color.
        if (albumItem.favorited) {
            holder.setImageResource(R.id.add_to_fav_icon, R.mipmap.ic_delete_red);
        } else {
            holder.setImageResource(R.id.add_to_fav_icon, R.mipmap.ic_favorite_white);
        }
        ColorStateList myColorStateList = ThemeUtils.getColorStateListFromRes(context, R.color.tw__composer_blue);
        ((ImageView) holder.findView(R.id.add_to_fav_icon)).setColorFilter(myColorStateList.getDefaultColor());
    }


    /**
     * Pairs a remote Album with a flag that picks the row's icon and decides whether its button
     * removes it.
     */
    public static class AlbumItem {
        public Album album;
        public boolean favorited;

        public static boolean isFavorited(AlbumItem item) {
            return item.favorited;
        }

        public Album getAlbum() {
            return album;
        }
    }
}
