package one.async.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers for joining the results of asynchronous operations kept by their position.
 */
public class OneAsyncUtils {

	/**
	 * True when the map holds a value for every position from 0 to expectedSize - 1.
	 */
	public static <GOutput> boolean isMapComplete(final Map<Integer, GOutput> map, final int expectedSize) {
		// Keys at or above expectedSize are ignored. An expectedSize of 0 always counts as
		// complete.
		for (int i = 0; i < expectedSize; i++) {
			if (!map.containsKey(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The values of the map ordered by their position.
	 */
	public static <GOutput> List<GOutput> toOrderedList(final Map<Integer, GOutput> map) {
		final List<GOutput> list = new ArrayList<GOutput>(map.size());
		// Reads positions 0..size-1, so the keys must be exactly those positions. For example,
		// {0:a, 2:c} gives [a, null].
		for (int i = 0; i < map.size(); i++) {
			list.add(map.get(i));
		}
		return list;
	}

}
