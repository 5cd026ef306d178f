/*
 * Binds the word row of a DataHolder: inject resolves the word text, delete icon and description
 * views by id under source, each required and cast to its field type, failing with the quoted
 * field name if one is missing, and reset sets all three fields back to null.
 */
package com.evteto.evclub.ui.adapter;

import butterknife.ButterKnife;

import com.evteto.evclub.R;

public class ChargerSearchHistoryAdapter$DataHolder$$ViewInjector<T extends ChargerSearchHistoryAdapter.DataHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.wordText = finder.castView(finder.findRequiredView(source, R.id.word_text, "field 'wordText'"), R.id.word_text, "field 'wordText'");
    target.deleteImage = finder.castView(finder.findRequiredView(source, R.id.delete_image, "field 'deleteImage'"), R.id.delete_image, "field 'deleteImage'");
    target.wordDesc = finder.castView(finder.findRequiredView(source, R.id.word_desc, "field 'wordDesc'"), R.id.word_desc, "field 'wordDesc'");
  }

  @Override public void reset(T target) {
    target.wordText = null;
    target.deleteImage = null;
    target.wordDesc = null;
  }
}
