package nx.core.utils;

/**
 * A part of a tree that stands for a subject, such as a node.
 */
public interface Fragment<GType> {

	/**
	 * Nothing here constrains the subject's type; callers fix it through GType.
	 */
	public GType getSubject();

}
