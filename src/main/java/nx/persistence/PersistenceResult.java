package nx.persistence;

import nx.core.domain.DomainResult;

/**
 * What a network returns after it has applied a change.
 */
public interface PersistenceResult<GType> extends DomainResult<GType> {

}
