/*
 * Sorted parameter map whose putString stores null as an empty string.
 */
package com.ixderia.sgsdkproject.sgtool;

import java.util.TreeMap;

/**
 * 按key排序的请求参数，MD5Utils按这个顺序算签名
 */
public class SGTreeMap extends TreeMap<String, String> {

    public void putString(String key, String value) {
        put(key, value == null ? "" : value);
    }
}
