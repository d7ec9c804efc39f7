/*
 * Builds an OkHttp client with fixed timeouts during startup and logs how long it took; Holder
 * keeps the single instance that AppInitializer calls.
 */
package app.core.net;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.Logger;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class NetworkInitializer {

    private NetworkInitializer() {
    }

    public void init(Context context) {
        long start = System.currentTimeMillis();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts are set to 10 s for connecting and 20 s for writing and reading.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        // Each call to init makes a fresh builder and client, so calling it twice builds twice.
        builder.build();
        Logger.log(this, "init time:" + (System.currentTimeMillis()-start));
    }

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static NetworkInitializer instance = new NetworkInitializer();
    }
}
