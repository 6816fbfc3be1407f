// The app's own merged lambda/holder class, which R8 put in the billing package. The kind picks
// its role: 6 holds a physics wallpaper's background path (b) and its scene number (c) for
// app.physics.World; 8 is a transition that shows a loaded Bitmap through the wrapped drawable
// transition c (b is the HolderClickHandler factory that made it); 10 is the queue of pending
// event posts that MultiActionTask drains. As a connectivity listener, b is the RequestTracker and
// c the RequestManager whose lock guards it.
package com.android.billingclient.api;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayDeque;

import app.target.ImageTarget;
import image.transition.ResourceTransition;

public final class j0_2 implements ResourceTransition {
    public final int a;
    public final Object b;
    public final Object c;

    public j0_2(int kind, boolean unused) {
        a = kind;
        b = new ArrayDeque<Object>();
        c = null;
    }

    public j0_2(int kind, Object first, Object second) {
        a = kind;
        b = first;
        c = second;
    }

    public j0_2(Object first, Object second, int kind, boolean unused) {
        a = kind;
        b = first;
        c = second;
    }

    /** Takes the oldest post off the queue (kind 10), or null when it is empty. */
    @SuppressWarnings("unchecked")
    public final synchronized <T> T h() {
        return (T) ((ArrayDeque<Object>) b).pollFirst();
    }

    @Override
    public boolean transition(Object data, ImageTarget target) {
        // A Bitmap is wrapped in a drawable of the target view's resources so that the drawable
        // transition can place it.
        Object drawable = data instanceof Bitmap
                ? new BitmapDrawable(target.view.getResources(), (Bitmap) data) : data;
        return ((ResourceTransition) c).transition(drawable, target);
    }
}
