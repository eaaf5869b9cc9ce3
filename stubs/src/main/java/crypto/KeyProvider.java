// Stand-in for the key callback of the app maker's crypto helper library (no served artifact):
// the helper asks it for the secret key each time it needs one.
package crypto;

public interface KeyProvider {
    String getKey();
}
