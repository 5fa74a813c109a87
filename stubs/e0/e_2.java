package e0;

/**
 * Stand-in for the obfuscated networking library (not served): request priority.
 */
public enum e_2 {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
