package cn.network.okhttp;

/**
 * The name-value pairs that go with a request; RequestSender sends them in the query string.
 */
public class HttpParams {

    public static class HttpParam {
        public final String name;
        public final String value;

        public HttpParam(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
