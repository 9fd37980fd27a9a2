package com.valvito.reader.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment_ViewBinding;

public class SubRankFragment_ViewBinding<T extends SubRankFragment> extends BaseRVFragment_ViewBinding<T> {

    @UiThread
    public SubRankFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so mAdView can still be cleared once the base
        // binding has released its own views.
        SubRankFragment target = this.target;
        super.unbind();
        target.mAdView = null;
    }
}
