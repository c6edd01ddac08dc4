/*
 * Commits pending changes and then shuts the client down, reporting the outcome to the grammar's
 * callback. It refuses while a transaction is active. Whether the commit succeeds or fails,
 * performShutdown registers a shutdown action with the NxClient, and that action's thenDo and
 * onFailure forward to callback.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;
import quavatia.client.WhenClientShutdown;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithCommittedResult;
import one.core.dsl.grammars.ShutdownGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

public class ShutdownOperation extends ShutdownGrammarData implements Operation<Completed> {

	public ShutdownOperation(ShutdownGrammarData source) {
		super(source);
	}
	
	@Override
	public Completed execute(final OneClient client) {
		assert(client!=null);
		assert(callback!=null);
		final NxClient nx = Wrappers.unwrapClient(client);
		// With an active transaction, callback.onFailure is called and execute returns without
		// committing or registering a shutdown.
		if(nx.isTransactionActive()){
			
			callback.onFailure(new Exception("Shut down should not be called when a transaction is active. Call endTransaction(..) first."));
			return Completed.INSTANCE;
		}
		
		one.commit(client).and(new When.Committed(){
			@Override
			public void thenDo(WithCommittedResult result) {
				performShutdown(result.client());
			}
			@Override
			public void onFailure(Throwable t) {
				// A commit failure is only printed; shutdown still proceeds, using the client
				// passed to execute.
				System.out.println("Unexpected exception while shutting down client: ["+t.getMessage()+"]");
				t.printStackTrace();
				performShutdown(client);
			}
			
			private void performShutdown(OneClient client){
				// This only registers the action; callback.thenDo runs when the NxClient invokes
				// it.
				nx.addShutdownAction(new WhenClientShutdown(){

					@Override
					public void thenDo() {
						callback.thenDo();
					}
	
					@Override
					public void onFailure(Throwable t) {
						callback.onFailure(t);
					}});
				}
		});
		return Completed.INSTANCE;
	}

}
