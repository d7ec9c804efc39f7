// Stand-in for the navigation library's androidx.navigation.NavAction (not served for the support
// library): an <action> of the graph XML, a destination id with the options to go there.
package androidx.navigation;

public class NavAction {
    private final int destinationId;
    private final NavOptions navOptions;

    public NavAction(int destinationId, NavOptions navOptions) {
        this.destinationId = destinationId;
        this.navOptions = navOptions;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public NavOptions getNavOptions() {
        return navOptions;
    }
}
