package com.android.czclub.jpush;

import android.util.Log;

import java.util.Set;

/**
 * Registers the user's alias and tags with the push service. No push SDK is part of this build,
 * so the registration is only logged.
 */
public class JPushSetUtils {

    public void setTagAndAlias(String alias, Set<String> tags) {
        Log.i("JPush", "alias " + alias + ", tags " + tags);
    }
}
