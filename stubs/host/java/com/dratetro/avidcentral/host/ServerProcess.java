// Runs the stand-in newsroom server (stubs/server) in a process of its own beside the app, as a
// real server would be, on a free port of 127.0.0.1.
package com.dratetro.avidcentral.host;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerProcess implements AutoCloseable {

    public static final String DATA_FILE = "stubs/server/data.json";
    private static final Pattern STARTED = Pattern.compile("Stand-in server on 127\\.0\\.0\\.1:(\\d+)");

    private static final long START_TIMEOUT_MILLIS = 60000;

    private final Process process;
    private final File log;
    private final int port;

    /**
     * Starts the server reporting the given API version, with the users and systems of the
     * project's data file, and waits until it listens.
     */
    public ServerProcess(String apiVersion) throws IOException {
        this(apiVersion, 0);
    }

    /**
     * As above, on a given port (0: any free one), e.g. to start it again where it was.
     */
    public ServerProcess(String apiVersion, int port) throws IOException {
        this(apiVersion, port, DATA_FILE);
    }

    /**
     * As above, with the content of another data file, e.g. one changed while the server was away.
     */
    public ServerProcess(String apiVersion, int port, String dataFile) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        log = File.createTempFile("standin-server", ".log");
        log.deleteOnExit();
        process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "com.dratetro.avidcentral.standin.StandInServer",
                "--port", String.valueOf(port), "--version", apiVersion, "--data", dataFile)
                .redirectErrorStream(true)
                .redirectOutput(log)
                .start();
        int found = -1;
        long end = System.currentTimeMillis() + START_TIMEOUT_MILLIS;
        while (found < 0 && process.isAlive() && System.currentTimeMillis() < end) {
            Matcher matcher = STARTED.matcher(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            if (matcher.find()) {
                found = Integer.parseInt(matcher.group(1));
            } else {
                sleep(50);
            }
        }
        if (found < 0) {
            process.destroy();
            throw new IOException("The stand-in server did not start: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        }
        this.port = found;
    }

    public int getPort() {
        return port;
    }

    /**
     * What the server printed so far: its start line, then one line per request answered
     * ("[stand-in] METHOD /path?query -> status").
     */
    public String log() throws IOException {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * What to type in the app's server field.
     */
    public String getAddress() {
        return "127.0.0.1:" + port;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() {
        process.destroy();
        try {
            process.waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
