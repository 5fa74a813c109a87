package targets;

/** Stand-in for the target type that callbacks.SelectionCallback dispatches to (its library is not in the first commit). */
public interface Target {
}
