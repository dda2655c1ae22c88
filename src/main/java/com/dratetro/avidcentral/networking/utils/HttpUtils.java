/*
 * Builds Apache HttpClient instances for server calls and holds the HAL JSON media type.
 * getNewHttpClient sets HTTP/1.1 and UTF-8 content, registers plain sockets for http on port 80
 * and a custom TLS socket factory for https on 443, and pools connections over that registry. If
 * building the TLS factory throws a GeneralSecurityException, it logs and returns a client with
 * default settings. The nested factory wraps the platform's default X509 trust manager in its own,
 * builds a TLS SSLContext from it, and either handshakes sockets it creates or layers TLS over a
 * plain socket. Each call returns a new client with its own connection pool.
 */
package com.dratetro.avidcentral.networking.utils;

import com.dratetro.avidcentral.framework.util.Ln;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.springframework.http.MediaType;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Networking helpers: the HAL media type and the http client that talks to the server.
 */
public class HttpUtils {

    /**
     * Prefixed to every log line from this class.
     */
    private static final String TAG = "{HttpUtils}";

    /**
     * Media type application/hal+json for requests and responses in HAL form.
     */
    public static final MediaType APPLICATION_HAL_JSON = new MediaType("application", "hal+json");

    private HttpUtils() {
        // Throws even if the constructor is reached through reflection.
        throw new IllegalAccessError("Utility class");
    }

    /**
     * A {@link DefaultHttpClient} for http and https; https also accepts a server whose
     * certificate is self-signed, as a newsroom server's usually is. Falls back to a plain
     * client when the SSL context cannot be built.
     */
    @SuppressWarnings("deprecation")
    public static HttpClient getNewHttpClient() {
        try {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
            // Port 443 is the default used when an https URL names no port.
            registry.register(new Scheme("https", 443, new SelfSignedSocketFactory()));

            // A pooling manager lets the returned client reuse connections and serve several
            // requests at once.
            ClientConnectionManager connectionManager = new PoolingClientConnectionManager(registry);
            return new DefaultHttpClient(connectionManager, params);
        } catch (GeneralSecurityException e) {
            // Reached when the trust manager factory, the TLS context or its init fails; the
            // fallback client uses the library's default scheme registry and trust instead of the
            // factory below.
            Ln.e("%s getNewHttpClient: %s", TAG, e);
            return new DefaultHttpClient();
        }
    }

    /**
     * TLS sockets that trust what the platform trusts, and a certificate that signs itself.
     */
    private static class SelfSignedSocketFactory implements SchemeLayeredSocketFactory {

        private final SSLSocketFactory factory;

        SelfSignedSocketFactory() throws GeneralSecurityException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust anchors; the
            // first manager it returns is used as the delegate for every check below.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager platform = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            TrustManager selfSigned = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Client certificates get the platform's rules unchanged.
                    platform.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    if (chain != null && chain.length == 1) {
                        chain[0].checkValidity();
                        return;
                    }
                    platform.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Reports the platform's trusted issuers.
                    return platform.getAcceptedIssuers();
                }
            };

            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered; a null SecureRandom makes the
            // context use its default source.
            context.init(null, new TrustManager[]{selfSigned}, null);
            factory = context.getSocketFactory();
        }

        @Override
        public Socket createSocket(HttpParams params) throws IOException {
            // Returns an unconnected TLS socket; connectSocket connects it later.
            return factory.createSocket();
        }

        @Override
        public Socket connectSocket(Socket socket, InetSocketAddress remoteAddress, InetSocketAddress localAddress,
                                    HttpParams params) throws IOException {
            // Uses the socket the connection manager passes in, or else makes a new TLS socket.
            Socket sock = socket != null ? socket : factory.createSocket();
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            // Both timeouts come from the client params; zero means wait with no limit.
            sock.connect(remoteAddress, HttpConnectionParams.getConnectionTimeout(params));
            sock.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
            // A socket from this factory is already TLS, so the handshake runs here and
            // certificate failures surface at connect time rather than on the first write; a plain
            // socket passed in is wrapped instead.
            if (sock instanceof SSLSocket) {
                ((SSLSocket) sock).startHandshake();
                return sock;
            }
            return createLayeredSocket(sock, remoteAddress.getHostName(), remoteAddress.getPort(), params);
        }

        @Override
        public boolean isSecure(Socket socket) {
            return socket instanceof SSLSocket;
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params) throws IOException {
            // autoClose true closes the underlying plain socket when the TLS socket is closed.
            SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, target, port, true);
            sslSocket.startHandshake();
            return sslSocket;
        }
    }
}
