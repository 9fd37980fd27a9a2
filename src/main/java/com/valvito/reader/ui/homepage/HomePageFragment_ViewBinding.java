/*
 * Binds HomePageFragment's ad view on top of the base fragment's bindings and clears it again on
 * unbind; the ad view is required in the layout.
 */
package com.valvito.reader.ui.homepage;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment_ViewBinding;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> extends BaseRVFragment_ViewBinding<T> {

    @UiThread
    public HomePageFragment_ViewBinding(T target, View rootView) {
        super(target, rootView);
        // View references
         target.mAdView = Utils.findRequiredViewAsType(rootView, R.id.adView, "field 'mAdView'", AdView.class);
         
    }

    @Override
    public void unbind() {
        // The target is captured first so its field can still be cleared after super.unbind runs.
        T target = this.target;

        super.unbind();
        // Nulling the field drops the fragment's hold on the view once it is unbound.
        target.mAdView = null;

    }

}
