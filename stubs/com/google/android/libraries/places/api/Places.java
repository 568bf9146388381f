// Stand-in for Google Places' Places class: the served Places versions lack initialize(Context, String),
// the one call the app makes. It only records that it was initialised, and with which key.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null || apiKey == null) {
            throw new NullPointerException("context and apiKey must not be null");
        }
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
