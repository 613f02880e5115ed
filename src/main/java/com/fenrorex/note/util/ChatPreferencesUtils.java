/*
 * Lazily created singleton that stores and reads one UUID string in a private SharedPreferences
 * file whose name and key both come from string resources. getUUID returns an empty string until
 * setUUID has stored a value.
 */
package com.fenrorex.note.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrorex.note.R;

public class ChatPreferencesUtils {

    private Context context;
    private SharedPreferences preferences;
    private static ChatPreferencesUtils preferencesUtils;

    private ChatPreferencesUtils(Context context){
        this.context = context;
        preferences = context.getSharedPreferences(context.getString(R.string.preference_playback_setting_key), Context.MODE_PRIVATE);
    }

    public static ChatPreferencesUtils getInstances(Context context){
        // Not synchronized; the Context from the first call is kept and Context arguments in later
        // calls are ignored.
        if (preferencesUtils==null){
            preferencesUtils = new ChatPreferencesUtils(context);
        }
        return preferencesUtils;
    }

    public String getUUID(){
        return preferences.getString(context.getString(R.string.preference_key_playback_local_uuid), "");
    }

    public void setUUID(String uuid){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getString(R.string.preference_key_playback_local_uuid), uuid);
        // commit writes synchronously, so the value is on disk when setUUID returns.
        editor.commit();
    }
}
