package app.core.net;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.Logger;

import d.y;

import java.util.concurrent.TimeUnit;

public class NetworkInitializer {

    private NetworkInitializer() {
    }

    public void init(Context context) {
        long start = System.currentTimeMillis();
        y.b_2 builder = new y.b_2();
        // Timeouts are set to 10 s for one setting and 20 s for the other two, in the order a, c,
        // b.
        builder.a(10L, TimeUnit.SECONDS);
        builder.c(20L, TimeUnit.SECONDS);
        builder.b(20L, TimeUnit.SECONDS);
        new y(builder);
        Logger.log(this, "init time:" + (System.currentTimeMillis()-start));
    }

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static NetworkInitializer instance = new NetworkInitializer();
    }
}
