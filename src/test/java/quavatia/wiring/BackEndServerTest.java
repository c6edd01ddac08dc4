/*
 * Runs each test against a fresh TestBackEnd and exchanges batches of messages with it over HTTP.
 * The tests cover an echoed dummy message, seeding a node with a secret, and committing an append
 * on top of the seed's latest version. They also cover pulling that version and resolving the
 * appended node in one batch, and a batch the server answers as a failure rather than with
 * responses.
 */
package quavatia.wiring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nx.auth.IdGenerator;
import nx.core.NodeReferences;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.messages.v01.CommitResponseData;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.ResolveMessageData;
import nx.remote.messages.v01.ResolveResponseData;
import nx.remote.messages.v02.PullVersionsResponseData;

class BackEndServerTest {

	private TestBackEnd backEnd;

	@BeforeEach
	void start() throws Exception {
		backEnd = new TestBackEnd();
	}

	@AfterEach
	void stop() throws Exception {
		backEnd.stop();
	}

	@Test
	void dummyMessageIsEchoed() throws Exception {
		final DummyMessageData dummy = new DummyMessageData();
		dummy.payload = "ping";

		final List<RemoteResponse> answer = backEnd.call(dummy);

		// One message in the batch gives exactly one response.
		assertEquals(1, answer.size());
		assertEquals("ping", ((DummyResponseData) answer.get(0)).payload);
	}

	@Test
	void seedRequestGivesNodeAndSecret() throws Exception {
		final SeededResponse seeded = backEnd.seed();

		assertNotNull(seeded.seedNodeSecret);
		// The seeded node is addressed by an HTTP URI, which later tests extend with child paths
		// such as "/a".
		assertTrue(seeded.seedNodeUri.startsWith("http://"));
	}

	@Test
	void commitBatchIsCommittedInOrder() throws Exception {
		final SeededResponse seeded = backEnd.seed();
		final String seed = seeded.seedNodeUri;
		final String secret = seeded.seedNodeSecret;

		final List<RemoteResponse> answer = backEnd.call(
				TestBackEnd.append(seed, TestBackEnd.node(seed + "/a", "first"), backEnd.latestVersion(seed, secret), secret));

		assertEquals(1, answer.size());
		assertTrue(((CommitResponseData) answer.get(0)).isCommitted, answer.toString());
	}

	@Test
	void committedNodeIsPulledAndResolved() throws Exception {
		final SeededResponse seeded = backEnd.seed();
		final String seed = seeded.seedNodeUri;
		final String secret = seeded.seedNodeSecret;
		// Setup only; its answer is not checked here.
		backEnd.call(TestBackEnd.append(seed, TestBackEnd.node(seed + "/a", "first"), backEnd.latestVersion(seed, secret), secret));

		// Pulls from the version just before the latest, which is the one the append built on, so
		// exactly the append's version comes back. The resolve in the same batch must see the
		// appended node.
		final List<RemoteResponse> answer = backEnd.call(
				new PullVersionsMessageData(NodeReferences.reference(seed), NodeReferences.referenceTo(backEnd.latestVersion(seed, secret).getPreviousVersion()), secret),
				new ResolveMessageData(NodeReferences.reference(seed + "/a"), secret));

		assertEquals(1, ((PullVersionsResponseData) answer.get(0)).newVersions.size());
		// The second response is read as the answer to the second message of the batch.
		final ResolveResponseData resolved = (ResolveResponseData) answer.get(1);
		assertEquals(seed + "/a", resolved.resolvedNode.getValue().getNode().getURI());
	}

	@Test
	void failingMessageIsAnsweredAsFailure() throws Exception {
		// A fresh id gives a node that was never seeded or written.
		final String node = "http://localhost/test/" + IdGenerator.newId();

		// a version the server never had
		final Object answer = backEnd.send(new PullVersionsMessageData(NodeReferences.reference(node),
				NodeReferences.reference("http://localhost/test/versions/unknown"), null));

		// send is used rather than call, because call would turn the failure answer into an
		// AssertionError.
		assertTrue(answer instanceof Throwable, String.valueOf(answer));
	}

}
