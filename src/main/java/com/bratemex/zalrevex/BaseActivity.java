/*
 * Gives every screen one shared frame: setContentView wraps the screen's layout in a fixed base
 * layout, adds the top bar and then binds fields with ButterKnife, including the refresh bar
 * declared here. showRefresh and dismissRefresh toggle that bar, while showDialog and
 * dismissDialog drive one reusable, non-cancelable loading dialog. onDestroy closes the dialog
 * before it releases the bindings.
 */
package com.bratemex.zalrevex;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * The screens' base: the layout goes below the screen's top bar (getTopBar(), null for none), its
 * views are bound after setContentView, and a refresh bar and a blocking dialog show work in progress.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    @BindView(R.id.base_refresh_progress)
    FrameLayout mRefreshProgress;

    private Unbinder mUnbinder;
    private Dialog mDialog;

    protected abstract View getTopBar();

    @Override
    public void setContentView(int layoutResID) {
        // The base layout goes in first so that the base_top_bar and base_content containers exist
        // for the lookups below.
        super.setContentView(R.layout.activity_base);
        View topBar = getTopBar();
        if (topBar != null) {
            ((ViewGroup) findViewById(R.id.base_top_bar)).addView(topBar);
        }
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content));
        // Binding runs after both inflations so it finds views from the base layout and the
        // screen's layout; until then mRefreshProgress is null, which the checks below allow for.
        mUnbinder = ButterKnife.bind(this);
    }

    public void showRefresh() {
        if (mRefreshProgress != null) {
            mRefreshProgress.setVisibility(View.VISIBLE);
        }
    }

    public void dismissRefresh() {
        if (mRefreshProgress != null) {
            mRefreshProgress.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        // The dialog is built on first use and the same instance is reused afterwards.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.dialog);
            mDialog.setContentView(R.layout.loading_dialog);
            mDialog.setCancelable(false);
        }
        // Nothing is shown while the activity is finishing, because its window may already be
        // going away.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity dies, and then the bindings are released.
        dismissDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
