package one.core.utils;

import one.core.domain.OneClass;
import one.core.domain.OneClient;

/**
 * Parameter checks shared by the grammars. A parameter that may be <null> is passed wrapped with
 * {@link #maybe(String)}; the checks then give <null> for it, and the grammar keeps its earlier
 * setting.
 */
public class CommonUtils {

   /**
    * Stands for a <null> passed through maybe; compared by identity only.
    */
   @SuppressWarnings("StringOperationCanBeSimplified")
   private static final String MAYBE_NULL = new String("<maybe null>");

   /**
    * @return The value itself, or a marker the checks accept if the value is <null>.
    */
   public static String maybe(final String value) {
      if (value == null) {
         // The marker goes on in place of null, so the checks can tell a wrapped null from a plain
         // one.
         return MAYBE_NULL;
      }
      return value;
   }

   /**
    * @return <null> for a <null> wrapped with maybe, else the value.
    */
   public static <T> T checkForMaybe(final T value) {
      // This compares identity, not equals, so a caller's own string with the same text stays a
      // real value.
      if (value == MAYBE_NULL) {
         return null;
      }
      return value;
   }

   public static OneClient checkClientParameter(final OneClient client) {
      if (client == null) {
         throw new IllegalArgumentException("Client parameter must not be <null>.");
      }
      return client;
   }

   public static String checkSecretParamter(final String secret) {
      // Only a plain null throws. For example, maybe(null) passes and comes back as null, and
      // maybe("s") comes back as "s".
      if (secret == null) {
         throw new IllegalArgumentException("Secret parameter must not be <null>. Use CommonUtils.maybe(..) for a secret which may be <null>.");
      }
      // The checks hand back null for a wrapped null, so the grammar field is set to null.
      return checkForMaybe(secret);
   }

   public static String checkAddressParameter(final String address) {
      if (address == null) {
         // Same rule as for secrets: a plain null throws, and a null wrapped with maybe comes back
         // as null.
         throw new IllegalArgumentException("Address parameter must not be <null>. Use CommonUtils.maybe(..) for an address which may be <null>.");
      }
      return checkForMaybe(address);
   }

   public static <T> T checkCallbackParameter(final T callback) {
      if (callback == null) {
         throw new IllegalArgumentException("Callback parameter must not be <null>.");
      }
      return callback;
   }

   public static <T> T checkNodeParameter(final T node) {
      if (node == null) {
         throw new IllegalArgumentException("Node parameter must not be <null>.");
      }
      return node;
   }

   public static Object checkUpdateToParameter(final Object value) {
      if (value == null) {
         throw new IllegalArgumentException("The new value of a node must not be <null>.");
      }
      return value;
   }

   /**
    * @return A type which accepts the instances of the class and of its subclasses.
    */
   public static <T> OneClass<T> classToClassCheck(final Class<T> c) {
      // A null class throws IllegalArgumentException with the node message.
      checkNodeParameter(c);
      return new OneClass<T>() {
         @Override
         public boolean test(final Object value) {
            // isInstance accepts subclasses and gives false for null.
            return c.isInstance(value);
         }

         @Override
         public String toString() {
            // Gives the class name, so messages show which type was asked for.
            return c.getName();
         }
      };
   }
}
