/*
 * Builds the connection that serves seed requests: a SeedRequestHandler for the target, wrapped to
 * run through the given Concurrency, then combined with the remote endpoint by
 * createFilteredRemote using a SeedFilter.
 */
package app.seed;

import nx.remote.RemoteConnection;
import nx.remote.RemoteEndpoint;

import one.utils.concurrent.Concurrency;

import quavatia.seedhandler.SeedRequestHandler;
import quavatia.wiring.RemoteFactory;

public class SeedHandlers {

	public static RemoteConnection create(Concurrency concurrency, SeedTarget target, RemoteEndpoint remote) {
		
		final RemoteConnection seedHandler = new SeedRequestHandler(concurrency, target);

		final RemoteConnection asyncSeedHandler = RemoteFactory.createConcurrentRemote(seedHandler, concurrency); 
		
		return RemoteFactory.createFilteredRemote(remote, asyncSeedHandler, new SeedFilter());
	}
	
	

}
