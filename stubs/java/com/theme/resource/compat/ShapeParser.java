// Stand-in for the theme-colour library's parser of <shape> drawables (not served).
package com.theme.resource.compat;

public class ShapeParser extends DrawableParser {
}
