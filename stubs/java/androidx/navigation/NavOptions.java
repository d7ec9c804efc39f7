// Stand-in for the navigation library's androidx.navigation.NavOptions (not served for the support
// library): how one navigation runs. -1 means no destination to pop to / no animation.
package androidx.navigation;

/**
 * Holds one navigation's options as immutable values set once in the constructor; each getter only
 * returns its value, with no checks or defaults.
 */
public class NavOptions {
    private final boolean singleTop;
    private final int popUpTo;
    private final boolean popUpToInclusive;
    private final int enterAnim;
    private final int exitAnim;
    private final int popEnterAnim;
    private final int popExitAnim;

    public NavOptions(boolean singleTop, int popUpTo, boolean popUpToInclusive,
            int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.singleTop = singleTop;
        this.popUpTo = popUpTo;
        this.popUpToInclusive = popUpToInclusive;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    public boolean shouldLaunchSingleTop() {
        return singleTop;
    }

    public int getPopUpTo() {
        return popUpTo;
    }

    public boolean isPopUpToInclusive() {
        return popUpToInclusive;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getPopEnterAnim() {
        return popEnterAnim;
    }

    public int getPopExitAnim() {
        return popExitAnim;
    }
}
