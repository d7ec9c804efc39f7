/*
 * Connects CategoryListFragment's grid_view and srl_view to views in the inflated layout, failing
 * if either is missing, and nulls both on unbind.
 */
package com.torlarex.dudu.fm2.ui.main.category;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.dudu.fm2.R;

public class CategoryListFragment_ViewBinding implements Unbinder {
  public CategoryListFragment target;

  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    target.srl_view = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srl_view'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.grid_view = null;
    target.srl_view = null;
  }
}
