/*
 * Before each test, a server is opened on a free loopback port and its client manager is fetched.
 * A client connects to the port the server actually bound, and the test waits until the manager
 * lists that client. After each test, the client disconnects before the server. Each test
 * registers a listener on the receiving side, sends two string packets, waits for both, and checks
 * their values and order. Listeners add to a CopyOnWriteArrayList because they run on socket
 * threads while the test thread reads.
 */
package com.quarerio.waiterlibs.socket;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quarerio.pos.TestSession;
import com.quarerio.waiterlibs.socket.client.SClientConnection;
import com.quarerio.waiterlibs.socket.client.SClientConnectionConfiguration;
import com.quarerio.waiterlibs.socket.client.SClientPacketListener;
import com.quarerio.waiterlibs.socket.packet.SPacket;
import com.quarerio.waiterlibs.socket.packet.SPacketIQTLVString;
import com.quarerio.waiterlibs.socket.server.SServerConnection;
import com.quarerio.waiterlibs.socket.server.SServerConnectionConfiguration;
import com.quarerio.waiterlibs.socket.server.manager.client.SServerClientManager;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientConnection;
import com.quarerio.waiterlibs.socket.server.manager.client.feature.SSClientPacketListener;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The waiter library's socket server and client, talking over localhost: IQ string packets both ways. */
@RunWith(RobolectricTestRunner.class)
public class WaiterSocketTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SServerConnection server;
    private SServerClientManager clients;
    private SClientConnection waiter;

    @Before
    public void connect() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getServerSocket below.
        server = new SServerConnection(new SServerConnectionConfiguration.Builder()
                .setHostAddress(new InetSocketAddress("127.0.0.1", 0)).build()).connect();
        // Fetched after connect so the manager is bound to a running server.
        clients = SServerClientManager.getInstanceFor(app, server);
        waiter = new SClientConnection(app, new SClientConnectionConfiguration.Builder()
                .setHostAddress(new InetSocketAddress("127.0.0.1", server.getServerSocket().getLocalPort())).build());
        waiter.connect();
        // Accepting runs in the background; without this wait the second test could find no client
        // id to send to.
        TestSession.await("the waiter to be accepted", () -> !clients.getClientConnections().isEmpty());
    }

    @After
    public void disconnect() throws Exception {
        // The client goes first so the server is not closed under a live connection.
        waiter.disconnect();
        server.disconnect();
    }

    private static SPacketIQTLVString text(String value) {
        SPacketIQTLVString packet = new SPacketIQTLVString(SPacketIQTLVString.INSTANCE);
        // The length is the UTF-8 byte count, not the char count: "TABLES" gives 6, while each
        // non-ASCII character adds more than one byte.
        packet.setLength(value.getBytes(StandardCharsets.UTF_8).length);
        packet.setValue(value);
        return packet;
    }

    /** The till keeps each waiter's packet as it came, after the next one arrives. */
    @Test
    public void theTillKeepsEachPacketAWaiterSent() throws Exception {
        List<SPacket> received = new CopyOnWriteArrayList<>();
        clients.addPacketListener(new SSClientPacketListener() {
            @Override
            public void onPacketReceived(SSClientConnection client, SPacket packet) {
                received.add(packet);
            }

            @Override
            public void onPacketSent(SSClientConnection client, SPacket packet) {
            }
        });
        // The two packets are sent back to back with no wait between them.
        waiter.sendPacketStanza(text("TABLES"));
        waiter.sendPacketStanza(text("SALES_TYPE"));

        TestSession.await("both packets", () -> received.size() == 2);
        // Reading the first packet only after the second has arrived checks that the first packet
        // object still holds its own value.
        assertEquals("TABLES", ((SPacketIQTLVString) received.get(0)).getValue());
        assertEquals("SALES_TYPE", ((SPacketIQTLVString) received.get(1)).getValue());
    }

    /** A waiter keeps each packet the till sent, after the next one arrives. */
    @Test
    public void aWaiterKeepsEachPacketTheTillSent() throws Exception {
        List<SPacket> received = new CopyOnWriteArrayList<>();
        waiter.addPacketListener(new SClientPacketListener() {
            @Override
            public void onPacketReceived(SPacket packet) {
                received.add(packet);
            }

            @Override
            public void onPacketSent(SPacket packet) {
            }
        });
        // Only one client is connected, so the first key is that waiter's id.
        String id = clients.getClientConnections().keySet().iterator().next();
        clients.sendIQPacket(id, text("TABLES"));
        clients.sendIQPacket(id, text("SALES_TYPE"));

        // The same ordering check, run on the client side for packets sent by the till.
        TestSession.await("both packets", () -> received.size() == 2);
        assertEquals("TABLES", ((SPacketIQTLVString) received.get(0)).getValue());
        assertEquals("SALES_TYPE", ((SPacketIQTLVString) received.get(1)).getValue());
    }
}
