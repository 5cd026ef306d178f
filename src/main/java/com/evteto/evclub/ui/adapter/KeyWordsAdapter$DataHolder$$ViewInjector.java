/*
 * Binds the word text, the delete icon and the description text of one keyword row into a
 * KeyWordsAdapter.DataHolder. It fails with an error naming the field if a view is missing or of
 * another type.
 */
package com.evteto.evclub.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class KeyWordsAdapter$DataHolder$$ViewInjector<T extends KeyWordsAdapter.DataHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        target.wordText = finder.castView(view = finder.findRequiredView(source, R.id.word_text, "field 'wordText'"), R.id.word_text, "field 'wordText'");
        target.deleteImage = finder.castView(view = finder.findRequiredView(source, R.id.delete_image, "field 'deleteImage'"), R.id.delete_image, "field 'deleteImage'");
        target.wordDesc = finder.castView(view = finder.findRequiredView(source, R.id.word_desc, "field 'wordDesc'"), R.id.word_desc, "field 'wordDesc'");
    }

    /**
     * Clears all three references so the holder drops the row's views.
     */
    @Override
    public void reset(T target) {
        target.wordText = null;
        target.deleteImage = null;
        target.wordDesc = null;
    }
}
