/*
 * Loads all categories into a grid with swipe-to-refresh and opens AlbumListFragment for a tapped
 * category. initViews must run before initData, because it creates categoryAdapter and registers
 * the refresh listener that re-runs initData. A successful fetch replaces the grid contents, and
 * the spinner stops after both success and error.
 */
package com.torlarex.dudu.fm2.ui.main.category;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;

import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import app.core.ThreadManager;
import app.core.ToastManager;

import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.ui.BaseFragment;
import com.torlarex.dudu.fm2.ui.main.album.AlbumListFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;

public class CategoryListFragment extends BaseFragment {
    @BindView(R.id.grid_view)   public GridView grid_view;
    @BindView(R.id.srl_view)    public SwipeRefreshLayout srl_view;
    public CategoryAdapter categoryAdapter;

    @Override
    public int getLayoutId() {
        return 2131492919;
    }

    @Override
    public void initViews() {
        categoryAdapter = new CategoryAdapter(getBaseActivity()) {
            @Override public void onCategoryClick(Category category) {
                FragmentActivity activity = CategoryListFragment.this.getBaseActivity();
                long id = category.getId();
                String categoryName = category.getCategoryName();
                // Navigate to the album list of the clicked category
                NavHostFragment fragment = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296447);
                if (fragment != null) {
                    fragment.getNavController().navigate(2131296443, AlbumListFragment.getLaunchBundle(id, categoryName));
                }
            }
        };
        grid_view.setAdapter(categoryAdapter);
        // Pulling down re-runs the same fetch as the first load.
        srl_view.setOnRefreshListener(CategoryListFragment.this::initData);
    }

    @Override
    public void initData () {
        // A swipe has already shown the spinner, so it is turned on here only for loads started in
        // code.
        if (!srl_view.isRefreshing()) {
            srl_view.setRefreshing(true);
        }
        CommonRequest.getCategories(null, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(final CategoryList object) {
                if (object != null && object.getCategories() != null) {
                    // Clearing first makes each refresh replace the grid; a null response or null
                    // list leaves the old items in place.
                    categoryAdapter.clear();
                    categoryAdapter.addAll(object.getCategories());
                }
                // The grid redraws and the spinner stops whether or not data arrived.
                ThreadManager.Holder.INSTANCE.post(() -> {
                    categoryAdapter.notifyDataSetChanged();
                    srl_view.setRefreshing(false);
                });
            }
            @Override
            public void onError(int code, String message) {
                ToastManager.Holder.INSTANCE.show("出现错误:" + code);
                ThreadManager.Holder.INSTANCE.post(() -> srl_view.setRefreshing(false));
            }
        });
    }
}
