package com.e.a.b;

import android.util.Log;

/**
 * Stand-in for the infrared library's logger base, which no registry serves: logs under a tag.
 */
public abstract class a {
    private final String tag;

    public a(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        Log.d(tag, message);
    }
}
