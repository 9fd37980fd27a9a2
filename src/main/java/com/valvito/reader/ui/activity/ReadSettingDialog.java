/*
 * Bottom-anchored dialog that edits reading settings and applies each change at once. The
 * constructor does all the work. It loads current values from SettingsManager and the PageManager,
 * then wires each control so a change is written and applied. Brightness goes through
 * BrightnessUtils on the activity, while text size, page mode and theme go through PageManager.
 * The brightness bar and the auto checkbox share state, because moving the bar turns auto off. The
 * more-settings control closes the dialog and starts SettingActivity for a result.
 */
package com.valvito.reader.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvito.reader.R;
import com.valvito.reader.manager.SettingsManager;
import com.valvito.reader.utils.BrightnessUtils;
import com.valvito.reader.widget.page.PageManager;

/**
 * The reader's settings at the bottom of the screen: brightness (or the system's), text size,
 * page mode, page background, and a way to the more settings screen.
 */
public class ReadSettingDialog extends Dialog {
    /**
     * The array index is the page mode number, so the button at index 2 stands for mode 2.
     * getPageMode must return 0 to 3, or the lookup in the constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] MODE_IDS = {R.id.read_setting_rb_mode_0, R.id.read_setting_rb_mode_1,
            R.id.read_setting_rb_mode_2, R.id.read_setting_rb_mode_3};
    /**
     * The index is the theme number passed to setTheme. These views are plain clickables, not a
     * radio group.
     */
    private static final int[] THEME_IDS = {R.id.read_setting_theme_0, R.id.read_setting_theme_1,
            R.id.read_setting_theme_2, R.id.read_setting_theme_3};

    private final Activity activity;
    private final PageManager pageManager;
    private final SettingsManager settings = SettingsManager.getInstance();
    /**
     * Kept as fields because the brightness bar's listener unchecks the box and changeTextSize
     * updates the size label.
     */
    private final CheckBox autoBrightness;
    private final TextView fontSize;

    public ReadSettingDialog(final Activity activity, final PageManager pageManager) {
        super(activity);
        this.activity = activity;
        this.pageManager = pageManager;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_read_setting);
        // Bottom gravity with full width and wrapped height turns the dialog into a strip along
        // the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SeekBar brightness = findViewById(R.id.read_setting_sb_brightness);
        // The saved value is set before the listener is attached, and the listener ignores changes
        // not made by the user, so opening the dialog writes nothing.
        brightness.setProgress(settings.getBrightness());
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    settings.setBrightness(progress);
                    // autoBrightness is assigned further down, but this runs only on a user drag
                    // after construction. If the box was checked, unchecking it runs its listener,
                    // which re-applies settings.getBrightness(). That already holds the new
                    // progress, because the line above stored it first.
                    autoBrightness.setChecked(false);
                    BrightnessUtils.setBrightness(activity, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        autoBrightness = findViewById(R.id.read_setting_cb_auto_brightness);
        autoBrightness.setChecked(settings.isAutoBrightness());
        autoBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setAutoBrightness(isChecked);
                if (isChecked) {
                    // Turning auto on hands brightness back to the default. Turning it off
                    // re-applies the saved manual value.
                    BrightnessUtils.setDefaultBrightness(activity);
                } else {
                    BrightnessUtils.setBrightness(activity, settings.getBrightness());
                }
            }
        });

        fontSize = findViewById(R.id.read_setting_tv_font_size);
        // String.valueOf matters: passing the int to setText would be read as a string resource
        // id.
        fontSize.setText(String.valueOf(settings.getTextSize()));
        findViewById(R.id.read_setting_tv_font_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(-1);
            }
        });
        findViewById(R.id.read_setting_tv_font_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(1);
            }
        });

        RadioGroup modes = findViewById(R.id.read_setting_rg_page_mode);
        // The saved mode is checked before the listener is attached, so opening the dialog does
        // not call setPageMode.
        modes.check(MODE_IDS[pageManager.getPageMode()]);
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its index. An id that is not in MODE_IDS changes
                // nothing.
                for (int mode = 0; mode < MODE_IDS.length; mode++) {
                    if (MODE_IDS[mode] == checkedId) {
                        pageManager.setPageMode(mode);
                    }
                }
            }
        });

        for (int i = 0; i < THEME_IDS.length; i++) {
            // A final copy is needed because the listener cannot capture the changing loop
            // variable.
            final int theme = i;
            findViewById(THEME_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageManager.setTheme(theme);
                }
            });
        }

        findViewById(R.id.read_setting_tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The result returns to the activity's onActivityResult under
                // REQUEST_MORE_SETTING.
                activity.startActivityForResult(new Intent(activity, SettingActivity.class), ReadActivity.REQUEST_MORE_SETTING);
            }
        });
    }

    public boolean isAutoBrightnessEnabled() {
        // Reads the stored flag rather than the checkbox; the checkbox listener keeps the two in
        // step.
        return settings.isAutoBrightness();
    }

    private void changeTextSize(int step) {
        // Starts from the stored size each time and clamps it to 12 through 40. For example, 40 +
        // 1 gives 40, 12 − 1 gives 12, and 20 + 1 gives 21. The label then shows the clamped
        // value.
        int size = Math.max(12, Math.min(40, settings.getTextSize() + step));
        pageManager.setTextSize(size);
        fontSize.setText(String.valueOf(size));
    }
}
