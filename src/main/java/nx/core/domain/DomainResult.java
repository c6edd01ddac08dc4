package nx.core.domain;

/**
 * What a network returns for a statement that changes it.
 */
public interface DomainResult<GType> extends DomainReference<GType> {

}
