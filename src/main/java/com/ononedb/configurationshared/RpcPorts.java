package com.ononedb.configurationshared;

/**
 * Ports of the realm, login and seed RPC services.
 */
public class RpcPorts {

    public static final int REALM_PORT = 8090;

    public static final int LOGIN_PORT = 8091;

    public static final int SEED_PORT = 8092;

    /**
     * Each secure port is its plain port plus 400, e.g. 8090 and 8490.
     */
    public static final int REALM_SECURE_PORT = 8490;

    public static final int LOGIN_SECURE_PORT = 8491;

    public static final int SEED_SECURE_PORT = 8492;

}
