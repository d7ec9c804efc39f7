// Stand-in for the theme-colour library's parser of <selector> drawables (not served).
package com.theme.resource.compat;

public class SelectorParser extends DrawableParser {
}
