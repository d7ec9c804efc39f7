// Stand-in for the navigation library's androidx.navigation.NavGraph (not served for the support
// library): a destination that holds other destinations and names the one to start at.
package androidx.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

public class NavGraph extends NavDestination {
    private final SparseArray<NavDestination> nodes = new SparseArray<>();
    private int startDestination;

    public int getStartDestination() {
        return startDestination;
    }

    void addDestination(NavDestination node) {
        nodes.put(node.getId(), node);
        node.setParent(this);
    }

    /**
     * Finds a direct child of this graph, else asks the parent graph; null when no graph has it.
     */
    public NavDestination findNode(int resId) {
        NavDestination node = nodes.get(resId);
        if (node == null && getParent() != null) {
            return getParent().findNode(resId);
        }
        return node;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs) {
        super.onInflate(context, attrs);
        TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.NavGraphNavigator);
        startDestination = a.getResourceId(R.styleable.NavGraphNavigator_startDestination, 0);
        a.recycle();
    }
}
