// Stand-in for the navigation library's androidx.navigation.fragment.FragmentNavigator (not served
// for the support library): shows each destination as a new fragment (its android:name) in one
// container of a FragmentManager; every destination after the first goes on the FragmentManager's
// back stack, so the system Back button takes it off as well.
package androidx.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FragmentNavigator extends Navigator {

    /**
     * A <fragment> element of the graph: the destination's fragment class.
     */
    public static class Destination extends NavDestination {
        private String className;

        public String getClassName() {
            return className;
        }

        @Override
        public void onInflate(Context context, AttributeSet attrs) {
            super.onInflate(context, attrs);
            TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.FragmentNavigator);
            className = a.getString(R.styleable.FragmentNavigator_android_name);
            a.recycle();
        }
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /** Back stack names of the shown destinations, oldest first; null for the first one. */
    private final List<String> names = new ArrayList<>();
    /** Names the FragmentManager's back stack has held. */
    private final Set<String> seen = new HashSet<>();
    private int nameCount;

    public FragmentNavigator(Context context, FragmentManager manager, int containerId) {
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        manager.addOnBackStackChangedListener(this::onBackStackChanged);
    }

    @Override
    public Destination createDestination() {
        return new Destination();
    }

    @Override
    public void navigate(NavDestination destination, Bundle args, NavOptions navOptions) {
        Fragment fragment = Fragment.instantiate(context,
                ((Destination) destination).getClassName(), args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (navOptions != null) {
            // -1 is no animation
            transaction.setCustomAnimations(Math.max(navOptions.getEnterAnim(), 0),
                    Math.max(navOptions.getExitAnim(), 0),
                    Math.max(navOptions.getPopEnterAnim(), 0),
                    Math.max(navOptions.getPopExitAnim(), 0));
        }
        transaction.replace(containerId, fragment);
        transaction.setPrimaryNavigationFragment(fragment);
        String name = null;
        if (!names.isEmpty()) {
            name = "nav-" + ++nameCount + "-" + destination.getId();
            transaction.addToBackStack(name);
        }
        names.add(name);
        transaction.setReorderingAllowed(true);
        transaction.commit();
    }

    @Override
    public Bundle onSaveState() {
        Bundle state = new Bundle();
        state.putStringArrayList("nav-names", new ArrayList<>(names));
        state.putInt("nav-name-count", nameCount);
        return state;
    }

    /**
     * The FragmentManager has restored the fragments and its back stack of these names.
     */
    @Override
    public void onRestoreState(Bundle state) {
        names.addAll(state.getStringArrayList("nav-names"));
        seen.addAll(names);
        nameCount = state.getInt("nav-name-count");
    }

    @Override
    public void popBackStack() {
        String name = names.remove(names.size() - 1);
        // The first destination has no back stack entry: the next navigate replaces its fragment
        if (name != null) {
            seen.remove(name);
            fragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * A name that the FragmentManager's back stack held and has lost while it is still listed
     * here was taken off by the system Back button: the controller is told, once per name.
     */
    private void onBackStackChanged() {
        Set<String> present = new HashSet<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            present.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        seen.addAll(present);
        while (!names.isEmpty()) {
            String last = names.get(names.size() - 1);
            if (last == null || !seen.contains(last) || present.contains(last)) {
                break;
            }
            names.remove(names.size() - 1);
            seen.remove(last);
            dispatchOnNavigatorBackPress();
        }
    }
}
