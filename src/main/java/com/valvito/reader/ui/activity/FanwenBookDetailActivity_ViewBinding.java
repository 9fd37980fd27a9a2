/*
 * Butter Knife binding for FanwenBookDetailActivity. The constructor looks up each required view
 * by id in source, checks its type, stores it in the activity's field, and wires only the read and
 * collection buttons to their handlers. Unlike the BookDetailActivity binding, the intro and
 * author views get no click handler, and the word-count view is not bound at all. A missing id or
 * a wrong view type throws during binding.
 */
package com.valvito.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.valvito.reader.view.DrawableCenterButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvito.reader.R;

/**
 * Binds the fanwen detail page's views (the same layout as BookDetailActivity) and its two buttons.
 */
public class FanwenBookDetailActivity_ViewBinding<T extends FanwenBookDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails at the check below.
   */
  protected T target;

  /**
   * Kept, along with the collection button below, only so unbind can remove its listener.
   */
  private View viewbtnRead;

  private View viewbtnJoinCollection;

  @UiThread
  public FanwenBookDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvlongIntro = Utils.findRequiredViewAsType(source, R.id.tvlongIntro, "field 'mTvlongIntro'", TextView.class);
    target.mTvLatelyUpdate = Utils.findRequiredViewAsType(source, R.id.tvLatelyUpdate, "field 'mTvLatelyUpdate'", TextView.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.ivBookCover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tvBookListTitle, "field 'mTvBookTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tvBookListAuthor, "field 'mTvAuthor'", TextView.class);
    target.mTvCatgory = Utils.findRequiredViewAsType(source, R.id.tvCatgory, "field 'mTvCatgory'", TextView.class);
    // Found once as a plain view, so the same reference is cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnRead, "field 'mBtnRead' and method 'onClickRead'");
    target.mBtnRead = Utils.castView(view, R.id.btnRead, "field 'mBtnRead'", DrawableCenterButton.class);
    viewbtnRead = view;
    // Debounced: clicks on any Butter Knife debounced view are ignored until the main thread
    // re-enables them, so a double tap opens the reader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnJoinCollection, "field 'mBtnJoinCollection' and method 'onClickJoinCollection'");
    target.mBtnJoinCollection = Utils.castView(view, R.id.btnJoinCollection, "field 'mBtnJoinCollection'", DrawableCenterButton.class);
    viewbtnJoinCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinCollection();
      }
    });
    target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.tvRecommendBookList, "field 'mTvRecommendBookList'", TextView.class);
    target.mRvRecommendBoookList = Utils.findRequiredViewAsType(source, R.id.rvRecommendBoookList, "field 'mRvRecommendBoookList'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before the listeners are removed; the two clickable views stay reachable
    // through this binding's own fields.
    target.mTvlongIntro = null;
    target.mTvLatelyUpdate = null;
    target.mIvBookCover = null;
    target.mTvBookTitle = null;
    target.mTvAuthor = null;
    target.mTvCatgory = null;
    target.mBtnRead = null;
    target.mBtnJoinCollection = null;
    target.mTvRecommendBookList = null;
    target.mRvRecommendBoookList = null;
    target.mAdView = null;

    // Removing the listeners drops the handlers that hold the target, so the views no longer reach
    // the activity through them.
    viewbtnRead.setOnClickListener(null);
    viewbtnRead = null;
    viewbtnJoinCollection.setOnClickListener(null);
    viewbtnJoinCollection = null;

    this.target = null;
  }
}
