/*
 * Binds AlbumActivity's list and pull-to-refresh view from the layout into its fields after the
 * base class binds its own, and clears them on unbind. A second unbind throws because the activity
 * reference is nulled on the first, and the base unbind runs last.
 */
package com.torlarex.dudu.fm2.ui.album;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.ui.BaseActivity_ViewBinding;

public class AlbumActivity_ViewBinding extends BaseActivity_ViewBinding {
    public AlbumActivity activity;

    public AlbumActivity_ViewBinding(AlbumActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", ListView.class);
        activity.refresh_view = Utils.findRequiredViewAsType(view, R.id.refresh_view, "field 'refresh_view'", PullToRefreshView.class);
    }

    @Override
    public void unbind() {
        AlbumActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.list = null;
        activity.refresh_view = null;

        super.unbind();
    }
}
