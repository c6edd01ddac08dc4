/*
 * Starts a fresh back end for each test, seeds a node, and keeps its URI and secret. The tests
 * then send commits that append to the seed and check how each one is answered. Refused commits
 * come back as UnauthorizedRequestResponseData, whose cause names the rule that failed: a
 * read-only token, an unknown token, an append that would overwrite another seeded node, or a path
 * that only shares the seed's prefix. A last test pulls the versions with a read token and checks
 * which stored token values keep their secret.
 */
package quavatia.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quavatia.wiring.TestBackEnd;

import nx.auth.IdGenerator;
import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;
import nx.core.NodeReferences;
import nx.core.statements.v01.AppendStatement;
import nx.core.utils.NodeUtils;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.auth.v01.NoAuthorizationForImplicitPut;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.auth.v01.NodeToBeAppendedConflictedWithExistingNode;
import nx.remote.messages.auth.v01.TokenHasInsufficientAuthorization;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.messages.v01.CommitResponseData;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Commits sent to a back end started in the test, each checked by the authorizers of its chain.
 */
class AuthorizingRemoteTest {

	private TestBackEnd backEnd;
	private String seed;
	private String secret;

	@BeforeEach
	void start() throws Exception {
		backEnd = new TestBackEnd();
		final SeededResponse seeded = backEnd.seed();
		seed = seeded.seedNodeUri;
		secret = seeded.seedNodeSecret;
	}

	@AfterEach
	void stop() throws Exception {
		backEnd.stop();
	}

	/**
	 * Each append builds on the seed's latest version, read with the seed secret, so appends in
	 * one test chain one after another. Only the commit itself carries the given token.
	 */
	private RemoteResponse appendWith(final String uri, final Object value, final String token) throws Exception {
		return backEnd.call(TestBackEnd.append(seed, TestBackEnd.node(uri, value), backEnd.latestVersion(seed, secret), token)).get(0);
	}

	/**
	 * Fails with the response printed when it is not a refusal, so that the cause can be read
	 * after the cast.
	 */
	private static Object causeOf(final RemoteResponse response) {
		assertTrue(response instanceof UnauthorizedRequestResponseData, String.valueOf(response));
		return ((UnauthorizedRequestResponseData) response).cause;
	}

	@Test
	void writeWithWriteTokenPasses() throws Exception {
		final RemoteResponse response = appendWith(seed + "/a", "value", secret);

		assertTrue(((CommitResponseData) response).isCommitted, String.valueOf(response));
	}

	@Test
	void writeWithReadTokenIsRefused() throws Exception {
		// Stores a read-only token under the seed, written with the seed's secret. "read-secret"
		// is then found as a token, but it lacks write rights.
		appendWith(seed + "/read", new TokenData("read-secret", Token.Authorization.READONLY, null), secret);

		final RemoteResponse response = appendWith(seed + "/a", "value", "read-secret");

		assertTrue(causeOf(response) instanceof TokenHasInsufficientAuthorization, String.valueOf(response));
	}

	@Test
	void writeWithUnknownTokenIsRefused() throws Exception {
		// A fresh id matches no stored token, which is a different cause than a matched token
		// without enough rights.
		final RemoteResponse response = appendWith(seed + "/a", "value", IdGenerator.newId());

		assertTrue(causeOf(response) instanceof NoMatchingTokenFound, String.valueOf(response));
	}

	@Test
	void appendOverOtherNodeIsRefused() throws Exception {
		// A second seed gives a node that already exists. Appending a value at its URI under the
		// first seed would conflict with it.
		final String other = backEnd.seed().seedNodeUri;

		final RemoteResponse response = appendWith(other, "not the seed", secret);

		assertTrue(causeOf(response) instanceof NodeToBeAppendedConflictedWithExistingNode, String.valueOf(response));
	}

	@Test
	void appendAtPathSharingOnlyPrefixIsChecked() throws Exception {
		// seed + "x" is no child of the seed, only its URI starts with the seed's
		final RemoteResponse response = appendWith(seed + "x", "value", secret);

		assertTrue(causeOf(response) instanceof NoAuthorizationForImplicitPut, String.valueOf(response));
	}

	@Test
	void linkToOtherNodePasses() throws Exception {
		// Appending a reference to the other node, rather than a value at its URI, is a link and
		// is expected to commit.
		final String other = backEnd.seed().seedNodeUri;

		final RemoteResponse response = backEnd.call(TestBackEnd.append(seed, NodeReferences.reference(other),
				backEnd.latestVersion(seed, secret), secret)).get(0);

		assertTrue(((CommitResponseData) response).isCommitted, String.valueOf(response));
	}

	@Test
	void pullStripsSecretsTheBatchDoesNotHold() throws Exception {
		// Setup only: the read token appended here is the second token value in the pulled
		// versions.
		appendWith(seed + "/read", new TokenData("read-secret", Token.Authorization.READONLY, null), secret);

		final List<Object> tokens = new ArrayList<Object>();
		// Pulls every version with the read token, so the answer shows what a holder of only that
		// secret receives.
		for (final ChainedVersionData version : backEnd.versions(seed, "read-secret")) {
			// Only append statements carry a token value; any other statements in the chain are
			// skipped.
			if (version.getDoStatement() instanceof ManagedAppendStatement) {
				tokens.add(NodeUtils.getValue(((AppendStatement) ((ManagedAppendStatement) version.getDoStatement()).getStatement()).getChild()));
			}
		}

		// the seed's own token and the read token; only the one the batch holds keeps its secret
		assertEquals(2, tokens.size());
		// The seed's own token comes first and must arrive stripped, because the batch holds only
		// the read secret.
		assertFalse(tokens.get(0) instanceof TokenWithSecret, String.valueOf(tokens.get(0)));
		assertEquals("read-secret", ((TokenWithSecret) tokens.get(1)).getValue());
	}

}
