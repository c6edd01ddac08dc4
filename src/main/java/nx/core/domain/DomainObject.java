package nx.core.domain;

/**
 * Marks the objects of a domain; used as a type argument.
 */
public interface DomainObject {

}
