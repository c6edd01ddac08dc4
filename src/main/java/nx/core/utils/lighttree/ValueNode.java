/*
 * Mutable, serializable tree node. The value and the child list are public fields, and the getters
 * return them directly, so a caller can change the node's children through getChildren. addChild
 * appends, so the children keep the order in which they were added.
 */
package nx.core.utils.lighttree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tree node holding a value and its children in order.
 */
public class ValueNode<GType> implements TreeNode<GType>, Serializable {

	private static final long serialVersionUID = 1L;

	public GType value;
	public List<TreeNode<GType>> children = new ArrayList<TreeNode<GType>>();

	public ValueNode(final GType value) {
		this.value = value;
	}

	@Override
	public GType getValue() {
		return value;
	}

	@Override
	public List<TreeNode<GType>> getChildren() {
		return children;
	}

	@Override
	public void addChild(final TreeNode<GType> child) {
		children.add(child);
	}

	@Override
	public String toString() {
		return "Nx.lightTree(" + value + ", " + children + ")";
	}

	/**
	 * Leaves value null; children is still an empty list from its field initializer.
	 */
	@Deprecated
	public ValueNode() {
	}
}
