/*
 * Settings screen that lets the user toggle auto-play and pick a theme colour. initData seeds the
 * auto-play switch from the default MMKV store and tints the theme swatch with the current theme
 * colour. Tapping the theme row opens a colour chooser over a fixed palette. When a colour comes
 * back, onColorSelection turns it into a theme number, saves it under "theme_current" in the theme
 * preferences, retints the swatch and posts a Placeholder event on the default EventBus.
 */
package com.torlarex.dudu.fm2.ui.set;

import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import app.ui.theme.ThemeUtils;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.box.Placeholder;
import app.fm.core.base.common.listener.KeyValueChangeListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mmkv.MMKV;
import com.torlarex.dudu.fm2.R;
import com.torlarex.dudu.fm2.common.view.SetView;
import com.torlarex.dudu.fm2.ui.BaseActivity;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

public class SetActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {


    @BindView(R.id.tv_title_system)
    public TextView tv_title_system;

    @BindView(R.id.ll_auto_play)
    public SetView ll_auto_play;

    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    @BindView(R.id.img_theme_color)
    public ImageView img_theme_color;

    /**
     * Only the theme row is routed here. The dialog is tagged so that onColorSelection can ignore
     * results from any other chooser.
     */
    @OnClick({R.id.ll_theme})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_theme) {

            ColorChooserDialog.Builder builder = new ColorChooserDialog.Builder(this, 2131755055);
            // The palette comes from the theme_colors array, and an entry that is not a colour
            // reads as 0. The colours are copied into a plain int array first because the typed
            // array must be recycled once it has been read.
            TypedArray asd = getResources().obtainTypedArray(R.array.theme_colors);
            int[] colors = new int[asd.length()];
            for (int i = 0; i < asd.length(); i++) {
                colors[i] = asd.getColor(i, 0);
            }
            asd.recycle();
            builder.customColors(colors, null);
            builder.doneButton(R.string.color_palette);
            builder.cancelButton(R.string.theme_ui);
            builder.allowUserColorInput(false);
            builder.allowUserColorInputAlpha(false);
            builder.tag("DIALOG_CHOOSE_THEME_TAG");
            // The current theme colour is preselected so the dialog opens with it highlighted.
            builder.preselect(ThemeUtils.getThemeTextColor(this));

            FragmentManager manager = getSupportFragmentManager();
            ColorChooserDialog dialog = new ColorChooserDialog();
            Bundle args = new Bundle();
            // Fragment arguments survive recreation by the FragmentManager, so the configured
            // builder is stored there under "builder" rather than held by the activity.
            args.putSerializable("builder", builder);
            dialog.setArguments(args);
            dialog.show(manager);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen, but the event still reaches the superclass,
        // whose return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initData() { // ativity 加载数据

        // getSupportActionBar() may return null, and then the toolbar options are skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The listener is keyed on "SDATA_AUTO_PLAY", the same key read on the next line. With no
        // stored value, the switch starts on because the default is true.
        ll_auto_play.setOnValueChangeListener(new KeyValueChangeListener("SDATA_AUTO_PLAY"));
        ll_auto_play.setChecked(MMKV.defaultMMKV().decodeBool("SDATA_AUTO_PLAY", true));
        img_theme_color.setColorFilter(ThemeUtils.getThemeTextColor(this));

    }

    @Override
    public void applyTheme() {

        // The title colour is built from the fm_text colour resource through ThemeUtils each time
        // the base activity asks for the theme to be applied.
        ColorStateList colorStateList = ThemeUtils.getColorStateListFromRes(this, R.color.fm_text);
        tv_title_system.setTextColor(colorStateList);
    }

    /**
     * Nothing happens when the chooser closes without a pick.
     */
    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {

    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        // Results from dialogs with any other tag are ignored.
        if (ThemeUtils.objectsEqual("DIALOG_CHOOSE_THEME_TAG", dialog.tag())) {
            // map the chosen color to the theme index ThemeUtils gives its own colour name
            int theme = 1;
            // Matching is by exact colour int, so blue, or any colour that no branch matches,
            // keeps theme 1. For example, picking the red_500 colour stores 8, and picking
            // green_500 stores 4.
            if (selectedColor != ContextCompat.getColor(this, R.color.theme_blue)) {
                if (selectedColor == ContextCompat.getColor(this, R.color.red_500)) {
                    theme = 8;
                } else if (selectedColor == ContextCompat.getColor(this, R.color.light_blue_500)) {
                    theme = 5;
                } else if (selectedColor == ContextCompat.getColor(this, R.color.pink_500)) {
                    theme = 3;
                } else if (selectedColor == ContextCompat.getColor(this, R.color.orange_500)) {
                    theme = 7;
                } else if (selectedColor == ContextCompat.getColor(this, R.color.green_500)) {
                    theme = 4;
                } else if (selectedColor == ContextCompat.getColor(this, R.color.yellow_800)) {
                    theme = 6;
                } else if (selectedColor == ContextCompat.getColor(this, R.color.deep_purple_500)) {
                    theme = 2;
                }
            }
            // The number is saved before the event goes out. The swatch takes the picked colour
            // directly instead of recomputing it from the number.
            ThemeUtils.getThemePrefs(this).edit().putInt("theme_current", theme).apply();
            img_theme_color.setColorFilter(selectedColor);
            // An empty Placeholder is posted right after the theme is stored, so its arrival is
            // the only signal that subscribers get.
            org.greenrobot.eventbus.EventBus.getDefault().post(new Placeholder());
        }
    }
}
