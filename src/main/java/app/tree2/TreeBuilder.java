package app.tree2;

import common.base.Checks;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.domain.DomainFunction;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;

/** Builds a tree rooted at a node by following the references of each
 * node in the network and connecting the referenced nodes in the result
 * tree. The walk stops at nodes for which the network already finds a
 * match together with the given subtree. */
public class TreeBuilder<GType> implements DomainFunction<Tree<GType>, Network>
{
  private final GType fromNode;
  private final Tree<?> subtree;

  private void linkChildren(
    Network network
    , Object next
    , Tree<?> fromSubtree
    , Tree<?> resultTree
  )
  {
    // A node the network matches against the subtree gets no children. Its parent has already
    // connected it in the result, so it still ends up there as a leaf.
    if(network.execute(
      StatementFactory.matches().subtree(fromSubtree).node(next)
    ).size()>0)
    {
      return;
    }

    // Walks the connection ids of next; each id is turned into a reference, dereferenced, and the
    // result is looked up by that same id.
    for(String child:NodeReferences.connectionIds()
      .of(NodeReferences.addressable(next)
        .in(network)
      ).in(network)
    )
    {
      Reference nodeToChild = 
        NodeReferences.reference(child);

      Addressable nodeReferenced=CoreUtils.unwrap(
        NodeReferences.dereference().of(nodeToChild).in(network)
      ).get(child);

      // The edge is added before recursing, so it exists even when the walk stops at the child.
      NodeReferences.connect(
        nodeReferenced
      ).to(next).in(resultTree.getNetwork());

      linkChildren(network
        ,nodeReferenced,fromSubtree
        ,resultTree
      );
    }
  }

  public TreeBuilder(GType fromNode, Tree<?> subtree)
  {
    // Only fromNode is checked; subtree may be null here.
    Checks.notNull(fromNode,"fromNode must not be <null>.");
    this.fromNode = fromNode;
    this.subtree=subtree;
  }

  @Override
  public Tree<GType> apply(Network network)
  {
    Tree<GType> resultTree=NodeReferences.tree()
      .root(fromNode).build()
    ;

    linkChildren(network
      ,fromNode,subtree
      ,resultTree
    );

    return resultTree;
  }
}
