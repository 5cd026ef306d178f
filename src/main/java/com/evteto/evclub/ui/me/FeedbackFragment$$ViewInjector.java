/*
 * Binds FeedbackFragment's content, contact and submit views by id into its fields and fails
 * during inject if any id is missing; reset sets all three back to null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class FeedbackFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.FeedbackFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.contact, "field 'mContact'");
        target.mContact = finder.castView(view, R.id.contact, "field 'mContact'");
        // submit is bound as a field only, because FeedbackFragment attaches its click listener
        // itself.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    }

    @Override public void reset(T target) {
        target.mContent = null;
        target.mContact = null;
        target.submit = null;
    }
}
