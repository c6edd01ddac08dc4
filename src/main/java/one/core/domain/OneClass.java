package one.core.domain;

/**
 * A type a node value can be checked against.
 */
public interface OneClass<GType> {

   /**
    * @return true if the value is of this type.
    */
   public boolean test(Object value);

}
