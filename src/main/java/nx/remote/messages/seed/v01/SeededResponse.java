package nx.remote.messages.seed.v01;

import nx.remote.messages.RemoteResponse;

public class SeededResponse implements RemoteResponse {
	private static final long serialVersionUID = 1L;

	public String version;
	public String bootStrapResults;

	public SeededResponse(final String version, final String bootStrapResults) {
		this.version = version;
		this.bootStrapResults = bootStrapResults;
	}

	@Deprecated
	public SeededResponse() {
	}

}
