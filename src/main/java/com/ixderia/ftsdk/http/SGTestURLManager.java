/*
 * Supplies test-environment URLs by key for SGURLManager; a key with no entry yields null.
 */
package com.ixderia.ftsdk.http;

import java.util.HashMap;
import java.util.Map;

public class SGTestURLManager {

    private static Map<String, String> mTestUrl = new HashMap<String, String>();

    protected static String getURL(String key) {
        return mTestUrl.get(key);
    }

}
