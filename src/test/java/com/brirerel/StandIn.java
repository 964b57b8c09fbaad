package com.brirerel;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one of the stand-ins in stubs/ as its own process, the way its README command does,
 * on a free port of this machine that is passed as its first argument.
 */
public final class StandIn implements AutoCloseable {

    private final Process process;
    private final int port;

    private StandIn(Process process, int port) {
        this.process = process;
        this.port = port;
    }

    /**
     * Starts stubs/{@code file} with a free port followed by {@code args}, and waits until it listens.
     */
    public static StandIn start(String file, String... args) throws IOException, InterruptedException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("stubs" + File.separator + file);
        command.add(Integer.toString(port));
        command.addAll(Arrays.asList(args));
        File log = new File("target", file + "-" + port + ".log");
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(log).start();
        StandIn standIn = new StandIn(process, port);
        for(int i = 0; i < 300; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return standIn;
            } catch (IOException notYet) {
                if(!process.isAlive()) {
                    throw new IOException(file + " ended at start, see " + log);
                }
                Thread.sleep(100);
            }
        }
        standIn.close();
        throw new IOException(file + " did not listen on " + port);
    }

    public int getPort() {
        return port;
    }

    public URI getURI() {
        return URI.create("http://127.0.0.1:" + port + "/");
    }

    @Override
    public void close() {
        process.destroy();
    }
}
