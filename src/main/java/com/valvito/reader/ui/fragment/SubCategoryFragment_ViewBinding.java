/*
 * Binds the ad view of a SubCategoryFragment on top of the views bound by
 * BaseRVFragment_ViewBinding, and clears it again on unbind.
 */
package com.valvito.reader.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment_ViewBinding;

public class SubCategoryFragment_ViewBinding<T extends SubCategoryFragment> extends BaseRVFragment_ViewBinding<T> {

    @UiThread
    public SubCategoryFragment_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if the layout has no R.id.adView or that view is not an
        // AdView.
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    public void unbind() {
        SubCategoryFragment target = this.target;
        super.unbind();
        target.mAdView = null;
    }
}
