package i0;

import org.json.JSONObject;

/**
 * Stand-in for the obfuscated networking library (not served): answer of a JSON-object request.
 * b gets the body, a the error.
 */
public interface g_2 {
    void b(JSONObject response);

    void a(g0.a_2 error);
}
