/*
 * Links MainActivity's tab strip and pager fields to views found by id in the source view.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. No click listeners are
 * bound, so unbind only clears the two fields and then the target.
 */
package com.valvito.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvito.reader.R;

/**
 * Binds the tab strip and pager. unbind clears them and the target, so a second unbind throws
 * IllegalStateException.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    // Kept so unbind can tell from a null target that the bindings were already cleared.
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerMain, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
