/*
 * Wraps another SSLSocketFactory and passes each call straight through to it, so the HTTP client
 * holds one factory object whose delegate is chosen when the client is set up. socketFactory must
 * be set before the first socket or cipher-suite query; until then every method throws
 * NullPointerException.
 */
package app.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory the app's HTTP client opens its TLS connections with: each socket comes from
 * the TLS context's factory that the client setup (app.di2.ProviderFactory) puts in socketFactory.
 */
public final class TlsSocketConfig extends SSLSocketFactory {

    /**
     * Read on every call rather than copied, so replacing it changes only the sockets made
     * afterwards.
     */
    public SSLSocketFactory socketFactory;

    @Override
    public String[] getDefaultCipherSuites() {
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the already connected socket s; with autoClose true, closing the returned
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return socketFactory.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return socketFactory.createSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return socketFactory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return socketFactory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return socketFactory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return socketFactory.createSocket(address, port, localAddress, localPort);
    }
}
