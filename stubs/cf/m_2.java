package cf;

/**
 * Stand-in for an obfuscated ad SDK type (the error in w_2's listener); passed around only.
 */
public interface m_2 {
}
