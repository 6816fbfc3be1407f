/*
 * A HashMap whose values are lists. addToList creates a key's list on first use and then appends
 * to it. clone copies each list, so the copy's lists can change without touching the original's,
 * though the values inside are the same objects.
 */
package com.gallerio.launcher.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map from a key to a list of values.
 */
public class MultiHashMap<K, V> extends HashMap<K, ArrayList<V>> {

    public MultiHashMap() {
    }

    public MultiHashMap(int size) {
        super(size);
    }

    public void addToList(K key, V value) {
        ArrayList<V> list = get(key);
        if (list == null) {
            list = new ArrayList<>();
            put(key, list);
        }
        list.add(value);
    }

    @Override
    public MultiHashMap<K, V> clone() {
        MultiHashMap<K, V> map = new MultiHashMap<>(size());
        for (Entry<K, ArrayList<V>> entry : entrySet()) {
            map.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return map;
    }
}
