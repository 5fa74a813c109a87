/*
 * Carries a result: code starts at -1, value and message at null, valid at true and loaded at
 * false. All fields are public, and only loaded has no getter.
 */
package ad.engine;

public class ScreenBlend {
    public boolean valid = true;

    public boolean loaded = false;
    public int code = -1;
    public Object value = null;
    public String message = null;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public Object getValue() {
        return value;
    }

    public boolean isValid() {
        return valid;
    }
}
