/*
 * Chain step that names the client to run against; returns R.
 */
package one.core.dsl.grammars.parameters;

import one.core.domain.OneClient;

public interface InClient<R> {

   R in(OneClient client);

}
