package gf;

/**
 * Stand-in for an obfuscated ad SDK video media (a cf.l0_2 size).
 */
public class f_2 extends cf.l0_2 {
}
