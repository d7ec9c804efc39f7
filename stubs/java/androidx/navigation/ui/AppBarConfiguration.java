// Stand-in for the navigation library's androidx.navigation.ui.AppBarConfiguration (not served for
// the support library): which destinations are top level (no up arrow), the drawer to open there,
// and the listener for navigating up when nothing is left (the app hands in none).
package androidx.navigation.ui;

import android.support.v4.widget.DrawerLayout;

import java.util.Set;

public final class AppBarConfiguration {

    public interface OnNavigateUpListener {
    }

    private final Set<Integer> topLevelDestinations;
    private final DrawerLayout drawerLayout;
    private final OnNavigateUpListener fallbackOnNavigateUpListener;

    public AppBarConfiguration(Set<Integer> topLevelDestinations, DrawerLayout drawerLayout,
            OnNavigateUpListener fallbackOnNavigateUpListener) {
        this.topLevelDestinations = topLevelDestinations;
        this.drawerLayout = drawerLayout;
        this.fallbackOnNavigateUpListener = fallbackOnNavigateUpListener;
    }

    public Set<Integer> getTopLevelDestinations() {
        return topLevelDestinations;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public OnNavigateUpListener getFallbackOnNavigateUpListener() {
        return fallbackOnNavigateUpListener;
    }
}
