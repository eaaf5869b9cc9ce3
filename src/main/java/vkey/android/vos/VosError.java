package vkey.android.vos;

/**
 * Filled by the secure runtime's calls that return an array: the error code of the call, 0 when
 * it succeeded and negative when it failed.
 */
public class VosError {
    public int code;
}
