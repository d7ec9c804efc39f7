// Stand-in for the theme-colour library's parser of <layer-list> drawables (not served).
package com.theme.resource.compat;

public class LayerListParser extends DrawableParser {
}
