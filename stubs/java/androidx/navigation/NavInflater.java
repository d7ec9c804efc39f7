// Stand-in for the navigation library's androidx.navigation.NavInflater (not served for the support
// library): reads a graph XML resource (<navigation> with <fragment> and nested <navigation>
// elements) into a NavGraph.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NavInflater {
    private final Context context;
    private final Navigator navigator;

    /**
     * navigator makes the destinations of the graph's <fragment> elements.
     */
    public NavInflater(Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    public NavGraph inflate(int graphResId) {
        XmlResourceParser parser = context.getResources().getXml(graphResId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            if (!"navigation".equals(parser.getName())) {
                throw new IllegalArgumentException("Root element <" + parser.getName()
                        + "> is not a <navigation>");
            }
            return (NavGraph) inflate(parser, attrs);
        } catch (XmlPullParserException | IOException e) {
            throw new RuntimeException("Exception inflating navigation graph "
                    + context.getResources().getResourceName(graphResId), e);
        } finally {
            parser.close();
        }
    }

    /**
     * Reads the element the parser stands on, with its children, up to its end tag.
     */
    private NavDestination inflate(XmlResourceParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException {
        NavDestination destination = "navigation".equals(parser.getName())
                ? new NavGraph() : navigator.createDestination();
        destination.onInflate(context, attrs);
        int innerDepth = parser.getDepth() + 1;
        int type;
        int depth;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG || depth > innerDepth) {
                continue;
            }
            String name = parser.getName();
            // Only <fragment> and <navigation> children become destinations here, and any other
            // child element (<action>, <argument>, <deepLink>, <include>, <activity>) is skipped,
            // while the library's NavInflater reads these into actions, arguments, deep links and
            // destinations.
            if (destination instanceof NavGraph
                    && ("fragment".equals(name) || "navigation".equals(name))) {
                ((NavGraph) destination).addDestination(inflate(parser, attrs));
            }
        }
        return destination;
    }
}
