package com.fenrorex.note.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device UUID: made on the first call, kept in ChatPreferencesUtils and returned on every
 * later call.
 */
public class UUIDUtils {

    public static String initUUID(Context context) {
        ChatPreferencesUtils preferencesUtils = ChatPreferencesUtils.getInstances(context);
        String uuid = preferencesUtils.getUUID();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferencesUtils.setUUID(uuid);
        }
        return uuid;
    }
}
