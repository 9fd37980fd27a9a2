/*
 * Adds the tvTips binding to the base fragment bindings. The constructor looks up the required
 * tips view and assigns it, and unbind sets the field to null after the base unbind.
 */
package com.valvito.reader.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseRVFragment_ViewBinding;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> extends BaseRVFragment_ViewBinding<T> {

    @UiThread
    public RecommendFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        super.unbind();
        target.tvTips = null;
    }
}
