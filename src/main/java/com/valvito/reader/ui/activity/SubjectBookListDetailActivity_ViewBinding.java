/*
 * Looks up the title and description TextViews of SubjectBookListDetailActivity in the root view
 * and assigns them to the activity's fields. unbind nulls both fields and then the target, so the
 * binding can be released only once.
 */
package com.valvito.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvito.reader.R;

/**
 * Binds the views of SubjectBookListDetailActivity; unbind clears them and the target.
 */
public class SubjectBookListDetailActivity_ViewBinding<T extends SubjectBookListDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectBookListDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvBookListTitle, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvBookListDesc, "field 'mTvDesc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvDesc = null;

    this.target = null;
  }
}
