package com.huawei.it.xinsheng.host;

import org.junit.rules.ExternalResource;

import standin.server.StandInServer;
import z.td.component.protocol.ProtocolEngine;

/**
 * Starts the stand-in forum server on a free loopback port for a test class and points the request
 * engine at it (ProtocolEngine's server setting; the system property xs.server is read by
 * ProtocolEngine.init in the Application's start).
 */
public class StandInServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(null);
        System.setProperty("xs.server", server.getBaseUrl());
        // The Application (and ProtocolEngine.init) has already started when a rule runs.
        ProtocolEngine.setServerOverride(server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("xs.server");
        ProtocolEngine.setServerOverride(null);
        server.stop();
    }
}
