package one.async.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that finds its elements by identity and not by equals, so that equal requests keep their own
 * positions.
 */
public class IdentityArrayList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	/**
	 * Only indexOf and contains search by identity. lastIndexOf and remove(Object) keep
	 * ArrayList's equals-based search.
	 */
	@Override
	public int indexOf(final Object o) {
		for (int i = 0; i < size(); i++) {
			// A null argument finds the first null element.
			if (get(i) == o) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean contains(final Object o) {
		return indexOf(o) >= 0;
	}

	public IdentityArrayList(final Collection<? extends E> elements) {
		super(elements);
	}

}
