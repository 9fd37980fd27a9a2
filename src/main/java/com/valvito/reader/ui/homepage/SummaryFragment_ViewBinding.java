/*
 * Binds SummaryFragment's ad view after the base binding, failing at bind time if the layout has
 * no adView, and clears that reference on unbind once the base class has unbound.
 */
package com.valvito.reader.ui.homepage;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment_ViewBinding;

public class SummaryFragment_ViewBinding<T extends SummaryFragment> extends BaseRVFragment_ViewBinding<T> {
  @UiThread
  public SummaryFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mAdView = null;
  }
}
