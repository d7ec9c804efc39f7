/*
 * Connects RecentlyListFragment's list and SwipeRefreshLayout to views found by id under the given
 * root and nulls them in unbind; each lookup requires the view to exist with the stated type.
 */
package com.torlarex.dudu.fm2.ui.main.recently;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;

/**
 * 最近播放
 */
public class RecentlyListFragment_ViewBinding implements Unbinder {
    public RecentlyListFragment target;

    public RecentlyListFragment_ViewBinding(RecentlyListFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecentlyListFragment target = this.target;
        // The first unbind clears target, so a second call throws IllegalStateException instead of
        // nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.list = null;
        target.refresh_view = null;
    }
}
