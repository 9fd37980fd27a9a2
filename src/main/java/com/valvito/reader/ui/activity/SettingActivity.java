/*
 * Shows two switches for the reader's full-screen mode and volume-key paging and keeps them in
 * step with SettingsManager. initViews finds the switches, initData sets them from the stored
 * values, and initListeners writes every later toggle straight back to SettingsManager. initData
 * must run after initViews, because it uses the switches that initViews looks up.
 */
package com.valvito.reader.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.valvito.reader.R;
import com.valvito.reader.base.BaseActivity;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.component.DaggerMainComponent;
import com.valvito.reader.manager.SettingsManager;

/**
 * The reader's more settings: full screen and paging with the volume keys. The reader reads them
 * back from SettingsManager when this screen returns.
 */
public class SettingActivity extends BaseActivity {
    private SwitchCompat fullScreen;
    private SwitchCompat volumePaging;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        setTitle(R.string.setting_title);
        fullScreen = findViewById(R.id.setting_sc_full_screen);
        volumePaging = findViewById(R.id.setting_sc_volume_paging);
    }

    @Override
    public void initData() {
        // The stored values are set before any listener is attached. If a listener were already in
        // place, these setChecked calls could fire it and write back the value that was just read.
        fullScreen.setChecked(SettingsManager.getInstance().isFullScreen());
        volumePaging.setChecked(SettingsManager.getInstance().isVolumeKeyPaging());
    }

    @Override
    public void initListeners() {
        fullScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, so leaving the screen needs no separate save step.
                SettingsManager.getInstance().setFullScreen(isChecked);
            }
        });
        volumePaging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsManager.getInstance().setVolumeKeyPaging(isChecked);
            }
        });
    }
}
