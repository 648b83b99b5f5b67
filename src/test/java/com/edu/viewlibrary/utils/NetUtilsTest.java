/*
 * Feeds findProxyEndpoint a semicolon-separated list of PROTOCOL:host:port entries plus a machine
 * address. It checks which host and port pair comes back, or null.
 */
package com.edu.viewlibrary.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The front server the interactive classroom logs in to: a TCP proxy in the machine's own network. */
public class NetUtilsTest {
    private static final String SERVERS = "TCP:61.135.1.2:9600;UDP:192.168.1.5:9600;TCP:10.1.2.3:9700;"
            + "TCP:10.2.0.1:9800;TCP:192.168.1.5:9601";

    @Test
    public void aPrivateMachineTakesTheProxyOfItsOwnNetwork() {
        assertArrayEquals(new String[]{"192.168.1.5", "9601"}, NetUtils.findProxyEndpoint(SERVERS, "192.168.1.20"));
        assertArrayEquals(new String[]{"10.2.0.1", "9800"}, NetUtils.findProxyEndpoint(SERVERS, "10.2.7.7"));
    }

    @Test
    public void aPublicMachineTakesThePublicProxy() {
        assertArrayEquals(new String[]{"61.135.1.2", "9600"}, NetUtils.findProxyEndpoint(SERVERS, "61.135.9.9"));
    }

    @Test
    public void udpOnlyServersGiveNoProxy() {
        // A lone UDP entry gives null even when it shares the machine's network.
        assertNull(NetUtils.findProxyEndpoint("UDP:10.1.2.3:9700", "10.1.2.4"));
    }
}
