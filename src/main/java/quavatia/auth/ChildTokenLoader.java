package quavatia.auth;

import java.util.ArrayList;
import java.util.List;

import nx.auth.v01.Token;
import nx.core.Addressable;

import one.async.joiner.CallbackLatch;
import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithUndefinedContext;
import one.core.nodes.OneTypedReference;

/**
 * Loads all children and then dereferences each to see whether the child is
 * a Token.
 */
final class ChildTokenLoader extends When.Loaded {
	final CoreDsl dsl;
	final TokenCallback listener;
	final Addressable root;
	ChildTokenLoader(final CoreDsl dsl, final TokenCallback listener, final Addressable root){
		this.dsl = dsl;
		this.listener = listener;
		this.root = root;		
	}
	@Override
	public void thenDo(final WithLoadResult<Object> result) {		
		final OneTypedReference loaded = result.loadedNode();
		final OneClient client = result.client();
		
		final List<Token> tokens = new ArrayList<Token>(5);
		final List<String> children = dsl.selectFrom(loaded).allChildrenFast().in(client);
		
		// CallbackLatch completes a count of 0 inside its constructor, before TokenCollectionLatch
		// has set its fields, so a node without children is answered here.
		if (children.isEmpty()) {
			listener.onTokens(tokens);
			return;
		}
		
		// The latch counts every child, including those skipped below, so it completes only after
		// each child has registered success or one has failed.
		final CallbackLatch latch = new TokenCollectionLatch(this, children.size(), tokens);
		
		for (final String child : children) {
			// Children whose URI does not start with the root's URI are not loaded but still count
			// down the latch, or it would never reach its count.
			if(!child.startsWith(root.getURI())) {
				latch.registerSuccess();
			} else {
				final OneTypedReference loadedChild = dsl.reference(child);
				dsl.load(loadedChild).in(client).and(new ChildTokenLoad(this, child, tokens, latch));
			}
		}		
	}
	
	@Override
	public void onUndefined(WithUndefinedContext context) {
		// An undefined root node is reported as having no tokens rather than as an error.
		listener.onTokens(new ArrayList<Token>(0));
	}
	
	@Override
	public void onFailure(Throwable failure) {
		listener.onError(failure);
	}
	
}
