/*
 * Lists a radio station's schedule in the slide-out panel. preBind sets each row's title and click
 * handler, bind shows or hides the playing icon, and onScheduleClick is an empty hook that
 * PlayingActivity overrides.
 */
package com.torlarex.dudu.fm2.ui.playing;

import android.content.Context;
import android.view.View;

import app.ui.adapter.ItemAdapter;

import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.torlarex.dudu.fm2.R;

import app.player.model.PlayerController;

public class PlayingScheduleAdapter extends ItemAdapter {

    public PlayingScheduleAdapter(Context ctx) {
        super(ctx, 2131492929);
    }

    @Override
    public void preBind(ViewHolder holder, Object item, int position) {
        Schedule schedule = (Schedule) item;
        bindSchedule(holder, schedule, position);
    }

    @Override
    public void bind(ViewHolder holder, Object item, int position) {
        Schedule schedule = (Schedule) item;
        updatePlayingState(holder, schedule);
    }

    /**
     * The title reads the programme name followed by the start and end times in parentheses, e.g.
     * "News(07:00-08:00)". The click handler captures this row's schedule and position.
     */
    public void bindSchedule(ViewHolder holder, Schedule schedule, int position) {
        //绑定item的数据
        holder.setText(R.id.title, schedule.getRelatedProgram().getProgramName() + "(" + schedule.getStartTime() + "-" + schedule.getEndTime() + ")");
        //schedule的点击事件
        holder.findView(2131296394).setOnClickListener(v -> onScheduleClick(schedule, position));
    }

    /**
     * 播放条目的图片状态
     */
    public void updatePlayingState(ViewHolder holder, Schedule schedule) {
        PlayerController controller = PlayerController.Holder.INSTANCE;
        // A row is marked playing only while the controller is playing and the schedule's data id
        // equals the current track's schedule id. INVISIBLE keeps the icon's space in the layout.
        if (controller.currentTrack != null && controller.isPlaying() && schedule.getDataId() == PlayerController.Holder.INSTANCE.currentTrack.getScheduleId()) {
            //改变播放状态图标的VISIBLE
            holder.setVisibility(2131296380, View.VISIBLE);
        } else {
            holder.setVisibility(2131296380, View.INVISIBLE);
        }
    }

    /**
     * Does nothing here; PlayingActivity's subclass plays the schedule, either from this position
     * or with -1.
     */
    public void onScheduleClick(Schedule schedule, int position) {
    }
}
