package nx.core.utils.lighttree;

import java.util.List;

/**
 * A small tree of values that can be sent along with messages.
 */
public interface TreeNode<GType> {

	public GType getValue();

	public List<TreeNode<GType>> getChildren();

	public void addChild(TreeNode<GType> child);

}
