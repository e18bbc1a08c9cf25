package vip.qnjx.v;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import stubserver.StubServer;

/** The stand-in server for tests: one per JVM on a free port, the app pointed at it. */
final class TestServer {
    static HttpServer server;
    static StubServer stub;
    static int port;

    static synchronized void start() throws Exception {
        if (server == null) {
            stub = new StubServer(new File("stubs/server"));
            server = stub.start(port);
            port = server.getAddress().getPort();
            System.setProperty("qn.api.base", "http://127.0.0.1:" + port + "/");
        }
    }

    static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
