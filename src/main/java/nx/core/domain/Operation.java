package nx.core.domain;

/**
 * A change that a network may hold.
 */
public interface Operation<GType> extends DomainReference<GType> {

}
