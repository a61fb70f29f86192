/*
 * Keeps one value, the user's Firestore document id, in a private SharedPreferences file whose
 * name the caller picks.
 */
package com.quavebex.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static final String KEY_USER_FIRESTORE_ID = "user_firestore_id";
    private final SharedPreferences mPrefs;

    public PrefsHelper(Context context, String prefsName) {
        mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getUserFirestoreId() {
        // Gives an empty string, not null, until an id is saved.
        return mPrefs.getString(KEY_USER_FIRESTORE_ID, "");
    }

    public void setUserFirestoreId(String id) {
        mPrefs.edit().putString(KEY_USER_FIRESTORE_ID, id).apply();
    }
}
