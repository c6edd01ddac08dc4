package quavatia.client;

/**
 * Decides whether a node can be stored as it is, without being serialized.
 */
public interface SerializabilityTest {

    /**
     * Returns true if the node may be stored without serialization.
     */
    boolean test(Object node);

}
