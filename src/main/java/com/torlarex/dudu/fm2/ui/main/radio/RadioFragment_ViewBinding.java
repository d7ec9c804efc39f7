/*
 * Connects RadioFragment's list, area label and refresh view to views found by id under the given
 * root, and clears them in unbind; each lookup goes through ButterKnife's Utils, which requires
 * the view to exist with the stated type.
 */
package com.torlarex.dudu.fm2.ui.main.radio;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.PullToRefreshView;

/**
 * 广播电台
 */
public class RadioFragment_ViewBinding implements Unbinder {
    public RadioFragment target;

    public RadioFragment_ViewBinding(RadioFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.tv_quyu = Utils.findRequiredViewAsType(source, R.id.tv_quyu, "field 'tv_quyu'", TextView.class);
        target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshView.class);
    }

    @Override
    public void unbind() {
        RadioFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, so each
        // binding can be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.list = null;
        target.tv_quyu = null;
        target.refresh_view = null;
    }
}
