package nx.server.utils;

/**
 * A value together with its position in the batch it came from.
 */
public class Indexed<T> {

	public final int index;
	public final T value;

	public Indexed(final int index, final T value) {
		this.index = index;
		this.value = value;
	}

	@Override
	public String toString() {
		return "Indexed [index=" + index + ", value=" + value + "]";
	}

}
