// Stand-in for the analytics SDK's com.umeng.analytics.MobclickAgent (its bytecode fails
// verification on a desktop JVM): nothing is collected.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
