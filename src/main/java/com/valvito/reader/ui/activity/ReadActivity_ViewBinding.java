/*
 * Connects the reading screen's views to ReadActivity. It sets fourteen typed fields, binds the
 * font switch as both a field and a clickable, and binds three click-only views for source,
 * refresh and download. The constructor finds each view by id inside the source view, and any
 * missing view or wrong type throws, so the layout must contain all of them. Each click goes
 * through a debouncing listener to the matching activity method. unbind clears every field,
 * removes the four listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.valvito.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.widget.page.PageView;

/**
 * Binds the reader's views and its four click methods; unbind clears them and the target.
 */
public class ReadActivity_ViewBinding<T extends ReadActivity> implements Unbinder {
  protected T target;

  /**
   * These four views are kept only so that unbind can detach their listeners.
   */
  private View viewFontSwitch;
  private View viewSource;
  private View viewFresh;
  private View viewDownload;

  @UiThread
  public ReadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRead_parent_view = Utils.findRequiredViewAsType(source, R.id.read_parent_view, "field 'mRead_parent_view'", ViewGroup.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    // The ListView is looked up under read_iv_category, whose name differs from the field's. The
    // lookup goes by id, so the layout's ListView must carry that id.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    // The Google Mobile Ads banner must be in the layout under adView, like every other required
    // view.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // The font switch is found first as a plain View. castView then checks that it is an
    // AppCompatTextView before assigning the field, and the same view gets the click listener.
    viewFontSwitch = Utils.findRequiredView(source, R.id.cbFontSwitch, "field 'cbFontSwitch' and method 'fontSwitch'");
    target.cbFontSwitch = Utils.castView(viewFontSwitch, R.id.cbFontSwitch, "field 'cbFontSwitch'", AppCompatTextView.class);
    viewFontSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // fontSwitch receives the clicked view, while the other three methods take no argument.
        target.fontSwitch(p0);
      }
    });
    // Source, refresh and download have no fields in the activity; only their clicks are bound.
    viewSource = Utils.findRequiredView(source, R.id.read_tv_source, "method 'onClickSource'");
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSource();
      }
    });
    viewFresh = Utils.findRequiredView(source, R.id.read_tv_fresh, "method 'onFreshSource'");
    viewFresh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreshSource();
      }
    });
    viewDownload = Utils.findRequiredView(source, R.id.read_tv_download, "method 'downloadBook'");
    viewDownload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadBook();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity object from holding on to the view tree after unbind.
    target.mRead_parent_view = null;
    target.mAblTopMenu = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvSetting = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mSbChapterProgress = null;
    target.mTvPreChapter = null;
    target.mDlSlide = null;
    target.mLvCategory = null;
    target.mTvNextChapter = null;
    target.mLlBottomMenu = null;
    target.mAdView = null;
    target.cbFontSwitch = null;
    // Detaching the listeners keeps a late click from calling into a target whose fields are
    // already null.
    viewFontSwitch.setOnClickListener(null);
    viewFontSwitch = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewFresh.setOnClickListener(null);
    viewFresh = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;

    // Nulling the target last marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
