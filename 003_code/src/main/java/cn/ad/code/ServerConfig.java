package cn.ad.code;

/**
 * The SDK's server address, which the app may override.
 */
public class ServerConfig {
    public final Endpoints endpoints = new Endpoints();

    public static class Holder {
        public static final ServerConfig config = new ServerConfig();
    }

    public static class Endpoints {
        public final Endpoint primary = new Endpoint();
    }

    public static class Endpoint {
        public String url;
    }
}
