/*
 * Binds PlayingActivity's view fields and click handlers against a root view, and clears them
 * again later. The constructor looks up each required view by id, assigns it to the target's
 * field, and wires six clickable views to target.onClick through DebouncingOnClickListener. Those
 * views are kept in fields so unbind can detach their listeners. unbind nulls every field this
 * class set, removes the listeners, and then hands over to the base binding's unbind.
 */
package com.torlarex.dudu.fm2.ui.playing;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.slidemenu.SlideMenuLayout;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.common.view.playpause.PlayPauseView;
import com.torlarex.dudu.fm2.ui.BaseActivity_ViewBinding;

public class PlayingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind. A null here marks the bindings as already cleared, and a second unbind then
   * throws.
   */
  public PlayingActivity target3;

  /**
   * Kept only so unbind can remove the listener set on each of these views.
   */
  public View backButton;
  public View prevButton;
  public View pauseButton;
  public View resumeButton;
  public View moreButton;
  public View menuButton;

  public PlayingActivity_ViewBinding(final PlayingActivity target, View view) {
    // The base binding runs first, then this class fills the fields declared on PlayingActivity
    // itself.
    super(target, view);

    this.target3 = target;

    View view2;
    // findRequiredViewAsType fails with the quoted field description when a view is missing or of
    // another type, so the layout must contain every one of these ids.
    target.mainSlideMenu = Utils.findRequiredViewAsType(view, 2131296399, "field 'mainSlideMenu'", SlideMenuLayout.class);
    target.top_title = Utils.findRequiredViewAsType(view, 2131296580, "field 'top_title'", TextView.class);
    target.top_detail = Utils.findRequiredViewAsType(view, 2131296578, "field 'top_detail'", TextView.class);
    target.playbar_play_pause = Utils.findRequiredViewAsType(view, 2131296469, "field 'playbar_play_pause'", PlayPauseView.class);
    target.playbar_prev = Utils.findRequiredViewAsType(view, 2131296470, "field 'playbar_prev'", ImageView.class);
    target.playbar_next = Utils.findRequiredViewAsType(view, 2131296468, "field 'playbar_next'", ImageView.class);
    target.seekbar = Utils.findRequiredViewAsType(view, 2131296515, "field 'seekbar'", SeekBar.class);
    target.text_hasplay = Utils.findRequiredViewAsType(view, 2131296557, "field 'text_hasplay'", TextView.class);
    target.text_remain = Utils.findRequiredViewAsType(view, 2131296560, "field 'text_remain'", TextView.class);
    // view_zhezhao is a plain View, so no type check is needed.
    target.view_zhezhao = Utils.findRequiredView(view, 2131296598, "field 'view_zhezhao'");
    target.lv_track = Utils.findRequiredViewAsType(view, 2131296398, "field 'lv_track'", ListView.class);
    target.prv_view = Utils.findRequiredViewAsType(view, 2131296479, "field 'prv_view'", PullToRefreshView.class);
    target.list_tab = Utils.findRequiredViewAsType(view, 2131296392, "field 'list_tab'", TabLayout.class);
    view2 = Utils.findRequiredView(view, 2131296579, "method 'onClick'");
    backButton = view2;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next frame,
    // then forwards to onClick, which switches on the view id.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.onClick(v);
      }
    });
    view2 = Utils.findRequiredView(view, 2131296354, "method 'onClick'");
    prevButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.onClick(v);
      }
    });
    view2 = Utils.findRequiredView(view, 2131296351, "method 'onClick'");
    pauseButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.onClick(v);
      }
    });
    view2 = Utils.findRequiredView(view, 2131296352, "method 'onClick'");
    resumeButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.onClick(v);
      }
    });
    view2 = Utils.findRequiredView(view, 2131296350, "method 'onClick'");
    moreButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.onClick(v);
      }
    });
    view2 = Utils.findRequiredView(view, 2131296353, "method 'onClick'");
    menuButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayingActivity target = this.target3;
    // Throws on a second call instead of dereferencing fields that were already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target3 = null;

      target.mainSlideMenu = null;
      target.top_title = null;
      target.top_detail = null;
      target.playbar_play_pause = null;
      target.playbar_prev = null;
      target.playbar_next = null;
      target.seekbar = null;
      target.text_hasplay = null;
      target.text_remain = null;
      target.view_zhezhao = null;
      target.lv_track = null;
      target.prv_view = null;
      target.list_tab = null;

      // Detaching each listener means these views no longer reference the activity, which the
      // listeners capture.
      this.backButton.setOnClickListener(null);
      this.backButton = null;
      this.prevButton.setOnClickListener(null);
      this.prevButton = null;
      this.pauseButton.setOnClickListener(null);
      this.pauseButton = null;
      this.resumeButton.setOnClickListener(null);
      this.resumeButton = null;
      this.moreButton.setOnClickListener(null);
      this.moreButton = null;
      this.menuButton.setOnClickListener(null);
      this.menuButton = null;

      // The base unbind runs last, after this class's own fields are released.
      super.unbind();
    }
  }
}
