/*
 * ButterKnife binding shared by the list fragments. The constructor sets target.mRecyclerView to
 * the required R.id.recyclerview view, and unbind clears that field and then the target.
 * @CallSuper makes subclass bindings call this unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.valvito.reader.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvito.reader.R;
import com.valvito.reader.view.recyclerview.EasyRecyclerView;

/**
 * Binds the list of every BaseRVFragment; the fragments' own bindings extend it.
 */
public class BaseRVFragment_ViewBinding<T extends BaseRVFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRVFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks the view or it has another type; the quoted field name appears in
    // that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
