// Stand-in for the theme-colour library's com.theme.resource.compat.ColorUtils (not served): the
// app registers a colour switcher that maps theme colours to the chosen theme; colours read
// through this class pass through it.
package com.theme.resource.compat;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    public interface ColorSwitcher {
        /** The colour to show for a literal colour value. */
        int replaceColor(Context context, int color);

        /** The colour to show for a colour resource. */
        int replaceColorById(Context context, int colorId);
    }

    public static ColorSwitcher switcher;

    public static int getColor(Context context, int colorId) {
        if (switcher != null) {
            return switcher.replaceColorById(context, colorId);
        }
        return ContextCompat.getColor(context, colorId);
    }

    public static int resolveColor(Context context, int color) {
        if (switcher != null) {
            return switcher.replaceColor(context, color);
        }
        return color;
    }
}
