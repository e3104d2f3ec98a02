package support.collection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// A map that keeps insertion order and finds keys by position
public class IndexedMap<K, V> extends LinkedHashMap<K, V> {

    public K keyAt(int index) {
        return new ArrayList<>(keySet()).get(index);
    }

    public int indexOfKey(K key) {
        return new ArrayList<>(keySet()).indexOf(key);
    }
}
