package quavatia.rpc;

import java.util.List;

import nx.remote.Connection;

/**
 * Sends messages to the RPC services that serve them.
 */
public interface RPCClient extends Connection {

    /**
     * Routes messages for node URIs starting with from to the given RPC URLs.
     */
    public void putRPCMapping(String from, List<String> to);

}
