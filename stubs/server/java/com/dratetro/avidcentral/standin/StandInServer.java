// Stand-in for the newsroom server, written for this project: a small working replacement the app
// can sign in to, served over HTTPS on 127.0.0.1 from a data file.
package com.dratetro.avidcentral.standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server: HTTPS on 127.0.0.1 (JDK HttpsServer, a self-signed certificate made once
 * with the JDK's keytool), reporting the API version given at start (below 2.6 the app reads
 * JSON, from 2.6 HAL), with users and systems from the data file. Requests are authenticated as
 * the app's client does it (Basic on challenge, then a session cookie, see {@link Sessions}) and
 * routed by method and path; each area registers its routes:
 * {@link SignInRoutes}, {@link SystemsRoutes}, {@link INewsRoutes}, {@link PushChannels},
 * {@link InterplayRoutes}, {@link MediaRoutes}, {@link LoggingRoutes}.
 * <pre>
 *   StandInServer server = new StandInServer(0, "2.6", new File("stubs/server/data.json"));
 *   server.start();
 *   // the app's server field: "127.0.0.1:" + server.getPort()
 *   ...
 *   server.stop();
 * </pre>
 * Command line: {@code --port N --version X.Y --data FILE [--keystore-dir DIR] [--poll-seconds S]
 * [--quiet]}.
 */
public class StandInServer {

    static final String HAL_VERSION = "2.6";
    private static final String KEYSTORE_FILE = "standin-server.p12";
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();
    private static final String JDK_TLS_PROVIDER = "SunJSSE";
    private static final long KEYTOOL_TIMEOUT_SECONDS = 120;
    private static final int THREADS = 24;
    private static final int QUEUED_REQUESTS = 256;
    /** Polls may hold at most this many of the THREADS, so other calls always find a thread. */
    private static final int MAX_HELD_POLLS = THREADS - 8;

    private final int requestedPort;
    private final String apiVersion;
    private final boolean hal;
    private final StandInData data;
    private final Sessions sessions;
    private final PushChannels push;
    private final Router router;
    private final int[] boundPort = new int[1];

    private File keystoreDir = new File(System.getProperty("java.io.tmpdir"), "standin-server-keystore");
    private HttpsServer httpsServer;
    private ThreadPoolExecutor executor;

    /**
     * @param port       the port to listen on, 0 for any free port
     * @param apiVersion the version GET /api/version reports, "X.Y" (e.g. "2.5" or "2.6")
     * @param dataFile   the data file (users, configuration, systems)
     * @throws IOException when the data file cannot be read or is not as expected
     */
    public StandInServer(int port, String apiVersion, File dataFile) throws IOException {
        if (port < 0 || port > 65535) {
            throw new IllegalArgumentException("port must be 0..65535");
        }
        if (apiVersion == null || !apiVersion.matches("\\d+(\\.\\d+)*")) {
            throw new IllegalArgumentException("apiVersion must look like X.Y, got " + apiVersion);
        }
        this.requestedPort = port;
        this.apiVersion = apiVersion;
        this.hal = compareVersions(apiVersion, HAL_VERSION) >= 0;
        this.data = StandInData.load(dataFile);
        this.sessions = new Sessions(data);
        this.push = new PushChannels(MAX_HELD_POLLS);
        this.sessions.addEndListener(push);
        this.router = new Router(sessions, boundPort);

        new SignInRoutes(this, sessions).register(router);
        new SystemsRoutes(this).register(router);
        INewsRoutes inews = new INewsRoutes(this);
        sessions.addEndListener(inews);
        inews.register(router);
        InterplayData interplay = InterplayData.load(data);
        new InterplayRoutes(this, interplay).register(router);
        new MediaRoutes(this, interplay).register(router);
        new LoggingRoutes(this, interplay).register(router);
        push.register(router);
    }

    /** The push channels of the update center, for the calls that push messages. */
    PushChannels push() {
        return push;
    }

    /** Folder of the keystore (made there once, then reused); set before start(). */
    public void setKeystoreDir(File keystoreDir) {
        this.keystoreDir = keystoreDir;
    }

    /** How long a push poll is held when there is nothing to send (default 20 s). */
    public void setPollHoldMillis(long millis) {
        push.setHoldMillis(millis);
    }

    /** Prints one line per request (and errors) to the stream; null for none (the default). */
    public void setLog(PrintStream log) {
        router.setLog(log);
    }

    /** Starts listening on 127.0.0.1; the keystore is made first if there is none yet. */
    public synchronized void start() throws IOException {
        if (httpsServer != null) {
            throw new IllegalStateException("Already started");
        }
        SSLContext sslContext;
        try {
            sslContext = sslContext(ensureKeystore(keystoreDir));
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot set up TLS: " + e, e);
        }
        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", router);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(QUEUED_REQUESTS), new NamedThreads());
        pool.allowCoreThreadTimeOut(true);
        server.setExecutor(pool);
        server.start();
        boundPort[0] = server.getAddress().getPort();
        httpsServer = server;
        executor = pool;
    }

    /** Stops listening, releases held polls and ends the worker threads. */
    public synchronized void stop() {
        if (httpsServer == null) {
            return;
        }
        push.close();
        httpsServer.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        httpsServer = null;
        executor = null;
    }

    /** The port listened on (known after start()). */
    public int getPort() {
        return boundPort[0];
    }

    /** "https://127.0.0.1:PORT/", the app's base URL for the server field "127.0.0.1:PORT". */
    public String getBaseUrl() {
        return "https://127.0.0.1:" + getPort() + "/";
    }

