// Stand-in for the theme-colour library's parser of <ripple> drawables (not served).
package com.theme.resource.compat;

public class RippleDrawableParser extends DrawableParser {
}
