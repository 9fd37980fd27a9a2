/*
 * Butter Knife binding for the category fragment: it adds the ad view on top of the base
 * fragment's bindings and clears it on unbind.
 */
package com.valvito.reader.ui.ShuangWen;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment_ViewBinding;

public class ShuangWenFragment_ViewBinding<T extends ShuangWenFragment> extends BaseRVFragment_ViewBinding<T> {
  @UiThread
  public ShuangWenFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the ad view field can still be cleared after the base
    // releases its own bindings.
    T target = this.target;

    super.unbind();

    target.mAdView = null;
  }
}
