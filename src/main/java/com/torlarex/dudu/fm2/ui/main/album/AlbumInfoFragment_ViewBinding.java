/*
 * Binds the fragment's list and refresh_view from the root view and nulls them in unbind; it has
 * no base binding and implements Unbinder directly.
 */
package com.torlarex.dudu.fm2.ui.main.album;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;

public class AlbumInfoFragment_ViewBinding implements Unbinder {
  public AlbumInfoFragment target;

  public AlbumInfoFragment_ViewBinding(AlbumInfoFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshView.class);
  }

  @Override
  public void unbind() {
    AlbumInfoFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh_view = null;
  }
}
