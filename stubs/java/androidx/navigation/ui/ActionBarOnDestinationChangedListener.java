// Stand-in for the navigation library's action-bar destination listener (not served for the
// support library): on each destination change the activity's support action bar takes the
// destination's label as title, and shows the drawer indicator on a top-level destination (when
// there is a drawer), the up arrow elsewhere.
package androidx.navigation.ui;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.util.Set;

public class ActionBarOnDestinationChangedListener implements NavController.OnDestinationChangedListener {
    private final AppCompatActivity activity;
    private final AppBarConfiguration configuration;
    private DrawerArrowDrawable arrowDrawable;

    public ActionBarOnDestinationChangedListener(AppCompatActivity activity,
            AppBarConfiguration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination,
            Bundle arguments) {
        ActionBar actionBar = activity.getSupportActionBar();
        CharSequence label = destination.getLabel();
        if (label != null) {
            actionBar.setTitle(label);
        }
        boolean topLevel = isTopLevel(destination, configuration.getTopLevelDestinations());
        DrawerLayout drawerLayout = configuration.getDrawerLayout();
        if (drawerLayout == null && topLevel) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeAsUpIndicator(null);
        } else {
            if (arrowDrawable == null) {
                arrowDrawable = new DrawerArrowDrawable(actionBar.getThemedContext());
            }
            // progress 0 draws the drawer (hamburger) indicator, 1 the up arrow
            arrowDrawable.setProgress(drawerLayout != null && topLevel ? 0f : 1f);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(arrowDrawable);
        }
    }

    /**
     * The destination or one of its graphs is among the ids.
     */
    private static boolean isTopLevel(NavDestination destination, Set<Integer> ids) {
        for (NavDestination node = destination; node != null; node = node.getParent()) {
            if (ids.contains(node.getId())) {
                return true;
            }
        }
        return false;
    }
}
