/*
 * Carries a token for remote network messages; equals and hashCode depend only on the token and
 * the exact runtime class.
 */
package nx.remote.messages;

public abstract class AuthorizedRemoteNetworkMessage implements RemoteNetworkMessage {
	private static final long serialVersionUID = 1L;
	
	
	
	public String token;



	public AuthorizedRemoteNetworkMessage(String token) {
		this.token = token;
	}
	public String getToken() {
		return token;
	}


	public void setToken(String token) {
		this.token = token;
	}


		
	@Deprecated
	public AuthorizedRemoteNetworkMessage() {
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null token gives 31*1+0 = 31; since token is public and mutable, changing it alters
		// the hash of a message already stored in a hash set.
		result = prime * result + ((token == null) ? 0 : token.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AuthorizedRemoteNetworkMessage other = (AuthorizedRemoteNetworkMessage) obj;
		if (token == null) {
			if (other.token != null)
				return false;
		} else if (!token.equals(other.token))
			return false;
		return true;
	}



		
}
