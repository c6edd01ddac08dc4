package app.resolve;

import nx.core.domain.ConnectionDomain;
import nx.core.domain.DomainFunction;
import nx.core.domain.Tree;
import nx.core.internal.GrammarFactory;

/** A DomainFunction that when applied on a domain checks the type of the
 * value. If it is a Tree, its root is connected and its network is copied
 * into the domain, returning the root. Otherwise the value is connected
 * directly, at the index if one is given, and the domain's result is
 * returned. */
public class ValueResolver<PToNode,PWhichNode> implements DomainFunction<Object,ConnectionDomain>
{
  /**
   * Fixed at construction; apply passes these same values on every call.
   */
  private final PToNode node;
  private final PWhichNode which;
  private final Integer index;

  public ValueResolver(
    PToNode node, PWhichNode which, Integer index)
  {
    this.node = node;
    this.which = which;
    this.index = index;
  }

  private final Object resolve(ConnectionDomain domain
    ,PToNode node, Object which
  )
  {
    // A Tree value is not connected itself; only its root is, and then its network is copied.
    if(which instanceof Tree)
    {
      return resolveTree(domain
        ,node,(Tree<?>)which
      );
    }
    else
    {
      // A null index connects with no position; any other index uses connectAt.
      if(index==null)
      {
        return domain.connect(node,which);
      }
      else
      {
        return domain.connectAt(node,which,index);
      }
    }
  }

  private final Object resolveTree(ConnectionDomain domain
    ,PToNode node, Tree<?> which
  )
  {
    // Connects the root before copying, so the copied network hangs from a connected root.
    resolve(domain
      ,node,which.getRoot()
    );
    GrammarFactory.copy(which.getNetwork()
      ,which.getRoot(),domain
      ,which.getRoot()
    );
    // Returns the root rather than the domain's connect result.
    return which.getRoot();
  }

  @Override
  public Object apply(ConnectionDomain domain)
  {
    return resolve(domain,node,this.which);
  }
}
