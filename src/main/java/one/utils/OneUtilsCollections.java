package one.utils;

/**
 * Helpers for collections.
 */
public class OneUtilsCollections {

	/**
	 * Decides for one element whether it is selected.
	 */
	public interface Predicate<T> {

		/**
		 * True when the element is selected.
		 */
		public boolean testElement(T element);

	}

}
