// Stand-in for the theme-colour library's drawable parser (not served): makes a drawable from the
// XML element the parser stands on, by the framework's drawable inflation.
package com.theme.resource.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableParser {

    public Drawable parse(Context context, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(context.getResources(), parser, attrs, context.getTheme());
    }
}
