// Replacement of androidx.collection SimpleArrayMap: a compact map on two parallel arrays with
// index access (keyAt/valueAt/setValueAt/removeAt).
package androidx.collection;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class SimpleArrayMap<K, V> {
    Object[] mKeys;
    Object[] mValues;
    int mSize;

    public SimpleArrayMap() {
        this(4);
    }

    public SimpleArrayMap(int capacity) {
        mKeys = new Object[Math.max(capacity, 1)];
        mValues = new Object[Math.max(capacity, 1)];
    }

    public SimpleArrayMap(SimpleArrayMap<? extends K, ? extends V> map) {
        this(map == null ? 4 : map.mSize);
        if (map != null) putAll(map);
    }

    /**
     * This scans linearly in insertion order, so keyAt and valueAt indexes follow insertion order;
     * androidx SimpleArrayMap binary-searches entries kept sorted by key hash code, so its index
     * order follows hash codes.
     */
    public int indexOfKey(Object key) {
        for (int i = 0; i < mSize; i++) {
            if (Objects.equals(mKeys[i], key)) return i;
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < mSize; i++) {
            if (Objects.equals(mValues[i], value)) return i;
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? (V) mValues[i] : null;
    }

    public V getOrDefault(Object key, V defaultValue) {
        int i = indexOfKey(key);
        return i >= 0 ? valueAt(i) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) mKeys[index];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) mValues[index];
    }

    public V setValueAt(int index, V value) {
        V old = valueAt(index);
        mValues[index] = value;
        return old;
    }

    public boolean isEmpty() {
        return mSize == 0;
    }

    public V put(K key, V value) {
        int i = indexOfKey(key);
        if (i >= 0) return setValueAt(i, value);
        ensureCapacity(mSize + 1);
        mKeys[mSize] = key;
        mValues[mSize] = value;
        mSize++;
        return null;
    }

    public void ensureCapacity(int minimumCapacity) {
        if (mKeys.length < minimumCapacity) {
            int n = Math.max(minimumCapacity, mKeys.length * 2);
            mKeys = Arrays.copyOf(mKeys, n);
            mValues = Arrays.copyOf(mValues, n);
        }
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        for (int i = 0; i < array.mSize; i++) {
            put(array.keyAt(i), array.valueAt(i));
        }
    }

    public V remove(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? removeAt(i) : null;
    }

    public V removeAt(int index) {
        V old = valueAt(index);
        int tail = mSize - index - 1;
        System.arraycopy(mKeys, index + 1, mKeys, index, tail);
        System.arraycopy(mValues, index + 1, mValues, index, tail);
        mSize--;
        mKeys[mSize] = null;
        mValues[mSize] = null;
        return old;
    }

    public void clear() {
        Arrays.fill(mKeys, 0, mSize, null);
        Arrays.fill(mValues, 0, mSize, null);
        mSize = 0;
    }

    public int size() {
        return mSize;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof SimpleArrayMap) {
            SimpleArrayMap<?, ?> map = (SimpleArrayMap<?, ?>) object;
            if (map.size() != mSize) return false;
            for (int i = 0; i < mSize; i++) {
                int j = map.indexOfKey(mKeys[i]);
                if (j < 0 || !Objects.equals(mValues[i], map.valueAt(j))) return false;
            }
            return true;
        }
        if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            if (map.size() != mSize) return false;
            for (int i = 0; i < mSize; i++) {
                if (!map.containsKey(mKeys[i]) || !Objects.equals(mValues[i], map.get(mKeys[i]))) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < mSize; i++) {
            result += Objects.hashCode(mKeys[i]) ^ Objects.hashCode(mValues[i]);
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < mSize; i++) {
            if (i > 0) sb.append(", ");
            sb.append(mKeys[i]).append('=').append(mValues[i]);
        }
        return sb.append('}').toString();
    }
}
