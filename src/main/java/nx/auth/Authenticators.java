package nx.auth;

/**
 * Creates authenticators.
 */
public class Authenticators {

	/**
	 * The authenticator keeps the credentials of the last authenticate call.
	 */
	public static Authenticator create() {
		return new Authenticator() {

			private volatile String[] credentials;

			@Override
			public void authenticate(final String email, final String password) {
				// A new array per call, so email and password are always read as a pair.
				credentials = new String[] { email, password };
			}
		};
	}

}
