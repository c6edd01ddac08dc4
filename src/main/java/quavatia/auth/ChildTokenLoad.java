/*
 * Completes the load of one child node started by ChildTokenLoader: it dereferences the child by
 * id through the parent's dsl and adds the value to the shared token list when it is a Token. A
 * loaded child that holds anything else still counts as a success for the shared latch, and a
 * failed load hands its cause to the latch instead.
 */
package quavatia.auth;

import java.util.List;

import nx.auth.v01.Token;
import nx.core.utils.NodeUtils;

import one.async.joiner.CallbackLatch;
import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.nodes.OneTypedReference;

class ChildTokenLoad
		extends
		When.Loaded {
	final CallbackLatch latch;
	final ChildTokenLoader parent;
	final String childId;
	final List<Token> tokens;
	ChildTokenLoad(final ChildTokenLoader parent, final String childId,
			final List<Token> tokens, final CallbackLatch latch) {
		super();

		this.parent = parent;
		this.childId = childId;
		this.tokens = tokens;
		this.latch = latch;
	}

	@Override
	public void thenDo(final WithLoadResult<Object> result) {

		final OneTypedReference loaded = result.loadedNode();
		final OneClient client = result.client();

		assert loaded.getId().equals(childId);
		
		// A token node carries the token as its value, as SecretStripper reads it.
		final Object o = NodeUtils.getValue(parent.dsl.dereference(parent.dsl.newNode(childId).asReference()).in(client));

		if(o instanceof Token) {
			tokens.add((Token)o);
		}

		latch.registerSuccess();
	}

	@Override
	public void onFailure(final Throwable cause) {
		latch.registerFail(cause);
	}
}
