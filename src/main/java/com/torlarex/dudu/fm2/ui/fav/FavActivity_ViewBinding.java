/*
 * Binds FavActivity's list, pull-to-refresh view and tab bar into its fields after the base class
 * binding, and nulls them on unbind. The activity reference is cleared first, so calling unbind
 * twice throws IllegalStateException; the base class unbind runs after the fields are cleared.
 */
package com.torlarex.dudu.fm2.ui.fav;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;
import com.torlarex.dudu.fm2.ui.BaseActivity_ViewBinding;

public class FavActivity_ViewBinding extends BaseActivity_ViewBinding {
    public FavActivity activity;

    public FavActivity_ViewBinding(FavActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", ListView.class);
        activity.prv_view = Utils.findRequiredViewAsType(view, R.id.prv_view, "field 'prv_view'", PullToRefreshView.class);
        activity.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        FavActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.list = null;
        activity.prv_view = null;
        activity.tabs = null;

        super.unbind();
    }
}
