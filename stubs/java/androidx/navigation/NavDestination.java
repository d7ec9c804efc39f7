// Stand-in for the navigation library's androidx.navigation.NavDestination (not served for the
// support library): one node of a navigation graph, read from the graph XML.
package androidx.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class NavDestination {
    private int id;
    private CharSequence label;
    private NavGraph parent;

    public int getId() {
        return id;
    }

    public CharSequence getLabel() {
        return label;
    }

    public NavGraph getParent() {
        return parent;
    }

    void setParent(NavGraph parent) {
        this.parent = parent;
    }

    /**
     * Reads android:id and android:label of the destination's element.
     */
    public void onInflate(Context context, AttributeSet attrs) {
        TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.Navigator);
        id = a.getResourceId(R.styleable.Navigator_android_id, 0);
        label = a.getText(R.styleable.Navigator_android_label);
        a.recycle();
    }
}
