package cf;

/**
 * Stand-in for an obfuscated ad SDK type (the placement w8_2's constructor takes); passed around only.
 */
public interface o0_2 {
}
