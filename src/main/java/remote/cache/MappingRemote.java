/*
 * Wraps a remote connection so that each call's result first passes through a callback from a
 * response mapper. The mapper is built once from the given response keyer and is shared by all
 * calls, and stopping is delegated to the wrapped remote.
 */
package remote.cache;

import java.util.List;

import de.mxro.server.StopCallback;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;
import remote.keys.ResponseKeyer;
import remote.mapping.ResponseMapper;

/**
 * Passes the result of the wrapped remote through a response mapper built
 * from the given response keyer.
 */
public class MappingRemote implements RemoteConnection
{
	
	private final RemoteConnection remote;
	private final ResponseMapper<RemoteMessage, RemoteResponse> mapper;
	
	@Override
	public void call(
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> resultCallback)
	{
		
		// A new mapper callback is created for each call from these messages and the caller's
		// callback, and the wrapped remote reports to it.
		this.remote.call(messages, mapper.createCallback(messages, resultCallback));
		
	}

	@Override
	public void stop(final StopCallback callback)
	{
		this.remote.stop(callback);
		
	}


	public MappingRemote(
			final RemoteConnection remote, 
			final ResponseKeyer responseKeyer
			)
	{
		super();
		this.remote = remote;
		this.mapper = new ResponseMapper<RemoteMessage, RemoteResponse>(responseKeyer);
		
	}
	
	
}
