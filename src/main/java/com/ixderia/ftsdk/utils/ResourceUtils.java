/*
 * Finds a resource id by name and type in the calling context's own package.
 */
package com.ixderia.ftsdk.utils;

import android.content.Context;

public class ResourceUtils {

    /**
     * 按名字和类型查资源id，没有时为0
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
