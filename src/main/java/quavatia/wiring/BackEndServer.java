package quavatia.wiring;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import quavatia.auth.AuthorizationChecks;
import quavatia.auth.AuthorizingRemote;
import quavatia.auth2.AppendInsertAuthorizer;
import quavatia.auth2.MessageAuthorizer;
import quavatia.auth2.PutOwnerAuthorizer;
import quavatia.cache.CacheConfig;
import quavatia.client.DefaultClientConfig;
import quavatia.dispatch.DummyRemote;
import quavatia.cache.CacheFactory;
import quavatia.messages.MessageCodec;
import quavatia.remote.RemoteConfig;

import app.seed.SeedHandlers;
import app.seed.StoreSeedTarget;
import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;

import de.mxro.server.StopCallback;

import nx.auth.IdGenerator;
import nx.core.internal.JavaNetwork;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.server.auth.Authorizer;
import nx.sync.SyncFactory;

import one.engine.nx.internal.DefaultOneDsl;
import one.utils.concurrent.Concurrency;

import remote.cache.PassThroughRemote;

import stubs.signin.SignInStandIn;

/**
 * The back end: an in-memory store behind the remote chain, served over HTTP POST on localhost.
 * A request body is written as RequestEncoder writes it; the answer is read as ResponseDecoder
 * reads it (code 100 with an RPCResponseList, code 200 with a Throwable). Login, seed and dummy
 * messages are answered in front of the authorization; every other message is checked by the
 * authorizers against the tokens of its node first.
 * 
 * Start: java -cp target/classes quavatia.wiring.BackEndServer [port] (or -Dquavatia.port=port);
 * the port defaults to 8080.
 */
public class BackEndServer implements HttpHandler {

	/**
	 * Batches whose responses LimitedRemote keeps for clients' ResponseCache.
	 */
	private static final int RESPONSE_CACHE_SIZE = 100;

	private final HttpServer server;

	final RemoteConnection remote;

	final CacheConfig cache;

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		final List<RemoteMessage> messages;
		try {
			final DataInputStream in = new DataInputStream(exchange.getRequestBody());
			// The leading int is read and dropped; only the format byte after it is checked.
			in.readInt();
			final int version = in.readByte();
			// A format mismatch is answered as a failure (code 200), and the rest of the body is
			// never read.
			if (version != cache.getVersion()) {
				respond(exchange, 200, new IllegalStateException("Cannot interpret serialization format used by client ["
						+ version + "]. This server only supports format [" + cache.getVersion() + "]"));
				return;
			}
			messages = MessageCodec.unwrap(cache.getSerializer().deserialize(in));
		} catch (final Throwable t) {
			respond(exchange, 200, t);
			return;
		}

		try {
			// HttpResponder writes the answer and closes the exchange when the chain calls back;
			// this thread does not wait for it.
			remote.call(messages, new HttpResponder(this, exchange));
		} catch (final Throwable t) {
			respond(exchange, 200, t);
		}
	}

	/**
	 * Writes code, format version and the serialized object, then closes the exchange.
	 */
	final void respond(final HttpExchange exchange, final int code, final Object object) {
		try {
			// Buffered in memory so the length is known before sendResponseHeaders.
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream(2048);
			final DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(code);
			// The format version goes out as an int, while handle reads the client's as a single
			// byte.
			out.writeInt(cache.getVersion());
			cache.getSerializer().serialize(object, out);
			out.close();

			final byte[] data = bytes.toByteArray();
			// The HTTP status is always 200; the code in the body tells success (100) from failure
			// (200).
			exchange.sendResponseHeaders(200, data.length);
			final OutputStream body = exchange.getResponseBody();
			body.write(data);
			body.close();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} finally {
			// Runs on every path, including the rethrown IOException, so no exchange is left open.
			exchange.close();
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * Stops taking requests, then stops the chain.
	 */
	public void stop(final StopCallback callback) {
		// A delay of 0 means exchanges in progress are not waited for.
		server.stop(0);
		remote.stop(callback);
	}

	/**
	 * Builds a new store and the chain over it and serves it on localhost at the given port (0 picks
	 * a free one).
	 */
	public static BackEndServer start(final int port) throws IOException {
		// Shared by the chain and the seed handlers.
		final Concurrency concurrency = new Concurrency();
		final VersionStore store = VersionFactory.createStoreWithDefaultTree(new JavaNetwork());
		final RemoteConfig config = SyncFactory.createResolvedNetwork(store, RemoteFactory.createDefaultBuffer());

		final RemoteConnection chain = RemoteFactory.createRemoteWithConcurrency(config, concurrency);

		// The authorizers read the store through a DSL whose clients talk to the chain in process;
		// their shutdown must not stop the chain.
		final DslContext dsl = new DslContext(new DefaultOneDsl(new DefaultClientConfig(new PassThroughRemote(chain))));
		final List<Authorizer> authorizers = Arrays.<Authorizer> asList(new MessageAuthorizer(new AuthorizationChecks()),
				new AppendInsertAuthorizer(), new PutOwnerAuthorizer(IdGenerator.newId()));

		// Dummy messages carry no token, so they pass by the authorization.
		final RemoteConnection authorized = RemoteFactory.createFilteredRemote(new AuthorizingRemote(chain, authorizers, dsl),
				new DummyRemote(), new DummyMessagePredicate());
		final StoreSeedTarget seeds = new StoreSeedTarget(store);
		final RemoteConnection seeded = SeedHandlers.create(concurrency, seeds, authorized);

		// Sign-in is a service of its own; its stand-in answers the login messages here, and a new
		// user's node is made as a seed is.
		final RemoteConnection signIn = RemoteFactory.createFilteredRemote(seeded, new SignInStandIn(seeds),
				new LoginMessagePredicate());

		// A request passes through LimitedRemote, the login filter, the seed handlers, the dummy
		// filter, the authorization and then the chain.
		return new BackEndServer(port, RemoteFactory.createLimitedRemote(RESPONSE_CACHE_SIZE, signIn));
	}

	BackEndServer(final int port, final RemoteConnection remote) throws IOException {
		this.remote = remote;
		this.cache = CacheFactory.create();
		// Bound to loopback only, so other hosts cannot connect; a backlog of 0 takes the system
		// default.
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext("/", this);
		// Each exchange runs on a pooled thread, so slow batches do not block other requests.
		this.server.setExecutor(Executors.newCachedThreadPool());
		// Started last, after every field is set, so the first request never sees a half-built
		// server.
		this.server.start();
	}

	public static void main(final String[] args) throws IOException {
		// A command-line argument wins over the property; text that is not a number ends startup
		// with NumberFormatException.
		final int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("quavatia.port", "8080"));
		final BackEndServer backEnd = start(port);
		System.out.println("Back end listening on http://localhost:" + backEnd.getPort() + "/");

		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				final CountDownLatch stopped = new CountDownLatch(1);
				backEnd.stop(new StopCallback() {
					@Override
					public void onStopped() {
						stopped.countDown();
					}

					@Override
					public void onFailure(final Throwable t) {
						t.printStackTrace();
						// Counts down on failure too, so the hook does not wait out the full
						// timeout.
						stopped.countDown();
					}
				});
				try {
					// The JVM exits after at most 10 seconds, even if the chain has not stopped by
					// then.
					stopped.await(10, TimeUnit.SECONDS);
				} catch (final InterruptedException e) {
					// Restores the interrupt flag instead of swallowing it.
					Thread.currentThread().interrupt();
				}
			}
		}));
	}

}
