/*
 * Thin wrapper over the app's private SharedPreferences file, which is named after the package,
 * plus a helper that turns a fixed 8 dp gap into pixels. getInstance builds a new wrapper on each
 * call, so instances share nothing but the preferences file.
 */
package com.evtaza.tvremotecontroller;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore
{
    public SharedPreferences prefs = null;

    public static SettingsStore getInstance(Context paramContext)
    {
        return new SettingsStore(paramContext);
    }
    
    public static float getSpacing(Context paramContext)
    {
        // densityDpi / 160 is the dp-to-pixel factor, so at 480 dpi the gap is 8 × 3 = 24 px.
        return 8.0F * (paramContext.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }
    
    private SettingsStore(Context paramContext)
    {
        prefs = paramContext.getSharedPreferences(paramContext.getPackageName(), Context.MODE_PRIVATE);
    }
    
    public final void setIsComp(boolean isComp){
        // apply makes the value visible to readers at once but writes it to disk asynchronously.
        prefs.edit().putBoolean("iscomp",isComp).apply();
    }
    
}
