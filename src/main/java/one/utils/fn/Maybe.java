package one.utils.fn;

/**
 * A value that may be absent; a <code>null</code> value means absent.
 */
public final class Maybe<T> {

	private final T value;

	/**
	 * new Maybe(null) is the absent value, and there is no separate empty constant.
	 */
	public Maybe(final T value) {
		this.value = value;
	}

	public boolean isDefined() {
		return value != null;
	}

	public T getValue() {
		return value;
	}

}
