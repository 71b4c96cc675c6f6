/*
 * Passed to SGSDKManager.exit. The example prints its final line from onExit.
 */
package com.ixderia.ftsdk.callback;

public interface ExitCallback {
    void onExit();
}
