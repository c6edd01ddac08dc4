package nx.core.domain;

/**
 * A function over a domain.
 */
public interface DomainFunction<GResult, GDomain> {

	/**
	 * The result depends only on what the given domain yields.
	 */
	public GResult apply(GDomain domain);

}
