/*
 * Declares an empty final class with no members.
 */
package ad.engine;

public final class Constants {}
