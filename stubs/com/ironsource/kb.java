// Stand-in for the IronSource (LevelPlay) ads SDK: kb, a service object the SDK makes lazily (through
// app.manager.KbFactory); the stand-in's keeps the time it was made.
package com.ironsource;

public final class kb {

    public final long a = System.currentTimeMillis();
}
