/*
 * Base for pages that load only when the user sees them. The layout is inflated and bound,
 * initView runs once the activity exists, and onUserVisible runs then if the page is already
 * visible, and again on each later visible hint. mPrepared ignores hints that arrive before the
 * view is ready or after it is destroyed. mLeftOnce limits onFirstUserInvisible to one call per
 * fragment instance.
 */
package com.bratemex.zalrevex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A page that loads when the user sees it: its layout (getContentViewLayoutID()) is inflated and
 * bound, then onUserVisible() runs each time the page is shown and onFirstUserInvisible() the first
 * time it is left.
 */
public abstract class ProgressFragment extends RxFragment {
    private Unbinder mUnbinder;
    /**
     * Set in onActivityCreated and cleared in onDestroyView; while it is false, hints reach only
     * the super call.
     */
    private boolean mPrepared;
    /**
     * Set once and not cleared in onDestroyView, so leaving the page again after the view is
     * recreated does not fire onFirstUserInvisible a second time.
     */
    private boolean mLeftOnce;

    protected abstract int getContentViewLayoutID();

    protected abstract void onUserVisible();

    protected void onFirstUserInvisible() {
    }

    protected void initView() {
    }

    protected void DestroyView() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        mPrepared = true;
        // This covers a page that was already visible when its view became ready, since the hint
        // may have arrived while mPrepared was false.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!mPrepared) {
            return;
        }
        if (isVisibleToUser) {
            onUserVisible();
        } else if (!mLeftOnce) {
            mLeftOnce = true;
            onFirstUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before DestroyView and unbind, so hints that come later do not touch released
        // views.
        mPrepared = false;
        DestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
