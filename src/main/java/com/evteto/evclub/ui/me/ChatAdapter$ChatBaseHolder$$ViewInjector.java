/*
 * Binds the views common to every chat row, such as the date, avatar and send-error marker, into a
 * ChatBaseHolder. Each row kind's injector calls this inject before binding its own views and
 * calls this reset before clearing its own fields, so the shared part is always handled first.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChatAdapter$ChatBaseHolder$$ViewInjector<T extends ChatAdapter.ChatBaseHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    // Root, error marker and progress fields are plain View, so the found view is assigned without
    // a cast.
    target.mRoot = view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    target.mUserCertifyIcon = finder.castView(view, R.id.user_certify_icon, "field 'mUserCertifyIcon'");
    view = finder.findRequiredView(source, R.id.error_image, "field 'mErrorImage'");
    target.mErrorImage = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progress'");
    target.progress = view;
  }

  /**
   * Nulls each shared field so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.mRoot = null;
    target.mDate = null;
    target.mIcon = null;
    target.mUserCertifyIcon = null;
    target.mErrorImage = null;
    target.progress = null;
  }
}
