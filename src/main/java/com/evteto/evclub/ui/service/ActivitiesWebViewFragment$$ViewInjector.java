/*
 * Binds the views of ActivitiesWebViewFragment's layout to its fields and clears them again.
 * inject looks each view up by resource id in source through the finder, and casts it where the
 * field type is narrower than View; reset sets every one of the nine fields back to null. The
 * fragment calls inject in onCreateView and reset in onDestroyView, so these fields hold views
 * only between those two calls.
 */
package com.evteto.evclub.ui.service;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ActivitiesWebViewFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.ActivitiesWebViewFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
     * injection fail, with the quoted field name as the description.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mInputText = (android.view.View) finder.findRequiredView(source, R.id.input_layout, "field 'mInputText'");
        target.mList = (android.support.v7.widget.RecyclerView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
        target.mRoot = (com.obvezo.view.pair.PairScrollView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.root, "field 'mRoot'"), R.id.root, "field 'mRoot'");
        target.mWebView = (com.evteto.evclub.ui.fragment.BaseWebView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
        target.mImgToTop = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.image_top, "field 'mImgToTop'"), R.id.image_top, "field 'mImgToTop'");
        target.mApplyBtn = (android.view.View) finder.findRequiredView(source, R.id.applyBtn, "field 'mApplyBtn'");
        target.mApplyTxt = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.applyTxt, "field 'mApplyTxt'"), R.id.applyTxt, "field 'mApplyTxt'");
        target.mEmptyLayout = (android.view.View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mContentLayout = (android.view.View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    }

    /**
     * Nulls the same fields inject set, so no view is kept after the fragment's view is gone.
     */
    @Override public void reset(T target) {
        target.mInputText = null;
        target.mList = null;
        target.mRoot = null;
        target.mWebView = null;
        target.mImgToTop = null;
        target.mApplyBtn = null;
        target.mApplyTxt = null;
        target.mEmptyLayout = null;
        target.mContentLayout = null;
  }
}
