package f.m.a;

/**
 * Stand-in for an obfuscated picker library's global set-up.
 */
public class e_2 {
    public static d_2 config;

    public static void a(d_2 configuration) {
        config = configuration;
    }
}
