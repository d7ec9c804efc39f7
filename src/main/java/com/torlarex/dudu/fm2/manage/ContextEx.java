package com.torlarex.dudu.fm2.manage;

import android.content.Context;

/**
 * Base for the app's managers: keeps the context handed to init.
 */
public class ContextEx {

    public Context context;

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
