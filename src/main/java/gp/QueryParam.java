package gp;

/**
 * A query parameter that the web kit adds to every page url that does not carry it already.
 */
public final class QueryParam {
    private final String key;
    private final String value;

    public QueryParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
