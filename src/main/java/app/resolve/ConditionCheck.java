package app.resolve;

import nx.core.domain.ConnectionDomain;
import nx.core.domain.DomainFunction;
import nx.core.domain.Tree;
import nx.core.internal.GrammarFactory;

/** Checks whether the expected node is connected to the value; for a Tree
 * value its root is checked and, when connected, its network is copied
 * into the domain. */
public class ConditionCheck implements DomainFunction<Boolean,ConnectionDomain> {
  private final Object expected;
  private final Object value;

  @Override
  public Boolean apply(ConnectionDomain checker)
  {
    if (value instanceof Tree) {
      Tree tree = (Tree) value;
      // When the root is not connected, nothing is copied and false is returned.
      if (!checker.isConnected(expected,tree.getRoot())) {
        return false;
      }
      // The copy happens only after a positive check, so a passing check changes the domain.
      GrammarFactory.copy(tree.getNetwork()
        ,tree.getRoot(),checker
        ,tree.getRoot()
      );
      return true;
    }
    else {
      return checker.isConnected(expected,value);
    }
  }

  public ConditionCheck(Object expected, Object value) {
    this.expected = expected;
    this.value = value;
  }
}
