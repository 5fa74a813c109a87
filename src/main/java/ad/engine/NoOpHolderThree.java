/*
 * Empty final class with no members; only the type is declared.
 */
package ad.engine;

public final class NoOpHolderThree {
}
