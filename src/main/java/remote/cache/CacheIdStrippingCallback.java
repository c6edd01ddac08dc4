/*
 * Removes every CacheIdResponse from a successful result before passing it on, and forwards
 * failures unchanged.
 */
package remote.cache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.CacheIdResponse;

import one.async.joiner.ListCallback;

class CacheIdStrippingCallback implements
		ListCallback<RemoteResponse>
{
	final ListCallback callback;
	final CacheIdStrippingRemote remote;

	CacheIdStrippingCallback(final CacheIdStrippingRemote remote, final ListCallback callback)
	{

		this.remote = remote;
		this.callback = callback;

	}

	@Override
	public void onSuccess(final List<RemoteResponse> result)
	{
		// identify the responses to strip
		final List<RemoteResponse> responsesToStrip = new LinkedList<RemoteResponse>();
		for (final RemoteResponse r : result)
		{
			if (r instanceof CacheIdResponse)
			{
				responsesToStrip.add(r);
			}
		}
		// With nothing to strip, the original list is passed on as is; otherwise a copy is made so
		// the list handed in by the remote is not modified.
		if (responsesToStrip.size() == 0)
		{
			callback.onSuccess(result);
		}
		else
		{
			final List<RemoteResponse> strippedResponses = new ArrayList<RemoteResponse>(result);
			for (final RemoteResponse s : responsesToStrip)
			{
				// List.remove(Object) takes out the first element equal to s, so each collected
				// response removes one entry.
				strippedResponses.remove(s);
			}

			callback.onSuccess(strippedResponses);
		}
	}

	@Override
	public void onFailure(Throwable t)
	{
		this.callback.onFailure(t);
	}
}
