package com.huawei.it.xinsheng.host;

import org.junit.rules.ExternalResource;

import standin.server.StandInServer;

/**
 * Starts the stand-in forum server on a free loopback port for a test class and points the request
 * engine at it (system property xs.server, read by ProtocolEngine.init when the Application starts).
 */
public class StandInServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(null);
        System.setProperty("xs.server", server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("xs.server");
        server.stop();
    }
}
