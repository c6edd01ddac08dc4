/*
 * Predicate that accepts only remote messages AuthChecks recognizes as seed messages; testElement
 * casts its argument, so input that is not a RemoteMessage throws ClassCastException.
 */
package app.seed;

import nx.remote.messages.RemoteMessage;

import one.utils.OneUtilsCollections;

import quavatia.auth.AuthChecks;

final class SeedFilter implements OneUtilsCollections.Predicate {
	
	public boolean accepts(final RemoteMessage element) {
		return AuthChecks.isSeedMessage(element);
	}

	@Override
	public boolean testElement(final Object element) {
		return accepts((RemoteMessage) element);
	}
}
