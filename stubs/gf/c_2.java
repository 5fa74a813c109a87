package gf;

/**
 * Stand-in for an obfuscated ad SDK type (the reward in w_2's listener); passed around only.
 */
public interface c_2 {
}
