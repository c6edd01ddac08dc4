package app.seed;

import quavatia.generator.SeedCallback;

import app.sync.versions.VersionStore;

import de.mxro.server.StopCallback;

import nx.auth.IdGenerator;
import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.core.StatementFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedPutStatement;

/**
 * The back end's seed target: each request puts a new node into the store, with a token child
 * that grants READWRITE to a new secret, and hands back the node's URI and that secret.
 */
public class StoreSeedTarget implements SeedTarget {

	/**
	 * Seed nodes get URIs that start with this one. They have no parent in their path, so their
	 * tokens alone decide who may use them (AuthorizationChecks falls back to the parent in the path).
	 */
	private static final String SEED_BASE_URI = "http://localhost/seed-";

	private final VersionStore store;

	@Override
	public void request(final SeedCallback callback) {
		// A random id per request, so every seed node gets its own URI.
		final String uri = SEED_BASE_URI + IdGenerator.newId();
		final String secret = IdGenerator.newId();
		try {
			final AddressableValue<String> seed = new AddressableValue<String>(uri, "seed");
			// The token's URI lies below the seed's, with its own random id.
			final AddressableValue<TokenData> token = new AddressableValue<TokenData>(uri + "/" + IdGenerator.newId(),
					new TokenData(secret, Token.Authorization.READWRITE, null));

			// The seed is stored first so the append names a node already in the store.
			store.execute(new ManagedPutStatement(StatementFactory.put().node(seed)));
			store.execute(new ManagedAppendStatement(StatementFactory.append().node(token).to(seed)));
		} catch (final Throwable t) {
			// Any Throwable, Errors included, is reported once and ends the request without a
			// success.
			callback.onFailure(t);
			return;
		}
		// Outside the try, so an exception thrown by onSuccess is not turned into onFailure.
		callback.onSuccess(uri, secret);
	}

	/**
	 * The node is stored before the seed is answered, so the work is finished at once.
	 */
	@Override
	public void execute(final Finishable e) {
		e.finish();
	}

	/**
	 * Holds nothing that needs stopping.
	 */
	@Override
	public void stop(final StopCallback callback) {
		callback.onStopped();
	}

	public StoreSeedTarget(final VersionStore store) {
		super();
		this.store = store;
	}

}
