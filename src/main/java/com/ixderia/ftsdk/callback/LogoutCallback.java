/*
 * A single notice of logout with no arguments, so nothing about the user is passed along.
 */
package com.ixderia.ftsdk.callback;

public interface LogoutCallback {
    void onLogout();
}
