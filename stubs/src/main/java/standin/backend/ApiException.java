// Stand-in for the app's backend (see BackendServer): a business error, answered in the envelope
// with code != 1 (HTTP 200), the way the app's ApiResponse reads it.
package standin.backend;

public class ApiException extends RuntimeException {
    public final int code;
    public final String busiCode;

    public ApiException(int code, String busiCode, String msg) {
        super(msg);
        this.code = code;
        this.busiCode = busiCode;
    }
}
