package g0;

/**
 * Stand-in for the obfuscated networking library (not served): why a request failed, with the
 * HTTP status (0 when no response came) and the body or message.
 */
public class a_2 extends Exception {
    public final int errorCode;
    public final String errorBody;

    public a_2(int errorCode, String errorBody, Throwable cause) {
        super(errorBody, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }
}
