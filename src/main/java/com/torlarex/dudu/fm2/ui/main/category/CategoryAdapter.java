/*
 * Binds Category objects to grid cells with the name and a Glide-loaded cover. Card taps go to
 * onCategoryClick, an empty hook that CategoryListFragment overrides to open that category's
 * albums.
 */
package com.torlarex.dudu.fm2.ui.main.category;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.ui.adapter.ItemAdapter;

import com.torlarex.dudu.fm2.R;
import com.ximalaya.ting.android.opensdk.model.category.Category;

public class CategoryAdapter extends ItemAdapter<Category> {

    public CategoryAdapter(Context context) {
        super(context, 2131492925);
    }

    @Override
    public void preBind(ViewHolder holder, Category category, int position) {
        bindCategory(holder, category);
    }

    public void bindCategory(ViewHolder holder, Category category) {
        holder.setText(R.id.category, category.getCategoryName());
        Glide.with(context).load(category.getCoverUrlLarge())
                .placeholder(2131623939)
                .into((ImageView)holder.findView(R.id.cover));

        // Install card click listener
        holder.findView(R.id.card).setOnClickListener(v -> onCategoryClick(category));
    }

    public void onCategoryClick(Category category) { }
}
