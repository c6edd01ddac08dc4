package one.core.nodes;

/**
 * A node with an address.
 */
public interface OneNode {

   /**
    * @return The address (URI) of the node.
    */
   public String getId();

}
