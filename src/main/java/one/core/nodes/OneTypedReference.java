package one.core.nodes;

/**
 * Reference to a node whose value is of the given type.
 */
public interface OneTypedReference<GType> extends OneNode {

}
