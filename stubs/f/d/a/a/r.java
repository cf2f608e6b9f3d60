package f.d.a.a;

/**
 * Stand-in for an obfuscated size helper: dp to px.
 */
public class r {
    public static int a(float dp) {
        return ViewUtils.dpToPx(dp);
    }
}
