/*
 * Declares one callback taking an action code, target and dimensions, returning boolean.
 */
package callbacks;

import targets.Target;

public interface SelectionCallback {
    boolean dispatch(int action, Target target, int height, int width);
}
