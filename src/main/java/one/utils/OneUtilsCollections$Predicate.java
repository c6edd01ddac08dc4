package one.utils;

/**
 * Decides for one element whether it is selected.
 */
public interface OneUtilsCollections$Predicate<T> {

	/**
	 * True when the element is selected.
	 */
	public boolean testElement(T element);

}
