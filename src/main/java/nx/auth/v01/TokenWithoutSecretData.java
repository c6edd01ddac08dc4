/*
 * Serializable token with authorization and identification only and no value field, so nothing
 * secret is written when it is serialized; Tokens.stripSecret builds it from a TokenWithSecret.
 */
package nx.auth.v01;

import java.io.Serializable;

/**
 * A token whose secret has been taken out.
 */
public class TokenWithoutSecretData implements Token, Serializable {

	private static final long serialVersionUID = 1L;

	public Token.Authorization authorization;
	public String identification;

	@Override
	public Token.Authorization getAuthorization() {
		return authorization;
	}

	@Override
	public String getIdentification() {
		return identification;
	}

	public TokenWithoutSecretData(final Token.Authorization authorization, final String identification) {
		super();
		this.authorization = authorization;
		this.identification = identification;
	}

	/**
	 * Leaves authorization and identification null.
	 */
	@Deprecated
	public TokenWithoutSecretData() {
	}

}
