package scheme;

/**
 * A JS API reached through a URL scheme; SchemeCenter files it under its scheme name.
 */
public interface Scheme {

    /** The scheme name this API answers, such as the part before "://" in a bridge URL. */
    String getScheme();
}
