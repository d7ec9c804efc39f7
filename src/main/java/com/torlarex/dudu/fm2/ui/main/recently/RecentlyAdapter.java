/*
 * Row adapter for recently played entries, where each RecentlyItem holds an Album or a Radio plus
 * a favorite flag. preBind fills the row. Albums show title, intro, formatted play and track
 * counts and two further views; radios hide those four views and show name and program. bind only
 * refreshes the favorite icon. Toggling a favorite writes or deletes a MyFav row, flips the flag,
 * redraws the list and posts an IntBox on EventBus. onItemClick is empty here, and
 * RecentlyListFragment overrides it.
 */
package com.torlarex.dudu.fm2.ui.main.recently;

import app.ui.theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import app.ui.adapter.ItemAdapter;
import app.ui.box.IntBox;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.torlarex.dudu.fm2.R;

import org.greenrobot.eventbus.EventBus;

public class RecentlyAdapter extends ItemAdapter {

    public RecentlyAdapter(Context context) {
        super(context, 2131492930);
    }

    @Override
    public void preBind(ViewHolder holder, Object item, int pos) {
        RecentlyItem recentlyItem = (RecentlyItem) item;
        bindItem(holder, recentlyItem);
    }

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        RecentlyItem recentlyItem = (RecentlyItem) item;
        bindFavoriteState(holder, recentlyItem);
    }

    public void bindItem(ViewHolder holder, RecentlyItem recentlyItem) {
        // The album is checked first, so an item holding both is drawn as an album; an item
        // holding neither leaves the row's views as they were.
        if (recentlyItem.album != null) {
            holder.setVisibility(2131296587, View.VISIBLE);
            holder.setVisibility(2131296592, View.VISIBLE);

            holder.setVisibility(2131296381, View.VISIBLE);
            holder.setVisibility(2131296382, View.VISIBLE);

            holder.setText(R.id.title, recentlyItem.album.getAlbumTitle());
            holder.setText(R.id.info, recentlyItem.album.getAlbumIntro());
            holder.setText(2131296587, ThemeUtils.formatCount(recentlyItem.album.getPlayCount()));
            // Counts go through ThemeUtils.formatCount, and "集" (episodes) is appended to the track
            // count.
            holder.setText(2131296592, ThemeUtils.formatCount(recentlyItem.album.getIncludeTrackCount()) + "集");

            DrawableTypeRequest<String> request = Glide.with(context).load(recentlyItem.album.getCoverUrlLarge());
            request.placeholder(2131623939);
            request.into((ImageView) holder.findView(2131296378));

            holder.findView(2131296394).setOnClickListener(v -> onItemClick(recentlyItem));
            // Albums are saved as favorites with type 2, and radios below with type 1, the same
            // type codes RecentlyListFragment reads from Recent rows.
            holder.findView(2131296349).setOnClickListener(v -> toggleFavorite(recentlyItem, recentlyItem.album.getId(), 2));
        } else if (recentlyItem.radio != null) {
            // These four views are hidden for radios and shown again for albums, so a recycled row
            // never keeps the other kind's layout.
            holder.setVisibility(2131296587, View.GONE);
            holder.setVisibility(2131296592, View.GONE);
            holder.setVisibility(2131296381, View.GONE);
            holder.setVisibility(2131296382, View.GONE);

            holder.setText(R.id.title, recentlyItem.radio.getRadioName());
            holder.setText(R.id.info, recentlyItem.radio.getProgramName());

            DrawableTypeRequest<String> request = Glide.with(context).load(recentlyItem.radio.getCoverUrlLarge());
            request.placeholder(2131623939);
            request.into((ImageView) holder.findView(2131296378));

            holder.findView(2131296394).setOnClickListener(v -> onItemClick(recentlyItem));
            holder.findView(2131296349).setOnClickListener(v -> toggleFavorite(recentlyItem, recentlyItem.radio.getDataId(), 1));
        }
    }

    public void bindFavoriteState(ViewHolder holder, RecentlyItem recentlyItem) {
        if (recentlyItem.favorite) {
            //已收藏
            holder.setImageResource(2131296368, 2131623937);
        } else {
            //未收藏
            holder.setImageResource(2131296368, 2131623955);
        }

        ColorStateList colorStateList = ThemeUtils.getColorStateListFromRes(context, 2131099845);
        ((ImageView) holder.findView(2131296368)).setColorFilter(colorStateList.getDefaultColor());
    }

    /**
     * The id is the album id or the radio data id, and type is 2 or 1 to match; the same pair keys
     * the MyFav row and the posted IntBox.
     */
    public final void toggleFavorite(RecentlyItem recentlyItem, Long id, int type) {
        if (recentlyItem.favorite) {
            //已收藏
            DbManage.self().delete(new MyFav().setId(id));
        } else {
            //未收藏
            DbManage.self().insertOrReplace(new MyFav().setId(id).setType(type));
        }
        recentlyItem.favorite = !recentlyItem.favorite;

        notifyDataSetChanged();

        // The IntBox is built after the flip, so its last argument is the state before the toggle;
        // for example, favorite false becomes true and false is posted.
        EventBus.getDefault().post(new IntBox(id, type, !recentlyItem.favorite));
    }

    public void onItemClick(RecentlyItem recentlyItem) {
    }

    /**
     * RecentlyListFragment sorts items by dataId, largest first; nothing in this adapter reads it.
     */
    public static class RecentlyItem {
        public Radio radio;
        public Album album;

        public Long dataId;

        public boolean favorite;
    }
}
