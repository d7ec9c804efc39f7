package com.torlarex.dudu.fm2;

import android.app.Application;
import android.content.Intent;

import app.core.AppInitializer;

import com.torlarex.dudu.fm2.service.ControllerService;

/**
 * Application entry: runs the core initializer, then starts the service that keeps the player
 * notification.
 */
public class DuduFmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.getInstance().init(this);
        startService(new Intent(this, ControllerService.class));
    }
}
