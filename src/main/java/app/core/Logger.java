/*
 * Derives a log tag from a class, or from an object's runtime class, prefixed with a fixed string,
 * and converts the message with String.valueOf.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Logger {

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
    }

    // builds the tag and message but does not output them
    public static void log(Object tag, Object msg) {
        if (tag instanceof Class) {
            Class clazz = (Class) tag;
            String logTag = new StringBuilder("DUDU-MUSIC2-").append(clazz.getSimpleName()).toString();
            String text = String.valueOf(msg);
        } else {
            // tag must not be null here, since getClass() is called on it; a null msg becomes the
            // text "null".
            String logTag = new StringBuilder("DUDU-MUSIC2-").append(tag.getClass().getSimpleName()).toString();
            String text = String.valueOf(msg);
        }
    }

}
