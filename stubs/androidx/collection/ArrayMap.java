// Replacement of androidx.collection ArrayMap: SimpleArrayMap that is also a java.util.Map
// (key, value and entry views backed by the arrays).
package androidx.collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    private final AbstractMap<K, V> mView = new AbstractMap<K, V>() {
        @Override
        public Set<Entry<K, V>> entrySet() {
            return new AbstractSet<Entry<K, V>>() {
                @Override
                public Iterator<Entry<K, V>> iterator() {
                    return new Iterator<Entry<K, V>>() {
                        int mIndex = 0;
                        boolean mCanRemove;

                        @Override
                        public boolean hasNext() {
                            return mIndex < mSize;
                        }

                        @Override
                        public Entry<K, V> next() {
                            if (!hasNext()) throw new NoSuchElementException();
                            final int i = mIndex++;
                            mCanRemove = true;
                            return new SimpleEntry<K, V>(keyAt(i), valueAt(i)) {
                                @Override
                                public V setValue(V value) {
                                    super.setValue(value);
                                    return setValueAt(i, value);
                                }
                            };
                        }

                        @Override
                        public void remove() {
                            if (!mCanRemove) throw new IllegalStateException();
                            mCanRemove = false;
                            removeAt(--mIndex);
                        }
                    };
                }

                @Override
                public int size() {
                    return mSize;
                }
            };
        }
    };

    public ArrayMap() {
        super();
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleArrayMap<? extends K, ? extends V> map) {
        super(map);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        ensureCapacity(mSize + map.size());
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return mView.entrySet();
    }

    @Override
    public Set<K> keySet() {
        return mView.keySet();
    }

    @Override
    public Collection<V> values() {
        return mView.values();
    }
}
