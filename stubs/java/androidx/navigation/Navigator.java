// Stand-in for the navigation library's androidx.navigation.Navigator (not served for the support
// library): shows destinations of one kind and takes them off again, for a NavController.
package androidx.navigation;

import android.os.Bundle;

public abstract class Navigator {

    /**
     * Told when the shown destination was taken off by someone else (the system Back button).
     */
    public interface OnNavigatorBackPressListener {
        void onPopBackStack(Navigator navigator);
    }

    private OnNavigatorBackPressListener backPressListener;

    /**
     * A new, empty destination of the kind this navigator shows, filled from the graph XML.
     */
    public abstract NavDestination createDestination();

    /**
     * Shows the destination on top of the ones shown before.
     */
    public abstract void navigate(NavDestination destination, Bundle args, NavOptions navOptions);

    /**
     * Takes the destination shown last off again.
     */
    public abstract void popBackStack();

    /**
     * What the navigator keeps of the destinations it shows, to be restored with them.
     */
    public abstract Bundle onSaveState();

    public abstract void onRestoreState(Bundle state);

    void setOnNavigatorBackPressListener(OnNavigatorBackPressListener listener) {
        backPressListener = listener;
    }

    protected final void dispatchOnNavigatorBackPress() {
        if (backPressListener != null) {
            backPressListener.onPopBackStack(this);
        }
    }
}
