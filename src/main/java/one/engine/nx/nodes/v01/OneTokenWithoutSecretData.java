/*
 * Adapts a token without a secret to OneToken. Only authorization and identification are copied
 * and hasSecret is always false.
 */
package one.engine.nx.nodes.v01;

import java.io.Serializable;

import nx.auth.TokenWithoutSecret;
import nx.auth.v01.TokenWithoutSecretData;

import one.core.nodes.OneToken;

public class OneTokenWithoutSecretData extends TokenWithoutSecretData implements Serializable, OneToken {
	private static final long serialVersionUID = 1L;
	
	@Override
	public String getSecret() {
		// Always throws, so callers should check hasSecret before asking for the secret.
		throw new IllegalStateException("This token does not specify a secret.");
	}

	public OneTokenWithoutSecretData(TokenWithoutSecret token) {
		super(token.getAuthorization(),token.getIdentification());
	}

	@Deprecated
	public OneTokenWithoutSecretData(){
		
	}

	@Override
	public String getGrantedAuthorization() {
		return this.getAuthorization().toString();
	}

	@Override
	public boolean hasSecret() {
		return false;
	}
	
}
