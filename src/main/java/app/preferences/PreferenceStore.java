/*
 * Wraps Android SharedPreferences so that every read and write names its file and key, and opens
 * the file in MODE_PRIVATE on each call. When a key is absent, reads return the caller's default,
 * or null for strings and 0 for longs. Writes go through apply, which updates the in-memory values
 * at once and saves them to disk in the background without reporting failure to the caller.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public String getString2(Context context, String name, String key){
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getString(key, null);
    }

    public int getInt2(Context context, String name, String key, int defaultValue){
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
    /**
     * The fixed default of 0 lets callers such as InterstitialTimer treat 0 as never recorded.
     */
    public long getLong2(Context context, String name, String key){
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getLong(key, 0);
    }

    public boolean getBoolean2(Context context, String name, String key, boolean defaultValue){
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
    /**
     * Each put uses its own editor and apply call, so two puts in a row are saved as separate
     * changes, not as one atomic change.
     */
    public void putString(Context context, String name, String key, String val){
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, val);
        editor.apply();
    }
    public void putInt(Context context, String name, String key, int val){
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, val);
        editor.apply();
    }
    public void putLong(Context context, String name, String key, long val){
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putLong(key, val);
        editor.apply();
    }
    public void putBoolean(Context context, String name, String key, boolean val){
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        editor.apply();
    }



}
