/*
 * Single-method callback invoked when an SDK view is clicked.
 */
package com.drametor.gamesdk.common.callback;

/**
 * Click callback of the SDK's own views (title bar close, dialog buttons).
 */
public interface ViewOnClickCallback {
    void onClick();
}
