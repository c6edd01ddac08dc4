/*
 * Merges a non-empty list of trees that share an equal root into one new tree. apply checks the
 * roots, builds a result tree with that root on a fresh network, and mergeInto walks down from the
 * root. For each input tree containing the current node, every child of that node is appended
 * under it in the result unless already connected, and is then walked in turn. Example: r→a and
 * r→a,b merge into r with children a and b.
 */
package app.merge;

import common.base.Checks;

import java.util.List;

import nx.core.CoreUtils;
import nx.core.NodeReferences;
import nx.core.domain.DomainFunction;
import nx.core.domain.Tree;

/** This is the DomainFunction implementation to merge multiple trees
 * using a root node in common for them. */
public class TreeMerger<GPType>
  implements DomainFunction<Tree<GPType>,List<Tree<GPType>>>
{
  private final void mergeInto(
    Tree<GPType> resultTree
    , List<Tree<GPType>> trees
    , Object node
  )
  {
    for(Tree<GPType> tree:trees)
    {
      if(NodeReferences.contains()
        .node(node).itself().evaluate(tree.getNetwork())
      )
      {
        for(Object child:NodeReferences.children()
          .of(node).in(tree.getNetwork())
        )
        {
          if(!NodeReferences.contains()
            .node(node).child(child).evaluate(resultTree.getNetwork())
          )
          {
            CoreUtils.unwrap(NodeReferences.append()
              .node(child).to(node)
              .in(resultTree.getNetwork())
            );
          }

          // Recursion runs even when the child was already present, so deeper nodes from this tree
          // still get merged; the contains check above stops duplicate appends.
          mergeInto(resultTree,trees,child);
        }
      }
    }
  }

  @Override
  public Tree<GPType> apply(
    List<Tree<GPType>> trees
  )
  {
    Checks.check(trees.size()>0);

    Object root = trees.get(0).getRoot();

    for(Tree<GPType> hasRoot:trees)
    {
      Object currentRoot = hasRoot.getRoot();
      // The first tree's root is the reference value, so the first loop pass compares it with
      // itself.
      Checks.checkThat(nx.core.utils.Checks.isEqual(root,currentRoot)
        ,"Cannot merge trees with unequal root nodes. %s != %s"
        ,root,currentRoot
      );
    }

    Tree<GPType> resultTree = NodeReferences.tree()
      .root((GPType)root).buildIn(
        NodeReferences.newNetwork()
      );

    mergeInto(resultTree,trees,root);
    return resultTree;
  }
}
