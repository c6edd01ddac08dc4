package quavatia.rpc;

/**
 * Where an RPC client finds the RPC services.
 */
public interface RPCConfig {

}
