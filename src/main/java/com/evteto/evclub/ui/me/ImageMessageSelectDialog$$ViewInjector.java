/*
 * Binds the views of ImageMessageSelectDialog for ButterKnife. inject looks up each required view
 * by id in source, casts it to its field's type and stores it on the target. For the teke_picture,
 * select_from_album and cancel_select_image views it also attaches a click listener that forwards
 * to target.onClick, where the view id picks the action. reset nulls the same seven fields so the
 * dialog keeps no references to the views after unbinding.
 */
package com.evteto.evclub.ui.me;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evteto.evclub.R;

public class ImageMessageSelectDialog$$ViewInjector<T extends ImageMessageSelectDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the inflated layout lacks this id,
    // so every id here must exist in the layout passed to inject.
    view = finder.findRequiredView(source, R.id.image_list, "field 'mImageList'");
    target.mImageList = finder.castView(view, R.id.image_list, "field 'mImageList'");
    view = finder.findRequiredView(source, R.id.teke_picture, "field 'mTekePicture' and method 'onClick'");
    target.mTekePicture = finder.castView(view, R.id.teke_picture, "field 'mTekePicture'");
    // DebouncingOnClickListener passes on one click and drops repeats arriving at once, so a quick
    // double tap sends or opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.select_from_album, "field 'mSelectFromAlbum' and method 'onClick'");
    target.mSelectFromAlbum = finder.castView(view, R.id.select_from_album, "field 'mSelectFromAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.send_layout, "field 'mSendLayout'");
    target.mSendLayout = finder.castView(view, R.id.send_layout, "field 'mSendLayout'");
    view = finder.findRequiredView(source, R.id.cancel_select_image, "field 'mCancelSelectImage' and method 'onClick'");
    target.mCancelSelectImage = finder.castView(view, R.id.cancel_select_image, "field 'mCancelSelectImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.cancel_layout, "field 'mCancelLayout'");
    target.mCancelLayout = finder.castView(view, R.id.cancel_layout, "field 'mCancelLayout'");
    view = finder.findRequiredView(source, R.id.operator_layout, "field 'mOperatorLayout'");
    target.mOperatorLayout = finder.castView(view, R.id.operator_layout, "field 'mOperatorLayout'");
  }

  @Override public void reset(T target) {
    target.mImageList = null;
    target.mTekePicture = null;
    target.mSelectFromAlbum = null;
    target.mSendLayout = null;
    target.mCancelSelectImage = null;
    target.mCancelLayout = null;
    target.mOperatorLayout = null;
  }
}
