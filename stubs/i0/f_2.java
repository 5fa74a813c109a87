package i0;

import org.json.JSONArray;

/**
 * Stand-in for the obfuscated networking library (not served): answer of a JSON-array request.
 * b gets the body, a the error.
 */
public interface f_2 {
    void b(JSONArray response);

    void a(g0.a_2 error);
}
