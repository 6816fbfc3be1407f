/*
 * Callback that HomeListener's receiver calls on each close-dialogs broadcast that carries the
 * home-key reason.
 */
package com.gallerio.launcher.util;

/**
 * Told when the user presses the Home key.
 */
public interface HomeListener$OnHomePressedListener {
    void onHomePressed();
}
