// Stand-in for the audio platform SDK's XmPlayerException: what the player reports to onError.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    public XmPlayerException(String message) {
        super(message);
    }
}
