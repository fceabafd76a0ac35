/*
 * Stand-in for com.zhl.library.util.ThreeMap, an outside library that no registry serves:
 * carries a server reply map to Handler_SharedPreferences.WriteSharedPreferences.
 */
package com.zhl.library.util;

import java.util.Map;

public class ThreeMap {
    private final Map<String, Object> map;

    public ThreeMap(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
