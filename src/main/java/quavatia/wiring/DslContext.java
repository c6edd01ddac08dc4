/*
 * Holds the CoreDsl that AuthorizingRemote uses to create a new client for each call.
 */
package quavatia.wiring;

import one.core.dsl.CoreDsl;

public class DslContext {

	private final CoreDsl dsl;
	
	
	
	public CoreDsl getDsl() {
		return dsl;
	}



	public DslContext(CoreDsl dsl) {
		super();
		this.dsl = dsl;
	}
	
	
	
}
