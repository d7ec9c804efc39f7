// Stand-in for the analytics SDK's com.umeng.commonsdk.UMConfigure (its bytecode fails
// verification on a desktop JVM): nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType,
            String pushSecret) {
    }
}
