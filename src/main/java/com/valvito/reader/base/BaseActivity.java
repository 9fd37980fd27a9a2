/*
 * Base for the app's activities. onCreate runs a fixed sequence: layout, ButterKnife binding,
 * toolbar setup, injection from the application's AppComponent, then the three init hooks, so
 * every hook can use bound views and injected fields. One lazily created ProgressDialog is shared
 * by showDialog and dismissLoading. Helpers load a banner ad and share text through a chooser.
 * onDestroy closes the dialog before teardown and unbinds the views after it.
 */
package com.valvito.reader.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvito.reader.R;
import com.valvito.reader.ReaderApplication;
import com.valvito.reader.component.AppComponent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, finds the toolbar, injects, then runs initViews, initData and
 * initListeners in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Toolbar toolbar;
    private Unbinder unbinder;
    /**
     * Created on the first showDialog and reused afterwards; it is cancelable, so the user can
     * back out of it.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that was just set.
        unbinder = ButterKnife.bind(this);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        // A theme with its own action bar keeps it; the toolbar then is a plain bar.
        boolean toolbarIsBar = toolbar != null && getSupportActionBar() == null;
        if (toolbarIsBar) {
            setSupportActionBar(toolbar);
        }
        // Injection runs before the hooks so they can use injected fields; it relies on
        // ReaderApplication.onCreate having built the component.
        injectDependencies(ReaderApplication.getInstance().getAppComponent());
        initViews();
        initData();
        initListeners();
        // The bar shows the activity title again after onCreate, so the title that the hooks gave
        // the toolbar becomes the activity title.
        if (toolbarIsBar) {
            setTitle(toolbar.getTitle());
        }
    }

    public abstract int getLayoutId();

    protected abstract void injectDependencies(AppComponent appComponent);

    /**
     * Reads the intent and sets up the toolbar.
     */
    public abstract void initViews();

    public abstract void initData();

    /**
     * Wires the views and starts the loads, after initData.
     */
    public abstract void initListeners();

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        // isFinishing skips showing the dialog on an activity that is closing, and the isShowing
        // check makes a second call do nothing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null AdView, as in a layout without a banner, is ignored.
     */
    protected void loadAd(AdView adView) {
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    protected void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        dismissLoading();
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
