/*
 * Positions the pages of a ViewPager so that each page to the right of the current one sits behind
 * it as a stacked card. Every step of position scales the page by 0.9, lowers its alpha by 0.1 and
 * moves it 25 px down. Pages at or left of the current one get no transform here.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stacks the following pages behind the current one, each smaller, more transparent and offset.
 */
public class HorizontalStackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Negative positions fall into these two empty branches, so a page being swiped away to
        // the left keeps whatever properties it already has.
        if (position <= -1F) {

        } else if (position <= 0F) {

        } else if (position < 1F) {
            page.setAlpha((float) (1 - position * 0.1));
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX((float) Math.pow(0.9f, position));
            page.setScaleY((float) Math.pow(0.9f, position));
            // The pager already offsets each page by width times position, and this shift cancels
            // all of that except 65 px per step. For example, at position 1 the page is alpha 0.9,
            // scale 0.9, moved 25 px down and peeks 65 px out; at position 2 it is alpha 0.8,
            // scale 0.81 and moved 50 px down.
            page.setTranslationX((-page.getWidth() + 65) * position);
            page.setTranslationY(25 * position);

        } else if (position >= 1F) {
            // Same formulas as the branch above, so the stack continues smoothly for pages two or
            // more places away.
            page.setAlpha((float) (1 - position * 0.1));
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX((float) Math.pow(0.9f, position));
            page.setScaleY((float) Math.pow(0.9f, position));
            page.setTranslationX((-page.getWidth() + 65) * position);
            page.setTranslationY(25 * position);
        }
    }
}
