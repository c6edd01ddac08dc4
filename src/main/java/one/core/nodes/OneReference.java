package one.core.nodes;

/**
 * Untyped reference to a node.
 */
public interface OneReference {

}
