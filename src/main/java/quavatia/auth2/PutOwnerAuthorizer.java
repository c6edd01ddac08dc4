/*
 * Refuses a commit whose statement is a put unless the commit id equals the configured owner
 * string. Every other commit and every non-commit message is authorized, and authorize answers
 * synchronously with one callback call.
 */
package quavatia.auth2;

import quavatia.messages.AuthChecks;

import nx.core.statements.v01.PutStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.auth.v01.NoAuthorizationForPut;
import nx.server.auth.AuthorizationCallback;
import nx.server.auth.Authorizer;

import one.core.domain.OneClient;

public class PutOwnerAuthorizer implements Authorizer {

	protected final String expectedOwner;
	
	/**
	 * A subclass overriding this must return true for whatever it does not restrict, because
	 * authorize turns false into NoAuthorizationForPut.
	 */
	protected boolean matchesOwner(final CommitMessage message){
		final ModifyingStatement statement = message.getChainedVersion().getDoStatement();

		assert statement != null;
		
		if (statement instanceof ManagedPutStatement ) {
			assert ((ManagedPutStatement) statement).getStatement() instanceof PutStatement;

			// With owner "a", a put committed under id "b" returns false, while an append
			// committed under id "b" passes.
			if(!message.getCommitId().equals(expectedOwner)) {
				return false;
			}							
		} 
		
		return true;
		
	}
	
	@Override
	public void authorize(AuthorizedRemoteNetworkMessage message,
			OneClient client, AuthorizationCallback callback) {
		if (AuthChecks.isCommitMessage(message)) {
			final CommitMessage commit = AuthChecks.asCommitMessage(message);

			if(!matchesOwner(commit)) {
				callback.onUnauthorized(new NoAuthorizationForPut()); 
			} else {
				callback.onAuthorized();
			}
			
		} else {
			callback.onAuthorized();
		}

	}

	public PutOwnerAuthorizer(final String expectedOwner) {
		super();
		this.expectedOwner = expectedOwner;
	}

}
