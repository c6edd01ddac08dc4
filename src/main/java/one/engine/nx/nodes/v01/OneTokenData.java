/*
 * Adapts a token carrying a secret to OneToken. The token value serves as the secret, the
 * authorization is rendered with toString, and hasSecret is always true.
 */
package one.engine.nx.nodes.v01;

import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;

import one.core.nodes.OneToken;

public class OneTokenData extends TokenData implements OneToken{

	private static final long serialVersionUID = 1L;

	public OneTokenData(TokenWithSecret token) {
		super(token.getValue(),token.getAuthorization(),token.getIdentification());
	}
	
	/**
	 * Leaves all inherited fields at their defaults.
	 */
	@Deprecated
	public OneTokenData(){
		
	}

	@Override
	public String getSecret() {
		return this.getValue();
	}

	@Override
	public String getGrantedAuthorization() {
		return this.getAuthorization().toString();
	}

	@Override
	public boolean hasSecret() {
		return true;
	}

}
