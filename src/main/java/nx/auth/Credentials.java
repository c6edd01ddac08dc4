package nx.auth;

/**
 * Token values with a meaning of their own.
 */
public class Credentials {

	/**
	 * Stands for the token that the client holds for the message's node; the client's
	 * TokenAuthorizingRemote puts the stored token in its place before sending.
	 */
	public static final String CURRENT = "Token.UNSPECIFIED_TOKEN";

}
