package one.core.nodes;

/**
 * A value stored at an address.
 */
public interface OneValue<GType> extends OneNode {

   /**
    * An untyped OneValue, such as the one from at(address), gives Object.
    */
   public GType getValue();

}
