package com.torlarex.dudu.fm2.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import app.ui.box.Placeholder;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.torlarex.dudu.fm2.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: content view from getLayoutId, view binding, the toolbar as the action bar,
 * the theme hooks, then initViews and initData. The progress calls may come from any thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public SweetAlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!shouldInit()) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        prepareTheme();
        applyTheme();
        // Registered before initViews, so events posted while the views are set up reach this
        // screen too.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returning false closes the screen before anything is set up.
     */
    public boolean shouldInit() {
        return true;
    }

    public abstract int getLayoutId();

    /**
     * Colours the views with the current theme; runs again on every theme change.
     */
    public void prepareTheme() {
    }

    public void applyTheme() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Placeholder themeChanged) {
        prepareTheme();
        applyTheme();
    }

    /**
     * Shows a modal progress dialog with the message, or changes the message of the one showing.
     */
    public void showProgress(final String message) {
        runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.setCancelable(false);
            }
            progressDialog.setTitleText(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        });
    }

    public void showLoading(String message) {
        showProgress(message);
    }

    public void hideLoading() {
        dismissProgress();
    }
}
