// Stand-in part: the error holder that the secure runtime's native methods (VosWrapper, a native
// library that can't be had here) fill; it lives beside the runtime's stand-in, which fills it.
package vkey.android.vos;

/**
 * Filled by the secure runtime's calls that return an array: the error code of the call, 0 when
 * it succeeded and negative when it failed.
 */
public class VosError {
    public int code;
}
