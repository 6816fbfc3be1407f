// Stand-in for the IronSource (LevelPlay) ads SDK: g6_2, the cache of entries (a) by key.
package com.ironsource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class g6_2 {

    public final Map<String, a6_2> a = new ConcurrentHashMap<>();
}
