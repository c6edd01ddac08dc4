package one.core.dsl.grammars.nodes;

import one.core.nodes.OneToken;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * Builds a node from the given value without a client: a value at an address, a reference or a
 * token.
 */
public interface NewNodeWithParameterGrammar {

   /**
    * @return The value at the given address.
    */
   @SuppressWarnings("rawtypes")
   public OneValue at(String address);

   /**
    * The reference is raw, so the caller can type it as it needs.
    *
    * @return A reference to the address given as value.
    */
   @SuppressWarnings("rawtypes")
   public OneTypedReference asReference();

   /**
    * These give read, write or read-write tokens made from the value. The ForNode forms below also
    * take a node URI.
    */
   public OneToken asReadToken();

   public OneToken asWriteToken();

   public OneToken asReadWriteToken();

   public OneToken asReadTokenForNode(String nodeUri);

   public OneToken asWriteTokenForNode(String nodeUri);

   public OneToken asReadWriteTokenForNode(String nodeUri);

}
