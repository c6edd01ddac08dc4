package nx.core.domain;

/**
 * Something a network can be asked about, such as a result or a version it holds.
 */
public interface DomainReference<GType> {

}
