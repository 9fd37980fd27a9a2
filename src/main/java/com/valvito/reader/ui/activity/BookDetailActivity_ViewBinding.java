/*
 * Butter Knife binding for BookDetailActivity. The constructor finds each view in source, checks
 * its type, stores it in the activity's field, and wires the intro, author, read and collection
 * views to the activity's handlers. Each required lookup throws if the layout lacks the id, and
 * the message names the quoted field and method. The four clickable views are also kept here,
 * because unbind needs them to remove their listeners after the activity's fields are cleared.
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
 * Binds the detail page's views and its four click handlers; unbind clears them and the target.
 */
public class BookDetailActivity_ViewBinding<T extends BookDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held, like the three views below, only so unbind can remove the listener.
   */
  private View viewtvlongIntro;

  private View viewtvBookListAuthor;

  private View viewbtnRead;

  private View viewbtnJoinCollection;

  @UiThread
  public BookDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tvlongIntro, "field 'mTvlongIntro' and method 'collapseLongIntro'");
    target.mTvlongIntro = Utils.castView(view, R.id.tvlongIntro, "field 'mTvlongIntro'", TextView.class);
    viewtvlongIntro = view;
    // The debouncing listener ignores a click that arrives while an earlier click on any Butter
    // Knife debounced view is still waiting for the main thread to re-enable clicks, so a quick
    // double tap calls collapseLongIntro once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseLongIntro();
      }
    });
    // Views without handlers go straight through findRequiredViewAsType, which finds and casts the
    // view in one step.
    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tvWordCount, "field 'mTvWordCount'", TextView.class);
    target.mTvLatelyUpdate = Utils.findRequiredViewAsType(source, R.id.tvLatelyUpdate, "field 'mTvLatelyUpdate'", TextView.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.ivBookCover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tvBookListTitle, "field 'mTvBookTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBookListAuthor, "field 'mTvAuthor' and method 'searchByAuthor'");
    target.mTvAuthor = Utils.castView(view, R.id.tvBookListAuthor, "field 'mTvAuthor'", TextView.class);
    viewtvBookListAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchByAuthor();
      }
    });
    target.mTvCatgory = Utils.findRequiredViewAsType(source, R.id.tvCatgory, "field 'mTvCatgory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRead, "field 'mBtnRead' and method 'onClickRead'");
    target.mBtnRead = Utils.castView(view, R.id.btnRead, "field 'mBtnRead'", DrawableCenterButton.class);
    viewbtnRead = view;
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
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvlongIntro = null;
    target.mTvWordCount = null;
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

    // Removing the listeners drops the anonymous handlers, which hold the target, from views that
    // may outlive this binding.
    viewtvlongIntro.setOnClickListener(null);
    viewtvlongIntro = null;
    viewtvBookListAuthor.setOnClickListener(null);
    viewtvBookListAuthor = null;
    viewbtnRead.setOnClickListener(null);
    viewbtnRead = null;
    viewbtnJoinCollection.setOnClickListener(null);
    viewbtnJoinCollection = null;

    this.target = null;
  }
}
