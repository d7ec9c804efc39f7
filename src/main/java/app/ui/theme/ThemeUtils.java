/*
 * Gathers static helpers, most of which resolve theme attributes and resources into colors, tints
 * and drawables and apply them to stock widgets. The rest format counts, dates and durations,
 * check HTTP methods and arguments, convert units, rotate bitmaps and support RecyclerView
 * scrollbars and Navigation lookups. Attribute readers go through obtainStyledAttrs, which falls
 * back to an unthemed lookup when no theme is given. XML color and drawable resources are parsed
 * here: getColorStateListFromRes and getDrawableFromRes move the parser to the root start tag and
 * pass it to parseColorStateList or to parseDrawableElement, which picks a parser from the tag
 * name. The chosen theme is an index stored in the "theme_config" preferences under
 * "theme_current", and the name and text color lookups read it through getThemeIndex.
 */
package app.ui.theme;

import android.support.v7.widget.WithHint;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.TooltipCompat;

import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.internal.view.SupportMenu;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v7.view.menu.MenuWrapperFactory;

import androidx.navigation.NavDestination;

import com.theme.resource.compat.ColorUtils;
import com.theme.resource.compat.DrawableParser;
import com.theme.resource.compat.LayerListParser;
import com.theme.resource.compat.RippleDrawableParser;
import com.theme.resource.compat.SelectorParser;
import com.theme.resource.compat.ShapeParser;
import com.theme.resource.compat.VectorDrawableParser;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.afollestad.materialdialogs.GravityEnum;

import com.google.gson.internal.Streams;

import okhttp3.HttpUrl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.navigation.NavController;

import com.afollestad.materialdialogs.commons.R;