    public String getApiVersion() {
        return apiVersion;
    }

    /** True from API 2.6: the app then reads HAL. */
    public boolean isHal() {
        return hal;
    }

    /**
     * Queues a push message for a channel, or for every connected channel when channelToken is
     * null; a poll held on the channel answers at once.
     *
     * @param recipient the handler token the app registered (e.g. the iNews StoriesUpdateService's)
     * @param data      the text handed to that handler
     * @return how many channels got it
     */
    public int publish(String channelToken, String recipient, String data) {
        return push.publish(channelToken, recipient, data);
    }

    /** The tokens of the connected push channels. */
    public List<String> getChannelTokens() {
        return push.channelTokens();
    }

    StandInData data() {
        return data;
    }

    /** Compares dotted versions part by part as numbers ("2.10" is above "2.6"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? Long.parseLong(left[i]) : 0;
            long r = i < right.length ? Long.parseLong(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    /** The keystore in dir, made with keytool if it is not there yet. */
    static File ensureKeystore(File dir) throws IOException {
        File keystore = new File(dir, KEYSTORE_FILE);
        if (keystore.isFile() && keystore.length() > 0) {
            return keystore;
        }
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create " + dir);
        }
        // keytool writes to a fresh name, then it is moved in place, so two starts at once do no harm.
        File fresh = new File(dir, "standin-" + UUID.randomUUID() + ".p12.tmp");
        File output = new File(dir, "keytool-" + UUID.randomUUID() + ".log");
        String password = new String(KEYSTORE_PASSWORD);
        List<String> command = new ArrayList<>();
        command.add(keytoolPath());
        String[] arguments = {"-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", fresh.getPath(),
                "-storepass", password, "-keypass", password, "-noprompt"};
        for (String argument : arguments) {
            command.add(argument);
        }
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output);
        try {
            Process process = builder.start();
            if (!process.waitFor(KEYTOOL_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("keytool did not finish in " + KEYTOOL_TIMEOUT_SECONDS + " s");
            }
            if (process.exitValue() != 0 || !fresh.isFile()) {
                String said = output.isFile() ? new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8) : "";
                throw new IOException("keytool failed (" + process.exitValue() + "): " + said.trim());
            }
            try {
                Files.move(fresh.toPath(), keystore.toPath(), StandardCopyOption.ATOMIC_MOVE);
            } catch (FileAlreadyExistsException e) {
                // Another start made it first; use that one.
            }
            return keystore;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while running keytool", e);
        } finally {
            Files.deleteIfExists(fresh.toPath());
            Files.deleteIfExists(output.toPath());
        }
    }

    private static String keytoolPath() {
        File bin = new File(System.getProperty("java.home"), "bin");
        File keytool = new File(bin, "keytool");
        if (!keytool.isFile()) {
            File windows = new File(bin, "keytool.exe");
            if (windows.isFile()) {
                return windows.getPath();
            }
        }
        return keytool.getPath();
    }

    private static SSLContext sslContext(File keystoreFile) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystoreFile)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        // The JDK's own TLS provider, which HttpsServer is made with; another provider put first
        // (e.g. by a test runtime) is only used when the JDK's is missing.
        KeyManagerFactory keyManagers;
        SSLContext context;
        try {
            keyManagers = KeyManagerFactory.getInstance("SunX509", JDK_TLS_PROVIDER);
            context = SSLContext.getInstance("TLS", JDK_TLS_PROVIDER);
        } catch (GeneralSecurityException e) {
            keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            context = SSLContext.getInstance("TLS");
        }
        keyManagers.init(keyStore, KEYSTORE_PASSWORD);
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Daemon worker threads named standin-http-N. */
    private static final class NamedThreads implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "standin-http-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }

    /** Runs the server until the process is killed. */
    public static void main(String[] args) throws Exception {
        int port = 0;
        String version = null;
        File dataFile = null;
        File keystoreDir = null;
        Long pollSeconds = null;
        boolean quiet = false;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if ("--quiet".equals(arg)) {
                quiet = true;
                continue;
            }
            if (i + 1 >= args.length) {
                usage("Missing value after " + arg);
            }
            String value = args[++i];
            switch (arg) {
                case "--port":
                    port = Integer.parseInt(value);
                    break;
                case "--version":
                    version = value;
                    break;
                case "--data":
                    dataFile = new File(value);
                    break;
                case "--keystore-dir":
                    keystoreDir = new File(value);
                    break;
                case "--poll-seconds":
                    pollSeconds = Long.parseLong(value);
                    break;
                default:
                    usage("Unknown option " + arg);
            }
        }
        if (version == null || dataFile == null) {
            usage("--version and --data are required");
        }
        final StandInServer server = new StandInServer(port, version, dataFile);
        if (keystoreDir != null) {
            server.setKeystoreDir(keystoreDir);
        }
        if (pollSeconds != null) {
            server.setPollHoldMillis(pollSeconds * 1000);
        }
        if (!quiet) {
            server.setLog(System.out);
        }
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }, "standin-stop"));
        System.out.println("Stand-in server on 127.0.0.1:" + server.getPort() + " (API " + version + ")");
        System.out.flush();
        new CountDownLatch(1).await();
    }

    private static void usage(String problem) {
        System.err.println(problem);
        System.err.println("Usage: StandInServer --port N --version X.Y --data FILE"
                + " [--keystore-dir DIR] [--poll-seconds S] [--quiet]");
        System.exit(2);
    }
}
