/*
 * Binds SearchActivity's search box and hint list by id in the source view, and routes clicks on
 * the search button to onClickSearch through a debouncing listener. onClickSearch is public so
 * that this class can call it. unbind clears both fields, detaches the button's listener and drops
 * the target, so calling it twice throws IllegalStateException.
 */
package com.valvito.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvito.reader.R;

/**
 * Binds the search box and the hint list, and the search button.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View viewbtnSearch;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtSearchKey = Utils.findRequiredViewAsType(source, R.id.etSearchKey, "field 'mEtSearchKey'", EditText.class);
    target.mLvHints = Utils.findRequiredViewAsType(source, R.id.lvSearchHints, "field 'mLvHints'", ListView.class);
    // The button is found as a plain View with no field in the activity. It is kept in
    // viewbtnSearch only so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClickSearch'");
    viewbtnSearch = view;
    // Quick repeated taps are filtered, so one burst of taps starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearchKey = null;
    target.mLvHints = null;

    // Detaching the listener stops a late click from calling onClickSearch after the fields are
    // null.
    viewbtnSearch.setOnClickListener(null);
    viewbtnSearch = null;

    this.target = null;
  }
}
