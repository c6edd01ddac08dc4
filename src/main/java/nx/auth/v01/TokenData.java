/*
 * Serializable token carrying its secret value, authorization and identification in public fields,
 * which the getters return as they are.
 */
package nx.auth.v01;

import java.io.Serializable;

/**
 * A stored token with its secret value.
 */
public class TokenData implements TokenWithSecret, Serializable {

	private static final long serialVersionUID = 1L;

	public String value;
	public Token.Authorization authorization;
	public String identification;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public Token.Authorization getAuthorization() {
		return authorization;
	}

	@Override
	public String getIdentification() {
		return identification;
	}

	/**
	 * Identification may be null, as TokenFactory.create passes it.
	 */
	public TokenData(final String value, final Token.Authorization authorization, final String identification) {
		super();
		this.value = value;
		this.authorization = authorization;
		this.identification = identification;
	}

	/**
	 * Leaves value, authorization and identification null.
	 */
	@Deprecated
	public TokenData() {
	}

}
