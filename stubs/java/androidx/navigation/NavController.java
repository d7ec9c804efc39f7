// Stand-in for the navigation library's androidx.navigation.NavController (not served for the
// support library): keeps the back stack of destinations of one graph, has a Navigator show them
// and tells the destination listeners of every change.
package androidx.navigation;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NavController {

    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination,
                Bundle arguments);
    }

    private static class BackStackEntry {
        final NavDestination destination;
        final Bundle arguments;

        BackStackEntry(NavDestination destination, Bundle arguments) {
            this.destination = destination;
            this.arguments = arguments;
        }
    }

    private final Context context;
    private final Navigator navigator;
    private final Deque<BackStackEntry> backStack = new ArrayDeque<>();
    private final List<OnDestinationChangedListener> listeners = new CopyOnWriteArrayList<>();
    private NavGraph graph;
    private Bundle stateToRestore;

    public NavController(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
        // The navigator's destination went without this controller asking: take the entry off too
        navigator.setOnNavigatorBackPressListener(n -> {
            backStack.removeLast();
            dispatchOnDestinationChanged();
        });
    }

    /**
     * Reads the graph and shows its start destination, or takes back the back stack restoreState
     * handed in (the navigator still shows it).
     */
    public void setGraph(int graphResId) {
        graph = new NavInflater(context, navigator).inflate(graphResId);
        if (stateToRestore == null) {
            navigate(graph, null, null);
            return;
        }
        int[] ids = stateToRestore.getIntArray("nav-ids");
        for (int i = 0; i < ids.length; i++) {
            backStack.add(new BackStackEntry(findDestination(ids[i]), stateToRestore.getBundle("nav-args-" + i)));
        }
        navigator.onRestoreState(stateToRestore);
        stateToRestore = null;
    }

    /**
     * The back stack's destination ids with their arguments, and the navigator's own state.
     */
    public Bundle saveState() {
        Bundle state = navigator.onSaveState();
        int[] ids = new int[backStack.size()];
        int i = 0;
        for (BackStackEntry entry : backStack) {
            state.putBundle("nav-args-" + i, entry.arguments);
            ids[i++] = entry.destination.getId();
        }
        state.putIntArray("nav-ids", ids);
        return state;
    }

    /**
     * The next setGraph takes this state, from saveState, instead of the start destination.
     */
    public void restoreState(Bundle state) {
        stateToRestore = state;
    }

    public NavGraph getGraph() {
        return graph;
    }

    public NavDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.getLast().destination;
    }

    public void navigate(int resId, Bundle args) {
        navigate(resId, args, null);
    }

    /**
     * resId is a destination of the current graph (or of its parents).
     */
    public void navigate(int resId, Bundle args, NavOptions navOptions) {
        NavDestination node = findDestination(resId);
        if (node == null) {
            throw new IllegalArgumentException("navigation destination 0x"
                    + Integer.toHexString(resId) + " is unknown to this NavController");
        }
        navigate(node, args, navOptions);
    }

    private NavDestination findDestination(int destId) {
        if (graph.getId() == destId) {
            return graph;
        }
        NavDestination current = backStack.isEmpty() ? graph : backStack.getLast().destination;
        NavGraph currentGraph = current instanceof NavGraph ? (NavGraph) current : current.getParent();
        return currentGraph.findNode(destId);
    }

    /**
     * A graph stands for its start destination (nested graphs down to the first non-graph).
     */
    private void navigate(NavDestination node, Bundle args, NavOptions navOptions) {
        if (navOptions != null && navOptions.getPopUpTo() != -1) {
            popBackStackInternal(navOptions.getPopUpTo(), navOptions.isPopUpToInclusive());
        }
        while (node instanceof NavGraph) {
            NavGraph nested = (NavGraph) node;
            node = nested.findNode(nested.getStartDestination());
            if (node == null) {
                throw new IllegalArgumentException("start destination 0x"
                        + Integer.toHexString(nested.getStartDestination())
                        + " is not a destination of its graph");
            }
        }
        // Single top: the same destination on top is replaced, not stacked
        if (navOptions != null && navOptions.shouldLaunchSingleTop() && !backStack.isEmpty()
                && backStack.getLast().destination.getId() == node.getId()) {
            backStack.removeLast();
            navigator.popBackStack();
        }
        backStack.add(new BackStackEntry(node, args));
        navigator.navigate(node, args, navOptions);
        dispatchOnDestinationChanged();
    }

    /**
     * Goes back one destination; false when only the start destination is left.
     */
    public boolean navigateUp() {
        if (backStack.size() == 1) {
            return false;
        }
        return popBackStack();
    }

    public boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        return popBackStack(getCurrentDestination().getId(), true);
    }

    /**
     * Pops the destinations above destinationId (and it too when inclusive). False when it is not
     * on the back stack, when nothing was popped, or when nothing is left.
     */
    public boolean popBackStack(int destinationId, boolean inclusive) {
        boolean popped = popBackStackInternal(destinationId, inclusive);
        if (popped) {
            dispatchOnDestinationChanged();
        }
        return popped && !backStack.isEmpty();
    }

    private boolean popBackStackInternal(int destinationId, boolean inclusive) {
        int count = 0;
        boolean found = false;
        Iterator<BackStackEntry> iterator = backStack.descendingIterator();
        while (iterator.hasNext()) {
            count++;
            if (iterator.next().destination.getId() == destinationId) {
                found = true;
                break;
            }
        }
        if (!found) {
            return false;
        }
        if (!inclusive) {
            count--;
        }
        for (int i = 0; i < count; i++) {
            backStack.removeLast();
            navigator.popBackStack();
        }
        return count > 0;
    }

    /**
     * The listener is told of the current destination at once, then of every change.
     */
    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        if (!backStack.isEmpty()) {
            BackStackEntry entry = backStack.getLast();
            listener.onDestinationChanged(this, entry.destination, entry.arguments);
        }
        listeners.add(listener);
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.remove(listener);
    }

    private void dispatchOnDestinationChanged() {
        if (backStack.isEmpty()) {
            return;
        }
        BackStackEntry entry = backStack.getLast();
        for (OnDestinationChangedListener listener : listeners) {
            listener.onDestinationChanged(this, entry.destination, entry.arguments);
        }
    }
}
