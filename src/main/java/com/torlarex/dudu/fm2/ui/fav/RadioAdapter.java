/*
 * Fills favorite-radio rows in FavActivity from RadioItem wrappers: preBind writes the name,
 * program, cover and button listeners, and bind sets the playing marker and favorite icon. Unlike
 * the album adapter, the row's click starts playback itself through the shared PlayerController.
 * Removing a favorited row deletes its MyFav row by the radio's data id, drops the item and posts
 * an IntBox with that id, type 1 and false.
 */
package com.torlarex.dudu.fm2.ui.fav;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import app.ui.theme.ThemeUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.torlarex.dudu.fm2.R;
import app.ui.adapter.ItemAdapter;
import app.ui.box.IntBox;
import app.player.model.PlayerController;
import com.torlarex.dudu.fm2.repertory.db.DbManage;
import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import org.greenrobot.eventbus.EventBus;

public class RadioAdapter extends ItemAdapter {

    public RadioAdapter(Context context) {
        super(context, R.layout.adapter_fav_radio_item);
    }

    @Override
    public void preBind(ViewHolder holder, Object data, int position) {
        bindRadio(holder, (RadioItem) data);
    }

    @Override
    public void bind(ViewHolder holder, Object data, int position) {
        bindStatusIcons(holder, (RadioItem) data);
    }


    public void onRadioClick(RadioItem radioItem) {
        PlayerController.Holder.INSTANCE.playRadio(radioItem.radio);
    }

    public void bindStatusIcons(ViewHolder holder, RadioItem radioItem) {
        PlayerController controller = PlayerController.Holder.INSTANCE;
        // A radio counts as playing when the player is playing and its current track's radio id
        // equals this radio's data id; no current track hides the marker.
        if (controller.currentTrack != null && controller.isPlaying()
                && radioItem.radio.getDataId() == PlayerController.Holder.INSTANCE.currentTrack.getRadioId()) {
            holder.setVisibility(R.id.playing, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.playing, View.GONE);
        }

        // The favorited flag picks the red delete or white favorite icon, tinted with one shared
        // color.
        if (radioItem.favorited) {
            holder.setImageResource(R.id.add_to_fav_icon, R.mipmap.ic_delete_red);
        } else {
            holder.setImageResource(R.id.add_to_fav_icon, R.mipmap.ic_favorite_white);
        }
        ColorStateList myColorStateList = ThemeUtils.getColorStateListFromRes(context, R.color.tw__composer_blue);
        ((ImageView) holder.findView(R.id.add_to_fav_icon)).setColorFilter(myColorStateList.getDefaultColor());
    }

    public void bindRadio(ViewHolder holder, RadioItem radioItem) {
        holder.setText(R.id.title, radioItem.radio.getRadioName());
        holder.setText(R.id.month, radioItem.radio.getProgramName());
        DrawableTypeRequest<String> request = Glide.with(context).load(radioItem.radio.getCoverUrlLarge());
        request.placeholder(R.mipmap.ic_launcher);
        request.into((ImageView) holder.findView(R.id.avatar));
        holder.findView(R.id.more_btn).setOnClickListener(view -> onRadioClick(radioItem));
        holder.findView(R.id.add_to_fav).setOnClickListener(view -> {
            // Only favorited rows react, and notifyDataSetChanged redraws the list without the
            // removed item.
            if (RadioItem.isFavorited(radioItem)) {
                DbManage.self().delete(new MyFav().setId(radioItem.radio.getDataId()));
                remove(radioItem);
                notifyDataSetChanged();
                EventBus.getDefault().post(new IntBox(radioItem.radio.getDataId(), 1, false));
            }
        });
    }


    /**
     * Pairs a remote Radio with the flag that chooses its icon and decides whether the button
     * removes it.
     */
    public static class RadioItem {
        public boolean favorited;
        public Radio radio;

        public static boolean isFavorited(RadioItem item) {
            return item.favorited;
        }

    }
}
