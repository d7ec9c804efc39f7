package com.torlarex.dudu.fm2.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.box.Placeholder;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens inside the navigation graph: inflates getLayoutId, binds the views, reads
 * the arguments, then runs initViews and initData each time the view is made. loadData refreshes
 * the rows when the screen shows again.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set after the first onResume, so later ones count as a return to the screen.
     */
    public boolean resumedOnce = false;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        readArguments(getArguments());
        initViews();
        // Registered after initViews, so the handlers find the adapters made there.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce) {
            loadData();
        } else {
            resumedOnce = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Reads the fragment's arguments; runs before initViews.
     */
    public void readArguments(Bundle arguments) {
    }

    public void initViews() {
    }

    public void initData() {
    }

    /**
     * Re-binds the rows already loaded, e.g. when the screen shows again or the theme changes.
     */
    public void loadData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Placeholder themeChanged) {
        loadData();
    }
}
