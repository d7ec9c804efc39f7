/*
 * Row adapter for the radio list, whose items are RadioItem wrappers pairing a Radio with a
 * favorite flag. preBind fills the fixed parts of a row: names, cover image and click handlers.
 * bind refreshes the parts that change, which are the playing indicator and the favorite icon.
 * Clicking a row starts playback through the shared PlayerController. Clicking the favorite icon
 * writes or deletes a MyFav row keyed by the radio's data id and flips the item's flag.
 */
package com.torlarex.dudu.fm2.ui.main.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import app.player.model.PlayerController;
import app.ui.adapter.ItemAdapter;

import app.ui.theme.ThemeUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.torlarex.dudu.fm2.R;

/**
 * 电台
 */
public class RadioAdapter extends ItemAdapter {

    public RadioAdapter(Context context) {
        super(context, 2131492928);
    }

    @Override
    public void preBind(ViewHolder holder, Object item, int position) {
        RadioItem radioItem = (RadioItem) item;
        bindRadio(holder, radioItem);
    }

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        RadioItem radioItem = (RadioItem) item;
        bindFavoriteState(holder, radioItem);
    }

    public void playRadio(RadioItem radioItem) {
        PlayerController.Holder.INSTANCE.playRadio(radioItem.radio);
    }

    /**
     * The indicator is shown only when the player has a current track, is playing, and that
     * track's radio id equals this radio's data id; every other case hides it, so a recycled row
     * drops a stale indicator.
     */
    public void bindFavoriteState(ViewHolder holder, RadioItem radioItem) {
        PlayerController playerController = PlayerController.Holder.INSTANCE;
        if (playerController.currentTrack != null && playerController.isPlaying() && radioItem.radio.getDataId() == PlayerController.Holder.INSTANCE.currentTrack.getRadioId()) {
            holder.setVisibility(2131296380, View.VISIBLE);
        } else {
            holder.setVisibility(2131296380, View.GONE);
        }

        if (radioItem.favorite) {
            holder.setImageResource(2131296368, 2131623937);
        } else {
            holder.setImageResource(2131296368, 2131623955);
        }

        // The tint is taken from the default color of the themed color state list and applied
        // after the icon image is set.
        ColorStateList colorStateList = ThemeUtils.getColorStateListFromRes(context, 2131099845);
        ((ImageView) holder.findView(2131296368)).setColorFilter(colorStateList.getDefaultColor());
    }

    public void bindRadio(ViewHolder holder, RadioItem radioItem) {
        holder.setText(R.id.title, radioItem.radio.getRadioName());
        holder.setText(2131296471, radioItem.radio.getProgramName());

        DrawableTypeRequest<String> request = Glide.with(context).load(radioItem.radio.getCoverUrlLarge());
        request.placeholder(2131623939);
        request.into((ImageView) holder.findView(2131296378));

        holder.findView(2131296394).setOnClickListener(v -> playRadio(radioItem));
        holder.findView(2131296368).setOnClickListener(v -> toggleFavorite(radioItem, (ImageView) holder.findView(2131296368)));
    }

    /**
     * A radio favorite is stored with type 1; the database write and icon swap come first and the
     * flag flips last, so after the call the flag matches what was just written.
     */
    public void toggleFavorite(RadioItem radioItem, ImageView favorite) {
        if (radioItem.favorite) {
            //已收藏
            DbManage.self().delete(new MyFav().setId(radioItem.radio.getDataId()));

            favorite.setImageResource(2131623955);
        } else {
            //未收藏
            DbManage.self().insertOrReplace(new MyFav().setId(radioItem.radio.getDataId()).setType(1));

            favorite.setImageResource(2131623937);
        }
        radioItem.favorite = !radioItem.favorite;
    }

    /**
     * Pairs a Radio with whether its data id is in the favorites table; RadioFragment fills both
     * fields when it builds each page.
     */
    public static class RadioItem {
        public Radio radio;
        public boolean favorite;
    }

}
