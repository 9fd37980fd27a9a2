/*
 * Binds the ad banner for RankPageFragment on top of the base fragment's bindings. The constructor
 * looks up R.id.adView as a required AdView and stores it in mAdView, and unbind runs the base
 * unbind and then clears that field.
 */
package com.valvito.reader.ui.rank;

import android.support.annotation.UiThread;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment_ViewBinding;

public class RankPageFragment_ViewBinding<T extends RankPageFragment> extends BaseRVFragment_ViewBinding<T> {

    @UiThread
    public RankPageFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mAdView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    public void unbind() {

        T target = this.target;

        super.unbind();

        target.mAdView = null;

    }
}
