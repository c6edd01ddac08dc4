package quavatia.auth2;

import quavatia.messages.AuthChecks;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.CommitMessage;
import nx.server.auth.AuthorizationCallback;
import nx.server.auth.Authorizer;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;

/**
 * Authorizes commits of append and insert statements; other messages and statement kinds pass this
 * authorizer unchecked.
 */
public class AppendInsertAuthorizer implements Authorizer {

	@Override
	public final void authorize(final AuthorizedRemoteNetworkMessage message,
			final OneClient client, final AuthorizationCallback callback) {

		if (AuthChecks.isCommitMessage(message)) {
			final CommitMessage commit = AuthChecks.asCommitMessage(message);

			final ModifyingStatement statement = commit.getChainedVersion().getDoStatement();

			if (statement instanceof ManagedAppendStatement) {
				

				// The unwrapped statement supplies the node being added and its destination.
				final AppendStatement st = (AppendStatement) ((ManagedAppendStatement) statement)
						.getStatement();
				checkObjects(message, st.getChild(), st.getParent(), client, new AppendAuthCallback(this, callback));
				return;
			} else if (statement instanceof ManagedInsertStatement) {			

				final InsertStatement st = (InsertStatement) ((ManagedInsertStatement) statement)
						.getStatement();
				checkObjects(message, st.getChild(), st.getParent(), client, new InsertAuthCallback(this, callback));
				return;
			} else {

				callback.onAuthorized();
			}
		} else {
			callback.onAuthorized();
		}

	}

	private final void checkObjects(final AuthorizedRemoteNetworkMessage message, final Object child,
			final Object destination, final OneClient client, final AuthorizationCallback callback) {
		// A value that is not Addressable gets its URI below the destination when it enters the
		// network, so it is a child of the destination like the prefix case in checkAppend. A
		// reference only links the node it names and stores nothing at that URI.
		if (!(child instanceof Addressable) || child instanceof Reference) {
			callback.onAuthorized();
			return;
		}
		assert destination instanceof Addressable;

		final Addressable node = (Addressable) child;
		final Addressable dest = (Addressable) destination;

		// Append and insert use the same check; only the wrapping callback differs.
		checkAppend(message, node, dest, client, callback);

	}

	private final void checkAppend(final AuthorizedRemoteNetworkMessage message, final Addressable node,
			final Addressable destination, final OneClient client,
			final AuthorizationCallback callback) {

		// A URI below the destination's path counts as child, e.g. destination ending in /docs and
		// node ending in /docs/1 is authorized without loading, but not one ending in /docs2.
		if (node.getURI().startsWith(destination.getURI() + "/")) {
			// destination is parent of child node
			callback.onAuthorized();
			return;
		}

		if( CoreUtils.isEmptyNode(node)){
			callback.onAuthorized();
			return;		
		}
		
		// Otherwise the node's own URI is loaded to see whether something already exists there.
		final CoreDsl dsl = client.one();

		final When.Loaded when = new AppendConflictCheck(this, dsl, node, callback, message);
		
		dsl.load(dsl.reference(node.getURI())).in(client).and(when);
	}
}
