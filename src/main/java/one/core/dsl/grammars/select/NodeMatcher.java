package one.core.dsl.grammars.select;

/**
 * Decides whether a selected child is part of the result.
 */
public interface NodeMatcher<NodeType> {

   /**
    * Return false to leave the child out of the result.
    */
   public boolean matches(NodeType node);

}
