// Stand-in for the navigation library's androidx.navigation.fragment.NavHostFragment (not served
// for the support library): the fragment of a layout that holds a NavController. The graph comes
// from the layout attribute app:navGraph (an XML resource: Debian aapt knows no res/navigation);
// app:defaultNavHost="true" lets the system Back button go back in the graph. The controller's back
// stack goes into the saved state and comes back when the fragment is re-created.
package androidx.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.R;

public class NavHostFragment extends Fragment {
    private int graphId;
    private boolean defaultNavHost;
    private NavController navController;

    public NavController getNavController() {
        return navController;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavHostFragment);
        graphId = a.getResourceId(R.styleable.NavHostFragment_navGraph, 0);
        defaultNavHost = a.getBoolean(R.styleable.NavHostFragment_defaultNavHost, false);
        a.recycle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (defaultNavHost) {
            // The activity's back press then pops this fragment's child back stack first
            requireFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = new NavController(requireContext(),
                new FragmentNavigator(requireContext(), getChildFragmentManager(), getId()));
        if (savedInstanceState != null) {
            navController.restoreState(savedInstanceState.getBundle("nav-state"));
        }
        if (graphId != 0) {
            navController.setGraph(graphId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("nav-state", navController.saveState());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The destinations' fragments go into this view: its id is the container id
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(getId());
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setTag(R.id.nav_controller_view_tag, navController);
    }
}
