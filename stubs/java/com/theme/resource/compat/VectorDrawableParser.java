// Stand-in for the theme-colour library's parser of <vector> drawables (not served): a vector
// drawable resource loads through AppCompat, which also draws vectors where the framework cannot.
package com.theme.resource.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VectorDrawableParser extends DrawableParser {
    private final int resId;

    /**
     * resId: the drawable resource being parsed, 0 when unknown.
     */
    public VectorDrawableParser(int resId) {
        this.resId = resId;
    }

    @Override
    public Drawable parse(Context context, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException {
        if (resId != 0) {
            return AppCompatResources.getDrawable(context, resId);
        }
        return super.parse(context, parser, attrs);
    }
}