import java.io.IOException;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeUtils {
    public static Field firstReflectedField;
    public static boolean firstReflectedFieldFetched = false;
    /**
     * Class looked up by flushUnthemedEntries on its first call. The matching flag records that
     * the lookup was tried, so a null class with the flag set means the class is absent, and the
     * lookup is not repeated.
     */
    public static Class themedCacheClass;
    public static boolean themedCacheClassLoaded = false;
    /**
     * Same once-only scheme for the mUnthemedEntries field. It is looked up only after the class
     * lookup has succeeded, and it is made accessible when found.
     */
    public static Field unthemedEntriesField;
    public static boolean unthemedEntriesFieldLoaded = false;
    public static Field secondReflectedField;
    public static boolean secondReflectedFieldFetched = false;

    /**
     * Minutes and seconds are joined without zero padding: 125 gives "2:5" and 59 gives "0:59".
     */
    public static String formatDuration(int seconds) {
        return seconds / 60 + ":" + seconds % 60;
    }

    /**
     * This is the same private preferences file that getThemeIndex reads the current theme index
     * from.
     */
    public static SharedPreferences getThemePrefs(final Context context) {
        return context.getSharedPreferences("theme_config",
                Context.MODE_PRIVATE);
    }


    /**
     * null, empty Iterables, zero Numbers (including -0.0 but not NaN), false Booleans and the null
     * character are blank. An array is blank when empty or when every element is blank, checked
     * recursively. Types not listed are never blank.
     */
    public static boolean isBlank(Object value) {
        if (value == null) {
            return true;
        }
        // A string counts as blank when trimming leaves nothing, so "   " is blank while "0" is
        // not.
        if (value instanceof String) {
            return value.toString().trim().length() == 0
                    || value.toString().trim().equals("")
                    || value.toString().trim() == "null" ? true : false;
        }
        // Other CharSequence types, such as a StringBuilder, are converted with toString and
        // judged by the same trimmed test.
        if (value instanceof CharSequence) {
            return value.toString().trim().length() == 0
                    || value.toString().trim().equals("")
                    || value.toString().trim() == "null"
                    ? true : false;
        }

        // Only the presence of a first element is checked, so an Iterable holding just nulls is
        // not blank, unlike an array of nulls.
        if (value instanceof Iterable) {
            return !((Iterable) value).iterator().hasNext();
        }
        if (value.getClass().isArray()) {
            if (Array.getLength(value) == 0) {
                return true;
            }
            // The first non-blank element ends the scan. Nested arrays recurse, so new
            // Object[]{new int[]{0}} is blank.
            for (int i = 0; i < Array.getLength(value); i++) {
                Object aa = Array.get(value, i);
                if (!isBlank(aa)) {
                    return false;
                }
            }
            return true;
        }
        // Every Number is compared through doubleValue, so Integer 0, Long 0L and 0.0f all count
        // as blank.
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0 ? true : false;
        }
        if (value instanceof Boolean) {
            return !((Boolean) value).booleanValue();
        }
        if (value instanceof Character) {
            return (Character) value == '\0' ? true : false;
        }

        return false;
    }

    public static boolean isNotBlank(Object value) {
        return !isBlank(value);
    }

    /**
     * Matching is exact and case-sensitive, so only "GET" and "HEAD" return false, while "get" or
     * "OPTIONS" return true. A null method throws NullPointerException from equals.
     */
    public static boolean isNonSafeMethod(String method) {
        return !(

        method.equals("GET")

        || method.equals("HEAD")

        );
    }



    /**
     * Returns its argument unchanged so the check can sit inside an expression; null throws a
     * NullPointerException with no message.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * Exact, case-sensitive match against five method names. Any other string, including "GET" and
     * lowercase forms, returns false.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST")

        || method.equals("PATCH")

        || method.equals("PUT")

        || method.equals("DELETE")

        || method.equals("MOVE");
    }

    /**
     * Values above one hundred million get the 亿 unit and values above ten thousand get the 万
     * unit, each with at most one truncated decimal digit. Anything else, negatives included, is
     * printed as is.
     */
    public static String formatCount(long count) {
        String unit;
        long divisor;
        long remainder, quotient;
        // The boundary is exclusive: exactly 100000000 falls through to the next branch and prints
        // "10000万".
        if (count > 1_0000_0000) {
            unit = "亿";
            divisor = 1_0000_0000;
            remainder = count % divisor;

            quotient = count / divisor;
            // The single decimal is the remainder divided by a tenth of the divisor, truncated.
            // 123456789 gives quotient 1 and remainder 23456789, and 23456789 / 10000000 = 2, so
            // the result is "1.2亿". A zero digit drops the decimal, so 200000000 prints "2亿".
            if ((remainder / (divisor / 10)) > 0) {
                return quotient + "." + remainder / (divisor / 10) + unit;
            } else {
                return quotient + unit;
            }

        } else if (count > 1_0000) {
            unit = "万";
            divisor = 1_0000;
            remainder = count % divisor;

            quotient = count / divisor;
            // Same rule for 万: 15000 has quotient 1 and remainder 5000, and 5000 / 1000 = 5,
            // giving "1.5万". 15999 also gives "1.5万", and 10000 itself is not above the boundary
            // and prints "10000".
            if ((remainder / (divisor / 10)) > 0) {
                return quotient + "." + remainder / (divisor / 10) + unit;
            } else {
                return quotient + unit;
            }
        } else {
            return String.valueOf(count);
        }
    }



    /**
     * Resolves one attribute against the context theme and returns its color, or the fallback aa
     * when the theme does not define it. The TypedArray is recycled in finally, so it is released
     * even when getColor throws.
     */
    public static int getThemeColorAttr(Context context, int i, int aa) {
        TypedArray aa2 = context.getTheme().obtainStyledAttributes(new int[]{i});
        try {
            return aa2.getColor(0, aa);
        } finally {
            aa2.recycle();
        }

    }
    /**
     * The fallback is 0, which is fully transparent black, so a missing attribute cannot be told
     * apart from a transparent color.
     */
    public static int getThemeAttrColor(Context context, int i) {
        return getThemeColorAttr(context, i, 0);
    }

    /**
     * From API 22 the platform tints the button directly. Earlier versions get the AppCompat radio
     * drawable wrapped by DrawableCompat so that setTintList works, and this replaces any custom
     * button drawable.
     */
    public static void setRadioButtonTint(RadioButton radioButton, ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 22) {
            radioButton.setButtonTintList(colorStateList);
        } else {
            Drawable btnDrawable = DrawableCompat.wrap(ContextCompat
                    .getDrawable(radioButton.getContext(), R.drawable.abc_btn_radio_material));
            DrawableCompat.setTintList(btnDrawable, colorStateList);
            radioButton.setButtonDrawable(btnDrawable);
        }

    }

    /**
     * Same split as setRadioButtonTint, using the AppCompat check box drawable on versions below
     * 22.
     */
    public static void setCheckBoxTint(CheckBox checkBox, ColorStateList colorStateList) {
        if (Build.VERSION.SDK_INT >= 22) {
            checkBox.setButtonTintList(colorStateList);
        } else {
            Drawable btnDrawable = DrawableCompat.wrap(ContextCompat
                    .getDrawable(checkBox.getContext(), R.drawable.abc_btn_check_material));
            DrawableCompat.setTintList(btnDrawable, colorStateList);
            checkBox.setButtonDrawable(btnDrawable);
        }
    }

    /**
     * Returns null for ids of 0 or below, for non-color values that are not XML files, and when
     * parsing fails after printing the stack trace.
     */
    public static ColorStateList getColorStateListFromRes(Context context, int i) {
        ColorStateList colorStateList;
        if (i > 0) {
            final TypedValue value = new TypedValue();
            // Passing true resolves references, so an alias to a color ends at the final value and
            // its type.
            context.getResources().getValue(i, value, true);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                // A literal color resource becomes a single-color list with the same color for
                // every state.
                return ColorStateList.valueOf(ColorUtils.getColor(context, value.resourceId));
            }
            // String.valueOf turns a missing string into "null", which fails the "xml" suffix test
            // and leaves the result null.
            final String value2 = String.valueOf(value.string);
            colorStateList = null;
            try {
                if (value2.endsWith("xml")) {
                    // The file is opened by its path and the asset cookie of the resolved value.
                    // Try-with-resources closes the parser even when parsing throws.
                    try (final XmlResourceParser parser = context.getResources().getAssets()
                            .openXmlResourceParser(value.assetCookie, value2)) {
                        AttributeSet set = Xml.asAttributeSet(parser);
                        int type;
                        // Skips the prolog and any leading text up to the root element, so
                        // parseColorStateList starts on the root start tag.
                        while ((type = parser.next()) != XmlPullParser.START_TAG
                                && type != XmlPullParser.END_DOCUMENT) {
                        }
                        if (type != XmlPullParser.START_TAG) {
                            throw new XmlPullParserException("No start tag found");
                        }
                        colorStateList = parseColorStateList(context, parser, set);
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (XmlPullParserException e3) {
                e3.printStackTrace();
            }
        } else {
            colorStateList = null;
        }
        return colorStateList;
    }

    public static ColorStateList createTextColorStateList(Context context, int color) {
        // A color of 0 means none was given, so the theme's primary text color is used instead.
        if (color == 0) {
            color = getThemeAttrColor(context, android.R.attr.textColorPrimary);
        }
        // State sets are matched in order, and the empty set matches every state, so it must come
        // last. Disabled views get the color at 40% of its alpha: for 0xFF2196F3 that is round(255
        // * 0.4) = 102, giving 0x662196F3.
        final int[][] array = new int[][]{{-android.R.attr.state_enabled}, new int[0]};
        final int[] array2 = new int[]{withAlpha(color, 0.4f), color};
        return new ColorStateList(array, array2);
    }

    /**
     * Scales the existing alpha rather than replacing it, keeping the RGB channels. For example,
     * alpha 128 with fraction 0.5 becomes 64.
     */
    public static int withAlpha(int color, float fraction) {
        return Color.argb(Math.round(Color.alpha(color) * fraction), Color.red(color),
                Color.green(color), Color.blue(color));
    }

    /**
     * Builds a US-locale pattern from a date style code and a time style code, each from 0 to 3;
     * other codes throw IllegalArgumentException. Codes (2, 3) give "MMM d, yyyy h:mm a", and time
     * codes 0 and 1 share the pattern that includes the zone.
     */
    public static DateFormat createDateFormat(int i, int i2) {
        String str;
        switch (i) {
            case 0:
                str = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                str = "MMMM d, yyyy";
                break;
            case 2:
                str = "MMM d, yyyy";
                break;
            case 3:
                str = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + i);
        }
        String str2;
        switch (i2) {
            case 0:
            case 1:
                str2 = "h:mm:ss a z";
                break;
            case 2:
                str2 = "h:mm:ss a";
                break;
            case 3:
                str2 = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + i2);
        }
        return new SimpleDateFormat(str + " " + str2, Locale.US);
    }

    /**
     * Dark primary text yields black and light text yields white, each at 30% alpha: round(255 *
     * 0.3) = 77, giving 0x4D000000 or 0x4DFFFFFF.
     */
    public static int getContrastTextColor(Context context) {
        int result = isDarkColor(getThemeAttrColor(context, android.R.attr.textColorPrimary)) ?
                0xff000000 : 0xffffffff;
        return withAlpha(result, 0.3f);
    }

    /**
     * Reads a drawable-valued theme attribute. The result is null when the theme does not set it,
     * and the TypedArray is recycled in finally.
     */
    public static Drawable getThemeDrawable(Context context, int i) {
        TypedArray aa = context.getTheme().obtainStyledAttributes(new int[]{i});
        try {
            return aa.getDrawable(0);
        } finally {
            aa.recycle();
        }
    }

    /**
     * Linear map that keeps 0 as 0. Other inputs are shifted by 8, scaled by 3 and offset by 25,
     * so 10 gives (10 - 8) * 3 + 25 = 31 and 8 gives 25.
     */
    public static double convertLowRange(double z) {
        return z != 0 ? ((z - 8) * 3.0d + 25) : 0;
    }

    /**
     * Same shape with other constants: 40 gives (40 - 30) * 3.62 + 194 = 230.2, and 0 stays 0.
     */
    public static double convertHighRange(double z) {
        return z != 0 ? ((z - 30) * 3.62d + 194) : 0;
    }

    /**
     * Maps theme indexes 1 to 8 to color names and anything else to null, so an index with no
     * saved value gives "blue". Each comparison calls getThemeIndex again, reading the preferences
     * up to eight times.
     */
    public static String getThemeColorName(Context context) {
        return getThemeIndex(context) == 1 ? "blue" : (getThemeIndex(context) == 3) ? "pink"
                : (getThemeIndex(context) == 2) ? "purple" : (getThemeIndex(context) == 4) ? "green"
                : (getThemeIndex(context) == 5) ? "green_light" : (getThemeIndex(context) == 6)
                ? "yellow" : (getThemeIndex(context) == 7)
                ? "orange" : (getThemeIndex(context) == 8) ? "red" : null;
    }

    /**
     * Index 1 is returned when the key is absent, so every reader of the index sees the first
     * theme until one is saved.
     */
    public static int getThemeIndex(Context context) {
        return context.getSharedPreferences("theme_config", Context.MODE_PRIVATE)
                .getInt("theme_current", 1);
    }

    /**
     * Indexes 1 to 8 each pick a fixed color resource. Any other index returns -1, which as a
     * color int is opaque white, 0xFFFFFFFF.
     */
    public static int getThemeTextColor(Context context) {
        switch (getThemeIndex(context)) {
            case 1:
                return ContextCompat.getColor(context, 2131099679);
            case 2:
                return ContextCompat.getColor(context, 2131099809);
            case 3:
                return ContextCompat.getColor(context, 2131099796);
            case 4:
                return ContextCompat.getColor(context, 2131099731);
            case 5:
                return ContextCompat.getColor(context, 2131099733);
            case 6:
                return ContextCompat.getColor(context, 2131099857);
            case 7:
                return ContextCompat.getColor(context, 2131099793);
            case 8:
                return ContextCompat.getColor(context, 2131099812);
            default:
                return -1;
        }
    }

    /**
     * View.setTooltipText exists from API 26; older versions go through TooltipCompat.
     */
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(charSequence);
        } else {
            TooltipCompat.setTooltipText(view, charSequence);
        }

    }

    /**
     * Weights red, green and blue by 0.299, 0.587 and 0.114, and calls the color dark when one
     * minus the normalized brightness is at least 0.5; alpha is ignored. Pure red gives 1 - 0.299
     * = 0.701, so it is dark, while gray 128 gives 1 - 0.502 = 0.498, so it is light.
     */
    public static boolean isDarkColor(int color) {
        return 1.0 - (0.299 * (double) Color.red(color)
                + 0.587 * (double) Color.green(color) + 0.114 * (double) Color.blue(color))
                / 255.0 >= 0.5;
    }

    /**
     * Reads through getDimensionPixelSizeAttr with a default of 0, so the value is treated as a
     * dimension and converted to whole pixels.
     */
    public static int getIntAttr(Context context, AttributeSet set, int i) {
        return getDimensionPixelSizeAttr(context, set, i, 0);
    }

    /**
     * A missing attribute reads as 0, which getBlendMode does not map, so the result falls back to
     * SRC_IN.
     */
    public static PorterDuff.Mode getTintModeAttr(Context context, AttributeSet set, int i) {
        TypedArray aa = obtainStyledAttrs(context.getResources(), context.getTheme(), set, new int[]{i});
        int bb = aa.getInt(0, 0);
        aa.recycle();
        return getBlendMode(bb, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The cast truncates: 3 dp at density 1.5 is 4.5 and becomes 4.
     */
    public static int dpToPx(Context context, float aa) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aa,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Same conversion, taking Resources directly for callers without a Context.
     */
    public static final int dpToPxRes(float aa, Resources bb) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aa,
                bb.getDisplayMetrics());
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest value for non-negative inputs: 44 px at
     * scaledDensity 3 is 14.67 and becomes 15.
     */
    public static int pxToSp(Context context, float aa) {
        return (int) (aa / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Rounds the same way: 14 sp at scaledDensity 2.625 is 36.75 and becomes 37.
     */
    public static int spToPx(Context context, float aa) {
        return (int) (aa
                * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Codes 3, 5, 9, 14, 15 and 16 each map to one PorterDuff mode. Every other code, including 0,
     * returns the supplied mode.
     */
    public static PorterDuff.Mode getBlendMode(int i,
            PorterDuff.Mode mode) {
        switch (i) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                // ADD is looked up by name with Enum.valueOf, which throws
                // IllegalArgumentException if the running PorterDuff.Mode has no constant of that
                // name.
                return PorterDuff.Mode.valueOf("ADD");
        }
        return mode;
    }

    /**
     * With no theme, attributes come from Resources.obtainAttributes, which cannot resolve theme
     * references. With a theme, no default style attribute or style resource is applied. Callers
     * own the returned TypedArray and must recycle it.
     */
    public static TypedArray obtainStyledAttrs(Resources resources,
            Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        return theme == null
                ? resources.obtainAttributes(attributeSet, iArr)
                : theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }

    public static int getIntAttrDefault(Context context, AttributeSet set, int i, int i2) {
        TypedArray aa = obtainStyledAttrs(context.getResources(), context.getTheme(), set, new int[]{i});
        int bb = aa.getInt(0, i2);
        aa.recycle();
        return bb;
    }

    /**
     * An attribute that points at a resource is read by id through ColorUtils.getColor. A literal
     * color, or colorInt when the attribute is absent, goes through ColorUtils.resolveColor.
     */
    public static int getColorAttr(Context context, AttributeSet set, int i, int colorInt) {
        TypedArray obtainStyledAttrs = obtainStyledAttrs(context.getResources(),
                context.getTheme(), set, new int[]{i});
        final int resourceId = obtainStyledAttrs.getResourceId(0, 0);
        int s = resourceId == 0 ? ColorUtils.resolveColor(context,
                obtainStyledAttrs.getColor(0, colorInt)) : ColorUtils.getColor(context, resourceId);
        obtainStyledAttrs.recycle();
        return s;
    }

    /**
     * Colors give a ColorDrawable, and XML files are parsed here and passed to
     * parseDrawableElement with the id. Anything else, such as a PNG, or a parse failure returns
     * null, so callers can fall back to the platform loader.
     */
    public static Drawable getDrawableFromRes(Context context, int resId) {
        Drawable drawable = null;
        if (resId > 0) {
            final TypedValue value = new TypedValue();
            Resources resources = context.getResources();
            resources.getValue(resId, value, true);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return (Drawable) new ColorDrawable(ColorUtils.getColor(context, resId));
            }
            try {
                if (value.string != null
                        && value.string.toString().endsWith("xml")) {
                    // Unlike getColorStateListFromRes, this opens the parser with Resources.getXml
                    // by id. The id is passed on so that a vector parser receives it.
                    try (final XmlResourceParser parser = resources.getXml(resId)) {
                        AttributeSet attrs = Xml.asAttributeSet(parser);
                        int type;
                        // Advances to the root start tag. A document without one throws, the
                        // exception is caught below, and the result stays null.
                        while ((type = parser.next()) != XmlPullParser.START_TAG
                                && type != XmlPullParser.END_DOCUMENT) {
                        }
                        if (type != XmlPullParser.START_TAG) {
                            throw new XmlPullParserException("No start tag found");
                        }
                        drawable = parseDrawableElement(context, parser, attrs, resId);
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (XmlPullParserException e3) {
                e3.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Returns i2 when the attribute is unset or holds a literal value without a resource id.
     */
    public static int getResourceIdAttr(Context context, AttributeSet attributeSet, int i, int i2) {
        TypedArray obtainStyledAttrs = obtainStyledAttrs(context.getResources(),
                context.getTheme(), attributeSet, new int[]{i});
        final int bb = obtainStyledAttrs.getResourceId(0, i2);
        obtainStyledAttrs.recycle();
        return bb;
    }

    /**
     * Only RippleDrawable instances change; any other drawable, or null, is left alone.
     */
    public static void setRippleColor(Drawable drawable,
            int color) {
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(ColorStateList.valueOf(color));
        }
    }

    /**
     * A literal color becomes a list with a dimmed disabled state through
     * createTextColorStateList, and a reference is loaded with getColorStateList. The default is
     * returned when the attribute is unset or no list could be loaded.
     */
    public static ColorStateList getColorStateListAttr(Context context,
            int i, ColorStateList colorStateList) {
        TypedArray obtainStyledAttrs = context.getTheme()
                .obtainStyledAttributes(new int[]{i});

        try {
            TypedValue value = obtainStyledAttrs.peekValue(0);
            if (value != null) {
                if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
                        || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
                    ColorStateList colorStateList3 = obtainStyledAttrs
                            .getColorStateList(0);
                    if (colorStateList3 != null) {
                        return colorStateList3;
                    }
                } else {
                    return createTextColorStateList(context, value.data);
                }
            }
        } finally {
            obtainStyledAttrs.recycle();
        }
        return colorStateList;

    }

    /**
     * Returns null when the attribute is absent. A literal color has no resource id, so 0 reaches
     * getColorStateListFromRes, which also returns null; only resource references produce a list.
     */
    public static ColorStateList getColorStateListAttr(Context context,
            AttributeSet attributeSet, int i) {
        TypedArray obtainStyledAttrs = obtainStyledAttrs(context.getResources(),
                context.getTheme(), attributeSet, new int[]{i});

        if (!obtainStyledAttrs.hasValue(0)) {
            obtainStyledAttrs.recycle();
            return null;
        }

        final ColorStateList colorStateList = ThemeUtils
                .getColorStateListFromRes(context, obtainStyledAttrs.getResourceId(0, 0));
        obtainStyledAttrs.recycle();
        return colorStateList;
    }

    /**
     * A referenced resource first goes through getDrawableFromRes, so XML drawables are built by
     * the parsers here. When that returns null, the TypedArray's own loader is used. Literal
     * values with no resource id give null.
     */
    public static Drawable getDrawableAttr(Context context, AttributeSet attrs,
            int attr) {
        TypedArray aa = obtainStyledAttrs(context.getResources(), context.getTheme(),
                attrs, new int[]{attr});
        Drawable drawable = null;

        int bb = aa.getResourceId(0, 0);

        if (bb != 0) {
            drawable = ThemeUtils.getDrawableFromRes(context, bb);

            if (drawable == null) {
                drawable = aa.getDrawable(0);
            }
        }

        aa.recycle();
        return drawable;
    }

    /**
     * Clears the unthemed entries of a platform themed resource cache by reflection. Each lookup
     * runs once per process and its flag is set even on failure, so later calls on platforms
     * without the class or field return at once.
     */
    public static void flushUnthemedEntries(Object themedResourceCache) {
        if (!themedCacheClassLoaded) {
            try {
                themedCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                // not available on this platform version
            }
            themedCacheClassLoaded = true;
        }
        Class cacheClass = themedCacheClass;
        if (cacheClass == null) {
            return;
        }
        if (!unthemedEntriesFieldLoaded) {
            try {
                unthemedEntriesField = cacheClass.getDeclaredField("mUnthemedEntries");
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // not available on this platform version
            }
            unthemedEntriesFieldLoaded = true;
        }
        Field entriesField = unthemedEntriesField;
        if (entriesField == null) {
            return;
        }
        LongSparseArray entries = null;
        try {
            // If the field cannot be read, the cache is left as it was; a null value read from the
            // field also skips the clear.
            entries = (LongSparseArray) entriesField.get(themedResourceCache);
        } catch (IllegalAccessException e) {
            // leave the cache untouched
        }
        if (entries != null) {
            entries.clear();
        }
    }

    /**
     * Copies only the hasAlpha flag from aa to bb. Pixels are untouched, and a null bb is ignored.
     */
    @TargetApi(12)
    public static void copyAlpha(Bitmap aa, Bitmap bb) {
        if (bb != null) {
            bb.setHasAlpha(aa.hasAlpha());
        }
    }

    public static float getDimensionAttr(Context context,
            AttributeSet attributeSet, int i) {
        TypedArray aa = obtainStyledAttrs(context.getResources(),
                context.getTheme(), attributeSet, new int[]{i});
        final float bb = aa.getDimension(0, 0);
        aa.recycle();
        return bb;
    }

    /**
     * Offset truncates the scaled value, whereas getDimensionPixelSizeAttr rounds and keeps a
     * nonzero size at least one pixel.
     */
    public static int getDimensionPixelOffsetAttr(Context context, AttributeSet attributeSet, int i) {
        TypedArray aa = obtainStyledAttrs(context.getResources(),
                context.getTheme(), attributeSet, new int[]{i});
        final int bb = aa.getDimensionPixelOffset(0, 0);
        aa.recycle();
        return bb;
    }

    public static int getDimensionPixelSizeAttr(Context context,
            AttributeSet attrs, int i, int i2) {
        TypedArray obtainStyledAttrs = obtainStyledAttrs(context.getResources(),
                context.getTheme(), attrs, new int[]{i});

        final int dimensionPixelSize = obtainStyledAttrs.getDimensionPixelSize(0,
                i2);
        obtainStyledAttrs.recycle();
        return dimensionPixelSize;
    }

    public static boolean getBooleanAttr(Context context, AttributeSet set, int i,
            boolean defaultValue) {
        TypedArray obtainStyledAttrs = obtainStyledAttrs(context.getResources(),
                context.getTheme(), set, new int[]{i});
        final boolean bb = obtainStyledAttrs.getBoolean(0, defaultValue);
        obtainStyledAttrs.recycle();
        return bb;
    }

    public static boolean getBooleanAttrRes(Context context, int i,
            boolean defaultValue) {
        TypedArray obtainStyledAttributes = context.getTheme()
                .obtainStyledAttributes(new int[]{i});
        try {
            final boolean aa = obtainStyledAttributes.getBoolean(0, defaultValue);
            return aa;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static float getFloatAttr(Context context, AttributeSet attributeSet, int i, float defaultValue) {
        TypedArray obtainStyledAttrs = obtainStyledAttrs(context.getResources(),
                context.getTheme(), attributeSet, new int[]{i});

        final float aa = obtainStyledAttrs.getFloat(0, defaultValue);
        obtainStyledAttrs.recycle();
        return aa;
    }

    /**
     * The default is first turned into a code: ordinal 1 becomes 1, ordinal 2 becomes 2, and
     * anything else becomes 0. An unset attribute therefore goes through the same switch as a set
     * one, and stored codes other than 1 and 2 give START.
     */
    public static GravityEnum getAlignmentAttr(Context context, int i, GravityEnum defaultAlignment) {
        TypedArray aa = context.getTheme().obtainStyledAttributes(new int[]{i});
        try {
            int ordinal = defaultAlignment.ordinal();
            int bb = aa.getInt(0, ordinal != 1 ? ordinal != 2 ? 0 : 2 : 1);
            switch (bb) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            aa.recycle();
        }
    }

    /**
     * getConfig can return null for some bitmaps; ARGB_8888 is used then so that a copy can still
     * be allocated.
     */
    public static Bitmap.Config getBitmapConfig(Bitmap aa) {
        return aa.getConfig() != null ? aa.getConfig() : Bitmap.Config.ARGB_8888;
    }

    /**
     * Applies the flip or rotation for orientation codes 2 to 8 and returns a new bitmap. Any
     * other code leaves the matrix as identity and returns aa itself. The source is not recycled,
     * and a returned copy may come from aaPool.
     */
    public static Bitmap rotateBitmap(Bitmap aa, BitmapPool aaPool,
            int aat) {
        final Matrix matrix = new Matrix();

        switch (aat) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            default:
                break;
        }
        final Bitmap bitmap;
        if (matrix.isIdentity()) {
            bitmap = aa;
        } else {
            // Mapping the bounds gives the output size and offset. A 100 x 50 bitmap rotated 90
            // degrees maps to x from -50 to 0 and y from 0 to 100, so the target is 50 x 100.
            final RectF rectF = new RectF(0.0f, 0.0f, aa.getWidth(),
                    aa.getHeight());
            matrix.mapRect(rectF);
            final int round = Math.round(rectF.width());
            final int round2 = Math.round(rectF.height());
            final Bitmap.Config bitmapConfig = getBitmapConfig(aa);
            Bitmap bitmap2 = aaPool.get(round, round2, bitmapConfig);
            if (bitmap2 == null) {
                bitmap2 = Bitmap.createBitmap(round, round2, bitmapConfig);
            }
            final Canvas canvas = new Canvas(bitmap2);
            // Translating by the mapped rect's top-left corner moves the result to the origin,
            // which is +50 on x in the example above. Without it the image would be drawn off the
            // canvas.
            matrix.postTranslate(-rectF.left, -rectF.top);
            canvas.drawBitmap(aa, matrix, new Paint(6));
            bitmap = bitmap2;
        }

        return bitmap;
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Enabled unchecked boxes use colorControlNormal and enabled checked boxes use color. Disabled
     * boxes use the translucent contrast color in either check state.
     */
    public static void setCheckBoxColor(CheckBox checkBox, int color) {
        setCheckBoxTint(checkBox, new ColorStateList(
                new int[][]{
                        {android.R.attr.state_enabled, -android.R.attr.state_checked},
                        {android.R.attr.state_enabled, android.R.attr.state_checked},
                        {-android.R.attr.state_enabled, -android.R.attr.state_checked},
                        {-android.R.attr.state_enabled, android.R.attr.state_checked}},
                new int[]{getThemeAttrColor(checkBox.getContext(),
                        R.attr.colorControlNormal),
                        color,
                        getContrastTextColor(checkBox.getContext()),
                        getContrastTextColor(checkBox.getContext()),}));
    }

    /**
     * From API 21 the platform tint lists are set and the method returns. Earlier versions wrap
     * the progress and thumb drawables with DrawableCompat and install the wrappers so the tint
     * applies.
     */
    public static void setSeekBarColor(SeekBar seekBar, int i) {
        ColorStateList valueOf;
        Drawable mutate;
        valueOf = ColorStateList.valueOf(i);
        if (Build.VERSION.SDK_INT >= 21) {
            seekBar.setThumbTintList(valueOf);
            seekBar.setProgressTintList(valueOf);
            return;
        }
        mutate = DrawableCompat.wrap(seekBar.getProgressDrawable());
        seekBar.setProgressDrawable(mutate);
        DrawableCompat.setTintList(mutate, valueOf);
        Drawable mutate2 = DrawableCompat.wrap(seekBar.getThumb());
        DrawableCompat.setTintList(mutate2, valueOf);
        seekBar.setThumb(mutate2);
    }

    /**
     * Walks from node up through its parents, node included, and returns true on the first id
     * found in set. Reaching a node without a parent returns false.
     */
    public static boolean containsAncestorKey(NavDestination node, Set<Integer> set) {
        do {
            if (set.contains(node.getId())) {
                return true;
            }
            if (node.getParent() == null) {
                return false;
            }
            node = node.getParent();
        } while (true);
    }

    /**
     * Assigns the custom preference layout unless the XML sets android:layout or the
     * useStockLayout attribute is true. The cast requires attributeSet to be backed by an
     * XmlResourceParser, as sets inflated from XML are.
     */
    public static void applyPreferenceLayout(Context context,
            Preference object, AttributeSet attributeSet) {
        boolean bb = false;
        boolean cc = false;
        if (attributeSet != null) {
            for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
                // Only an attribute named layout in the Android namespace counts; a layout
                // attribute in any other namespace is ignored.
                if (((XmlResourceParser) attributeSet).getAttributeNamespace(i)
                        .equals("http://schemas.android.com/apk/res/android")
                        && attributeSet.getAttributeName(i)
                                .equals("layout")) {
                    bb = true;
                    break;
                }
            }
        }
        if (attributeSet != null) {
            TypedArray aa = context.getTheme()
                    .obtainStyledAttributes(attributeSet,
                            R.styleable.Preference, 0,
                            0);
            try {
                cc = aa
                        .getBoolean(
                                R.styleable.Preference_useStockLayout,
                                false);
            } finally {
                aa.recycle();
            }
        }

        if (!bb) {
            if (!cc) {
                object.setLayoutResource(R.layout.md_preference_custom);
            }
        }
    }

    /**
     * -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, giving full width and content
     * height.
     */
    public static FrameLayout.LayoutParams createMatchWidthLayoutParams() {
        return new FrameLayout.LayoutParams(
                -1, -2);
    }

    /**
     * Calls the non-public PreferenceManager method by reflection. Any failure, including the
     * method being absent, is swallowed, and the listener stays unregistered.
     */
    public static void registerActivityDestroyListener(Preference preference,
            PreferenceManager.OnActivityDestroyListener onActivityDestroyListener) {
        try {
            final PreferenceManager preferenceManager = preference.getPreferenceManager();
            final Method declaredMethod = preferenceManager.getClass()
                    .getDeclaredMethod("registerOnActivityDestroyListener",
                            PreferenceManager.OnActivityDestroyListener.class);


            declaredMethod.setAccessible(true);
            declaredMethod.invoke(preferenceManager,
                    onActivityDestroyListener);
        } catch (Exception ex) {
        }

    }

    /**
     * Mirror of registerActivityDestroyListener: pass the same listener instance. Failures are
     * swallowed in the same way.
     */
    public static void unregisterActivityDestroyListener(Preference preference,
            PreferenceManager.OnActivityDestroyListener onActivityDestroyListener) {
        try {
            final PreferenceManager preferenceManager = preference.getPreferenceManager();
            final Method declaredMethod = preferenceManager.getClass()
                    .getDeclaredMethod("unregisterOnActivityDestroyListener",
                            PreferenceManager.OnActivityDestroyListener.class);


            declaredMethod.setAccessible(true);
            declaredMethod.invoke(preferenceManager,
                    onActivityDestroyListener);
        } catch (Exception ex) {
        }

    }

    /**
     * Returns 0 unless the child count and the item count are non-zero and both children are given.
     * Without smooth scrolling the result is the item count. With it, the pixel difference between
     * the children is averaged over the positions covered and multiplied by the item count: 300 px
     * over positions 4 to 6 gives 300 / 3 = 100, and 100 * 50 = 5000.
     */
    public static int computeScrollOffsetRange(RecyclerView.State state,
            OrientationHelper orientationHelper, View startChild, View endChild,
            RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        int aa = 0;
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                aa = state.getItemCount();
            } else {

                // Span in pixels from the start edge of startChild to the end edge of endChild,
                // with decorations included.
                final float n = (float) (orientationHelper.getDecoratedEnd(endChild) -
                        orientationHelper.getDecoratedStart(startChild));
                final int abs = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild));

                // The division happens in float before the multiplication, and the cast truncates
                // the product.
                aa = (int) (n / (abs + 1) * state.getItemCount());
            }
        }
        return aa;
    }

    /**
     * Counts positions before the lower child position, or after the higher one when reverseLayout
     * is set. With 50 items and positions 4 and 6, forward gives 4 and reverse gives 50 - 6
     * - 1 = 43. Negative counts are clamped to 0.
     */
    public static int computeScrollOffset(RecyclerView.State state,
            OrientationHelper orientationHelper, View startChild, View endChild,
            RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        int b = 0;
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {
            // Either child may come first on screen, so the minimum and maximum of their positions
            // are taken.
            final int min = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            final int n = state.getItemCount() - Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild)) - 1;
            final int max = Math.max(0, min);
            if (reverseLayout) {
                b = Math.max(0, n);
            } else {
                b = max;
            }
            if (!smoothScrollbarEnabled) {
                return b;
            }
            // Smooth mode scales the count by the average pixels per position and adds
            // getStartAfterPadding() - getDecoratedStart(startChild). For example, 100 px per
            // position * 4 + 20 = 420.
            return Math.round(Math.abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild))
                    / (float) (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)
                    * b + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startChild)));
        }
        return 0;
    }

    /**
     * Without smooth scrolling the extent is the number of positions covered, inclusive: positions
     * 4 and 6 give 3. With it, the pixel difference is capped at getTotalSpace().
     */
    public static int computeScrollExtent(RecyclerView.State state,
            OrientationHelper orientationHelper, View startChild, View endChild,
            RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        int b = 0;
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startChild != null && endChild != null) {

            if (!smoothScrollbarEnabled) {
                b = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
            } else {
                // Capped so the extent never exceeds the visible space: children spanning 1200 px
                // in 1000 px of total space give 1000.
                final int min = Math.min(orientationHelper.getTotalSpace(),
                        orientationHelper.getDecoratedEnd(endChild)
                                - orientationHelper.getDecoratedStart(startChild));
                b = min;
            }
        }
        return b;
    }

    /**
     * Starts at the view with id i and climbs through View parents until one carries a
     * NavController tag, stored directly or in a WeakReference; a cleared reference counts as
     * absent and the climb continues. If no view in the chain has a controller, it throws
     * IllegalStateException, and a missing view makes requireViewById throw first.
     */
    public static NavController findNavController(Activity activity, int i) {
        View obj = ActivityCompat.requireViewById(activity, i);
        NavController tag2 = null;
        while (obj != null) {
            final Object tag = obj.getTag(androidx.navigation.R.id.nav_controller_view_tag);
            if (tag instanceof WeakReference) {
                final WeakReference weakReference = (WeakReference) tag;
                tag2 = (NavController) weakReference.get();
            } else if (tag instanceof NavController) {
                tag2 = (NavController) tag;
            } else {
                tag2 = null;
            }
            if (tag2 != null) {
                break;
            }
            final ViewParent parent = obj.getParent();
            if (parent instanceof View) {
                obj = (View) parent;
            } else {
                obj = null;
            }
        }

        if (tag2 == null) {
           throw new IllegalStateException("Activity " + activity
                    + " does not have a NavController set on " + i);
        }
        return tag2;
    }

    /**
     * Null-safe equality: two nulls are equal, and otherwise the equals method of a decides.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Keeps only the encoded path and query, dropping scheme, host, port and fragment. A path /a/b
     * with query x=1 gives "/a/b?x=1", and without a query only the path is returned.
     */
    public static String buildUrlWithQuery(HttpUrl httpUrl) {
        String path = httpUrl.encodedPath();
        String query = httpUrl.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    /**
     * Throws IllegalArgumentException with no message when condition is false.
     */
    public static void checkArgument(boolean condition) {
        if (condition == false) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Wraps support menu data in a platform Menu through MenuWrapperFactory; createMenuItem does
     * the same for a single item.
     */
    public static Menu createMenu(Context context, SupportMenu menuData) {
        return MenuWrapperFactory.wrapSupportMenu(context, menuData);
    }

    public static MenuItem createMenuItem(Context context, SupportMenuItem menuItemData) {
        return MenuWrapperFactory.wrapSupportMenuItem(context, menuItemData);
    }

    /**
     * A Writer is returned as is, and any other Appendable is adapted by Gson's Streams so that
     * output goes to the same target.
     */
    public static Writer asWriter(Appendable appendable) {
        return appendable instanceof Writer ? (Writer) appendable : Streams.writerForAppendable(appendable);
    }

    /**
     * Must be called with the parser on the root start tag, and any root other than selector
     * throws. Returns null when the selector has no item children.
     */
    public static ColorStateList parseColorStateList(Context context,
            XmlPullParser xmlPullParser, AttributeSet attributeSet)
            throws IOException, XmlPullParserException {
        final String name = xmlPullParser.getName();
        ColorStateList colorStateList = null;
        if (!name.equals("selector")) {
            throw new XmlPullParserException(xmlPullParser.getPositionDescription()
                    + ": invalid color state list tag " + name);
        }
        // Items are direct children of the selector, one level deeper, and deeper elements are
        // skipped. An end tag above that depth is the selector's close and ends the loop.
        final int n = xmlPullParser.getDepth() + 1;
        final LinkedList<int[]> list = new LinkedList<int[]>();
        final LinkedList<Integer> list2 = new LinkedList<Integer>();
        i:
        while (true) {
            int b;
            do {
                b = xmlPullParser.next();
            } while (b == XmlPullParser.TEXT);
            if (b == XmlPullParser.END_DOCUMENT) {
                break;
            }
            final int depth = xmlPullParser.getDepth();
            if (depth < n && b == XmlPullParser.END_TAG) {
                break;
            }
            if (b != XmlPullParser.START_TAG) {
                continue i;
            }
            if (depth > n) {
                continue i;
            }
            if (!xmlPullParser.getName().equals("item")) {
                continue i;
            }
            // Color.MAGENTA is the default resource id here. It is a negative int that no resource
            // id can equal, so it marks an item whose color is not a resource reference, and such
            // an item takes its literal color (Color.MAGENTA when it has none).
            final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.color});
            final int resourceId = obtainStyledAttributes.getResourceId(0,
                    Color.MAGENTA);
            int s;
            if (resourceId == Color.MAGENTA) {
                s = ColorUtils.resolveColor(context, obtainStyledAttributes.getColor(0, Color.MAGENTA));
            } else {
                s = ColorUtils.getColor(context, resourceId);
            }
            obtainStyledAttributes.recycle();
            // attributeSet wraps the parser, so while the parser sits on an item these reads see
            // that item's attributes. An alpha other than 1 scales the color's own alpha: 0.5 on
            // an opaque color gives round(127.5) = 128.
            final TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.alpha});
            final float float1 = obtainStyledAttributes2.getFloat(0, 1.0f);
            obtainStyledAttributes2.recycle();
            int c;
            if (float1 != 1.0f) {
                c = android.support.v4.graphics.ColorUtils.setAlphaComponent(s, Math.round(Color.alpha(s) * float1));
            } else {
                c = s;
            }
            list2.add(c);
            final int attributeCount = attributeSet.getAttributeCount();
            final int[] array = new int[attributeCount];
            int n3 = 0;
            // Every other framework attribute becomes a state, positive when its value is true and
            // negated when false. android:state_pressed="true" with android:state_enabled="false"
            // gives {state_pressed, -state_enabled}. Attributes whose names have no resource id
            // are skipped.
            for (int n4 = 0; n4 < attributeCount; n4++) {
                int attributeNameResource = attributeSet.getAttributeNameResource(n4);
                if (attributeNameResource != 0 && attributeNameResource != android.R.attr.color
                        && attributeNameResource != android.R.attr.alpha) {
                    if (!attributeSet.getAttributeBooleanValue(n4, false)) {
                        attributeNameResource = -attributeNameResource;
                    }
                    array[n3] = attributeNameResource;
                    n3++;
                }
            }
            // Trimming drops the unused tail of the array, which was sized for all attributes.
            list.add(StateSet.trimStateSet(array, n3));
        }
        // Colors and state sets are added in pairs in XML order. ColorStateList needs that order
        // because the first matching state set wins.
        if (list.size() > 0 && list.size() == list2.size()) {
            final int[] array2 = new int[list2.size()];
            for (int i = 0; i < list2.size(); ++i) {
                array2[i] = ((Integer) list2.get(i)).intValue();
            }
            colorStateList = new ColorStateList((int[][]) list.toArray(new int[list.size()][]), array2);
        }
        return colorStateList;
    }

    /**
     * Parses with resource id 0, for callers that have no id to pass to the vector parser.
     */
    public static Drawable parseDrawable(Context context,
            XmlPullParser xmlPullParser, AttributeSet attributeSet)
            throws IOException, XmlPullParserException {
        return parseDrawableElement(context, xmlPullParser, attributeSet, 0);
    }

    /**
     * Picks a parser from the root tag name and lets it read from the current position. Only
     * ripple, vector, layer-list, shape and selector are known, and any other tag returns null.
     * Only VectorDrawableParser receives the resource id.
     */
    public static Drawable parseDrawableElement(Context context,
            XmlPullParser xmlPullParser, AttributeSet attributeSet, int resId)
            throws IOException, XmlPullParserException {
        final String name = xmlPullParser.getName();
        int n;
        switch (name) {
        case "ripple":
            n = 3;
            break;
        case "vector":
            n = 4;
            break;
        case "layer-list":
            n = 2;
            break;
        case "shape":
            n = 1;
            break;
        case "selector":
            n = 0;
            break;
        default:
            n = -1;
            break;
        }
        DrawableParser drawableParser = null;
        switch (n) {
        case 0: {
            drawableParser = new SelectorParser();
            break;
        }
        case 1: {
            drawableParser = new ShapeParser();
            break;
        }
        case 2: {
            drawableParser = new LayerListParser();
            break;
        }
        case 3: {
            drawableParser = new RippleDrawableParser();
            break;
        }
        case 4: {
            drawableParser = new VectorDrawableParser(resId);
            break;
        }
        }
        Drawable result = null;
        if (drawableParser != null) {
            result = drawableParser.parse(context, xmlPullParser, attributeSet);
        }
        return result;
    }

    /**
     * Fills a missing hint from the nearest ancestor that implements WithHint, stopping at the
     * first parent that is not a View. A hint already set or a null connection leaves editorInfo
     * untouched, and the connection is returned unchanged.
     */
    public static InputConnection withHintText(InputConnection inputConnection,
            EditorInfo editorInfo, View view) {
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent
                    .getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    break;
                }
            }
        }
        return inputConnection;
    }

    /**
     * Disabled fields, and fields neither pressed nor focused, get colorControlNormal. The empty
     * last state set catches the rest, so pressed or focused fields show n. For an enabled,
     * focused field the first two sets fail and n applies.
     */
    public static void setEditTextTint(final EditText editText, final int n) {
        final Context context = editText.getContext();
        final int[][] array = new int[3][];
        final int[] array2 = new int[3];
        array[0] = new int[]{-android.R.attr.state_enabled};
        array2[0] = getThemeAttrColor(context, R.attr.colorControlNormal);
        array[1] = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};
        array2[1] = getThemeAttrColor(context, R.attr.colorControlNormal);
        array[2] = new int[0];
        array2[2] = n;
        final ColorStateList backgroundTintList = new ColorStateList(array, array2);
        // AppCompatEditText takes the support tint. Other EditTexts are tinted natively from API
        // 21 and keep an untinted background below it.
        if (editText instanceof AppCompatEditText) {
            ((AppCompatEditText) editText).setSupportBackgroundTintList(backgroundTintList);
        } else if (Build.VERSION.SDK_INT >= 21) {
            editText.setBackgroundTintList(backgroundTintList);
        }
        // the cursor drawables are private, so they are tinted through reflection
        try {
            // The editor's cursor array is replaced with two fresh copies of the cursor resource,
            // each tinted with n using SRC_IN.
            final Field cursorResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorResField.setAccessible(true);
            final int int1 = cursorResField.getInt(editText);
            final Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            final Object editor = editorField.get(editText);
            final Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            final Drawable[] array3 = {
                ContextCompat
                    .getDrawable(editText.getContext(), int1),
                ContextCompat
                    .getDrawable(editText.getContext(), int1)
             };
            array3[0].setColorFilter(n, PorterDuff.Mode.SRC_IN);
            array3[1].setColorFilter(n, PorterDuff.Mode.SRC_IN);

            cursorDrawableField.set(editor, array3);
        } catch (NoSuchFieldException ex) {
            new StringBuilder("Device issue with cursor tinting: ")
                    .append(ex.getMessage())
                    .toString();
            // Failures leave the cursor drawables unchanged, because the field is written only as
            // the final step.
            ex.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
