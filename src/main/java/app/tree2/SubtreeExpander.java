/*
 * Copies the part of a network reachable from a start node into a new tree, passing every node
 * through the converter. apply converts the start node and makes it the root. expand then reads
 * each node's children from the source network, converts each child, and appends it under the
 * converted parent. The walk continues with the source child for reading and the converted node as
 * the next parent.
 */
package app.tree2;

import nx.core.CoreUtils;
import nx.core.Network;
import nx.core.StatementFactory;
import nx.core.domain.DomainFunction;
import nx.core.domain.NodeConverter;
import nx.core.domain.Tree;

/** DomainFunction that expands the network into a
 * {@link Tree} starting from a node in it, converting each node
 */
public class SubtreeExpander
  implements DomainFunction<Tree<?>, Network>
{
  private final Object start;
  private final NodeConverter converter;

  private static final void expand(
    Network domain
    , Object result
    , Object next
    , NodeConverter converter
    , Tree<?> resultTree
  )
  {
    for (Object child : domain.execute(
      StatementFactory.children().of(next)
    ))
    {
      Object transformed = converter.convert(
        domain
        , child
      );

      resultTree.getNetwork().execute(
        StatementFactory.append()
          .node(transformed).to(result)
      );

      // Source and result are tracked apart: child is looked up again in the source network,
      // transformed is the parent in the result tree.
      expand(domain, transformed, child
        , converter, resultTree
      );
    }
  }

  @Override
  public Tree<?> apply(Network domain)
  {
    // The converted start node, not start itself, becomes the root of the result tree.
    Object o = converter.convert(domain,start);

    Tree<?> resultTree = CoreUtils.newTree(o);

    expand(domain, o, start
      , converter, resultTree
    );

    return resultTree;
  }

  public SubtreeExpander(
    Object start
    , NodeConverter converter
  )
  {
    this.start = start;
    this.converter = converter;
  }
}
