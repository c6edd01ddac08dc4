package nx.auth;

import nx.auth.v01.Token$Authorization;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;

public class b {

	public static TokenWithSecret a(final String value, final Token$Authorization authorization) {
		return new TokenData(value, authorization, null);
	}

	public static TokenWithSecret a(final TokenWithSecret token, final String identification) {
		return new TokenData(token.getValue(), token.getAuthorization(), identification);
	}

}
