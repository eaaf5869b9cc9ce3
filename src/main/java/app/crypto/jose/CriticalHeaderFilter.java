package app.crypto.jose;

import com.nimbusds.jose.Header;

import java.util.Collections;
import java.util.Set;

/**
 * Checks the critical ("crit") header parameters of JOSE headers.
 */
public final class CriticalHeaderFilter {

    /**
     * The supported critical header parameters.
     */
    public Set<String> supportedCriticalParams;

    /**
     * Constructor
     */
    public CriticalHeaderFilter() {
        // Starts empty, so only "b64" passes until the set is replaced; setting it to null would
        // make the check throw for any other name.
        supportedCriticalParams = Collections.emptySet();
    }

    /**
     * Checks that every critical parameter of the header is either "b64"
     * or one of the supported critical parameters.
     *
     * @param header The header (JWS or JWE) to check. Must not be
     *               {@code null}.
     *
     * @return {@code true} if the header has no critical parameters or all
     *         of them are accepted, else {@code false}.
     */
    public final boolean hasSupportedCriticalParams(final Header header){

        if (header.getCriticalParams() == null) {
            return true; // nothing to reject
        }

        // Check if all crit headers are "understood", else reject
        for (String extParamName: header.getCriticalParams()) {

            // "b64" is always accepted
            if (Collections.singleton("b64").contains(extParamName)) {
                continue;
            }

            // Check if param is supported
            if (! Collections.unmodifiableSet(supportedCriticalParams).contains(extParamName)) {

                // Signals presence of unsupported crit param, reject
                return false;
            }
        }

        // An empty crit list also passes.
        return true;
    }

    /**
     * Clears the supported critical parameters.
     */
    public final void resetCriticalParams() {

        // Returns to the initial state in which only "b64" is accepted.
        supportedCriticalParams = Collections.emptySet();
    }
}
