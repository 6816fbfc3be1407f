/*
 * Holds one static call that seeks a player with an explicit seek mode, which the one-argument
 * seekTo does not accept.
 */
package com.google.android.material.textfield;

import android.media.MediaPlayer;

/**
 * The app's R8 API outline for the API 26 MediaPlayer.seekTo(long, int) (placed in this package by
 * the shrinker).
 */
public final class f_2 {

    /** Seeks to the position in milliseconds, landing on the sync frame at or before it. */
    public static void u(MediaPlayer player, long position) {
        // The seek can land earlier than the position asked for: with sync frames at 0 and 2000
        // ms, a seek to 1500 lands at 0.
        player.seekTo(position, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }
}
