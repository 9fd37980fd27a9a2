/*
 * Connects the fragment's two category recycler views to its fields. The constructor finds
 * rvMaleCategory and rvFemaleCategory and assigns them, and unbind clears both fields and its own
 * target.
 */
package com.valvito.reader.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvito.reader.R;

public class TopCategoryListFragment_ViewBinding<T extends TopCategoryListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopCategoryListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvMaleCategory = Utils.findRequiredViewAsType(source, R.id.rvMaleCategory, "field 'mRvMaleCategory'", RecyclerView.class);
    target.mRvFeMaleCategory = Utils.findRequiredViewAsType(source, R.id.rvFemaleCategory, "field 'mRvFeMaleCategory'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvMaleCategory = null;
    target.mRvFeMaleCategory = null;

    this.target = null;
  }
}
