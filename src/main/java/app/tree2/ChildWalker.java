package app.tree2;

import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.domain.DomainFunction;

/** DomainFunction that walks the tree using the traversal of
 * {@link NodeReferences#children()} and applies a
 * visitor over the root and each descendant. */
public class ChildWalker implements DomainFunction<Void, Network>
{
  private final Object root;
  private final DomainFunction<Void, Object> visitor;

  /**
   * Recursion depth equals the tree depth.
   */
  private static void walk(
    Object next, Network domain
    , DomainFunction<Void,Object> visitor
  )
  {
    // Pre-order: the visitor sees a node before any of its children.
    visitor.apply(next);

    for(Object child:NodeReferences.children()
      .of(next).in(domain)
    )
    {
      walk(child,domain,visitor);
    }
  }

  @Override
  public Void apply(Network domain)
  {
    // Always returns null; results come only from the visitor's side effects.
    walk(root,domain,visitor);
    return null;
  }

  /**
   * @param root for the traversal
   * @param visitor callback for each walked node
   */
  public ChildWalker(
    Object root
    , DomainFunction<Void, Object> visitor
  )
  {
    this.root = root;
    this.visitor = visitor;
  }
}
