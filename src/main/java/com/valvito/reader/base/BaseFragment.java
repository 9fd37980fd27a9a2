/*
 * Base for the app's fragments. onCreateView inflates getLayoutId, and onViewCreated binds that
 * view, records the host activity, injects from the application's AppComponent and runs the hooks.
 * attachView comes after injection so an injected presenter already exists, and initViews runs
 * last. onDestroyView unbinds and clears the Unbinder, so a recreated view binds afresh and a
 * repeated call does not unbind twice.
 */
package com.valvito.reader.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvito.reader.ReaderApplication;
import com.valvito.reader.component.AppComponent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout, binds the views, injects, then runs attachView, initData and initViews in
 * that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // context is the host activity itself, not the application context.
        activity = getActivity();
        context = activity;
        injectDependencies(ReaderApplication.getInstance().getAppComponent());
        attachView();
        initData();
        initViews();
    }

    public abstract int getLayoutId();

    protected abstract void injectDependencies(AppComponent appComponent);

    /**
     * Attaches the view to its presenter, after injection.
     */
    public abstract void attachView();

    public abstract void initData();

    /**
     * Sets up the views and starts the first load, after initData.
     */
    public abstract void initViews();

    protected void loadAd(AdView adView) {
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Forwards to the host's shared loading dialog; it does nothing when the host is null or not a
     * BaseActivity.
     */
    public void dismissLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
