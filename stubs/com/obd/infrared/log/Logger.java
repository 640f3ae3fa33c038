package com.obd.infrared.log;

import android.util.Log;

/**
 * Stand-in for the infrared library's logger base, which no registry serves: logs under a tag.
 */
public abstract class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}
