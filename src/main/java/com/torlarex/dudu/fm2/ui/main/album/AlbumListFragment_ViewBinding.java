/*
 * Connects AlbumListFragment's list and refresh_view fields to views in the inflated layout and
 * nulls them on unbind. A second unbind throws IllegalStateException because target is already
 * cleared.
 */
package com.torlarex.dudu.fm2.ui.main.album;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;

public class AlbumListFragment_ViewBinding implements Unbinder {
  public AlbumListFragment target;

  public AlbumListFragment_ViewBinding(AlbumListFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or of the wrong type, and the quoted field name is
    // used in that error.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshView.class);
  }

  @Override
  public void unbind() {
    AlbumListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh_view = null;
  }
}
