/*
 * Robolectric tests for the settings screen: they open SetActivity through a full lifecycle, drive
 * the auto-play switch and the theme colour chooser as a user would, and then check MMKV storage,
 * the theme index, and the colours read back through ThemeUtils and ColorUtils. The theme test
 * keeps a MainActivity alive while the setting changes elsewhere, so it also covers screens that
 * are already open when the theme changes.
 */
package com.torlarex.dudu.fm2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.widget.GridView;

import app.ui.theme.ThemeUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.tencent.mmkv.MMKV;
import com.theme.resource.compat.ColorUtils;
import com.torlarex.dudu.fm2.ui.main.MainActivity;
import com.torlarex.dudu.fm2.ui.set.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class SettingsTest extends AppTestBase {

    /**
     * Each call builds a new activity, so a second call shows what is read back from storage
     * rather than what stays in memory.
     */
    private static SetActivity open() {
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        idle();
        return a;
    }

    /** Picks the palette entry at index in the theme colour chooser, as the user does. */
    private static void pick(SetActivity a, int index) {
        a.findViewById(R.id.ll_theme).performClick();
        idle();
        // The chooser is found by the tag it is shown under; if the click on ll_theme did not show
        // it, this returns null and the next line throws.
        ColorChooserDialog chooser = ColorChooserDialog.findVisible(a.getSupportFragmentManager(), "[MD_COLOR_CHOOSER]");
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        GridView grid = dialog.getCustomView().findViewById(R.id.md_grid);
        // getView with a null convertView makes a new cell for that palette index; clicking it
        // selects the colour just as a tap on the grid would.
        grid.getAdapter().getView(index, null, grid).performClick();
        // The selection only takes effect when the positive button confirms it.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /** The auto-play switch is stored under SDATA_AUTO_PLAY and shows it again after recreating. */
    @Test
    public void autoPlaySwitchIsKept() {
        SetActivity a = open();
        assertEquals("自动播放", a.ll_auto_play.titleView.getText().toString());
        // A fresh install starts checked, the same as the default of true used in the MMKV read
        // below.
        assertTrue(a.ll_auto_play.isChecked());
        a.ll_auto_play.performClick();
        // The read uses a default of true, so false here can only come from the stored value.
        assertFalse(MMKV.defaultMMKV().decodeBool("SDATA_AUTO_PLAY", true));
        assertFalse(open().ll_auto_play.isChecked());
    }

    /** Picking pink stores its index, updates the swatch, maps the theme colours, recolours open screens. */
    @Test
    public void themeChooserSwitchesTheme() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        int[] checked = {android.R.attr.state_checked};
        int blue = color(R.color.blue), pink = color(R.color.pink);
        assertEquals(blue, main.nav_view.getItemTextColor().getColorForState(checked, 0));
        assertEquals(blue, ColorUtils.getColor(main, R.color.theme_color_primary));

        SetActivity set = open();
        pick(set, 2);
        // Palette position 2 is stored as theme index 3, so the stored index is not the palette
        // position.
        assertEquals(3, ThemeUtils.getThemeIndex(set));
        assertEquals(new PorterDuffColorFilter(pink, PorterDuff.Mode.SRC_ATOP), set.img_theme_color.getColorFilter());
        assertEquals(pink, set.tv_title_system.getCurrentTextColor());
        assertEquals(pink, main.nav_view.getItemTextColor().getColorForState(checked, 0));
        assertEquals(pink, ColorUtils.getColor(main, R.color.theme_color_primary));
        assertEquals(color(R.color.pink_dark), ColorUtils.getColor(main, R.color.theme_color_primary_dark));
        assertEquals(color(R.color.pink_trans), ColorUtils.resolveColor(main, 0xB41A78C3));
        // nav_item_normal is not a theme colour, so it resolves to its own value unchanged.
        assertEquals(color(R.color.nav_item_normal), ColorUtils.getColor(main, R.color.nav_item_normal));
        // A SetActivity opened after the change shows the stored pink, not the default.
        assertEquals(new PorterDuffColorFilter(pink, PorterDuff.Mode.SRC_ATOP), open().img_theme_color.getColorFilter());
    }

    /** Every palette colour is stored under the theme whose colour it is. */
    @Test
    public void everyPaletteColourMapsToItsOwnTheme() {
        SetActivity a = open();
        int[] palette = a.getResources().getIntArray(R.array.theme_colors);
        // All picks run on one activity, so after the first pass each pick also switches away from
        // the theme the previous pass set.
        for (int i = palette.length - 1; i >= 0; i--) {
            pick(a, i);
            assertEquals("palette " + i, palette[i], ThemeUtils.getThemeTextColor(a));
        }
    }
}
