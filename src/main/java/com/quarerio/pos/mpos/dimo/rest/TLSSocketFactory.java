/*
 * Wraps an SSLSocketFactory so that each SSLSocket it creates has its enabled protocol list
 * rewritten to TLS entries. Each constructor builds a TLS SSLContext and keeps that context's
 * factory as the delegate, which is set once and never replaced. Every createSocket overload
 * forwards to the delegate and passes the new socket through enableTLSOnSocket. The cipher-suite
 * queries return the delegate's answers unchanged.
 */
package com.quarerio.pos.mpos.dimo.rest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TLSSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;

    /**
     * Passing null for all three init arguments makes SSLContext use the platform's default key
     * managers, trust managers and random source.
     */
    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * The given trust managers decide which server certificates are accepted. Key managers are
     * left at the default, and a fresh SecureRandom is supplied.
     */
    public TLSSocketFactory(TrustManager trustManagers[]) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers, new SecureRandom());
        delegate = context.getSocketFactory();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is still unconnected here, so the protocols set now are the ones its later
        // handshake uses.
        return enableTLSOnSocket(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose decides whether closing the TLS socket
        // also closes s.
        return enableTLSOnSocket(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTLSOnSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Changes the socket in place and returns the same object; a null or non-SSL socket comes back
     * untouched. TLSv1.1 and TLSv1.2 are added without checking the supported list, so the socket
     * must support both, because setEnabledProtocols rejects unknown names with
     * IllegalArgumentException.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            List<String> supportedProtocols = new ArrayList<>();
            SSLSocket sslSocket = ((SSLSocket) socket);
            for (String protocol : sslSocket.getEnabledProtocols()) {
                // Keeps only enabled protocols whose name contains "TLS", ignoring case, so
                // SSL-only entries are dropped. For example, ["SSLv3", "TLSv1"] becomes ["TLSv1"]
                // before the three versions below are appended if missing (TLSv1.3 only where the
                // socket supports it), giving ["TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3"].
                if (protocol.toUpperCase().contains("TLS")) {
                    supportedProtocols.add(protocol);
                }
            }
            if (!supportedProtocols.contains("TLSv1.1")) {
                supportedProtocols.add("TLSv1.1");
            }
            if (!supportedProtocols.contains("TLSv1.2")) {
                supportedProtocols.add("TLSv1.2");
            }
            // TLSv1.3 is the only protocol checked against getSupportedProtocols, so it is added
            // only where the socket offers it.
            if (!supportedProtocols.contains("TLSv1.3")
                    && Arrays.asList(sslSocket.getSupportedProtocols()).contains("TLSv1.3")) {
                supportedProtocols.add("TLSv1.3");
            }
            // setEnabledProtocols replaces the whole list, so any protocol not collected above is
            // disabled on this socket.
            sslSocket.setEnabledProtocols(supportedProtocols.toArray(new String[supportedProtocols.size()]));
        }
        return socket;
    }
}
