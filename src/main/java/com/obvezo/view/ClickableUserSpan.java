/*
 * Span for a user's name inside text: a tap starts UserFragment with the User object in its
 * arguments, and its drawing replaces the usual link look.
 */
package com.obvezo.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.Navigator;

/** A user's name in a text: coloured, not underlined; a tap opens the user's page. */
public class ClickableUserSpan extends ClickableSpan {
    private final Activity activity;
    private final User user;

    public ClickableUserSpan(Activity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        args.putSerializable(UserFragment.USER_KEY, user);
        Navigator.start(activity, UserFragment.class, args);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour and underline that ClickableSpan would otherwise apply
        // to the span's text.
        ds.setColor(Color.parseColor("#4a6fa5"));
        ds.setUnderlineText(false);
    }
}
