package nx.core.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map from a key to a list of values; keys keep the order in which they were first added.
 */
public class ListMap<K, V> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<K, List<V>> map = new LinkedHashMap<K, List<V>>();

	public void add(final K key, final V value) {
		List<V> list = map.get(key);
		// A list is created on the first add, so every key present has at least one value.
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		list.add(value);
	}

	public Set<K> keys() {
		// A live view of the keys; removing a key from it drops its whole list.
		return map.keySet();
	}

	/**
	 * The values added for the key, or null if none were.
	 */
	public List<V> getList(final K key) {
		return map.get(key);
	}

}
