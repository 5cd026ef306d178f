/*
 * Wires an EmailRegisteFragment to its inflated layout. inject looks up five views by resource id
 * and casts each into the matching field of the target. It also attaches debounced click listeners
 * to the request-code view and the register button, and both forward to the target's OnClick.
 * reset clears the five fields again. Every lookup is required, so a layout lacking any of these
 * ids fails during inject instead of leaving a field null.
 */
package com.evteto.evclub.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class EmailRegisteFragment$$ViewInjector<T extends com.evteto.evclub.ui.me.EmailRegisteFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the description string only labels
        // that failure by naming the field that could not be bound.
        view = finder.findRequiredView(source, R.id.username, "field 'mEmail'");
        target.mEmail = finder.castView(view, R.id.username, "field 'mEmail'");
        view = finder.findRequiredView(source, R.id.username_del, "field 'mEmailDel'");
        target.mEmailDel = finder.castView(view, R.id.username_del, "field 'mEmailDel'");
        view = finder.findRequiredView(source, R.id.user_verification_code_edit, "field 'mVerificatoncode'");
        target.mVerificatoncode = finder.castView(view, R.id.user_verification_code_edit, "field 'mVerificatoncode'");
        view = finder.findRequiredView(source, R.id.verification_code_del, "field 'mVerificatoncodeDel'");
        target.mVerificatoncodeDel = finder.castView(view, R.id.verification_code_del, "field 'mVerificatoncodeDel'");
        // This one view is both stored in mVerification and given a click handler, so its
        // description names the field and the method together.
        view = finder.findRequiredView(source, R.id.request_verification_code, "field 'mVerification' and method 'OnClick'");
        target.mVerification = finder.castView(view, R.id.request_verification_code, "field 'mVerification'");
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap does not reach OnClick twice.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.OnClick(p0);
                }
            });
        // The register button gets a handler but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.registe, "method 'OnClick'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.OnClick(p0);
                }
            });
    }

    /**
     * Only the fields set in inject are nulled here, while the click listeners remain attached to
     * the views themselves.
     */
    @Override public void reset(T target) {
        target.mEmail = null;
        target.mEmailDel = null;
        target.mVerificatoncode = null;
        target.mVerificatoncodeDel = null;
        target.mVerification = null;
    }
}
