package lib.app.core.common.palette;

/**
 * Border colours: white, black, grey, red, orange, yellow, green, blue, purple, pink.
 */
public class ColorPalette {
    public static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF999999, 0xFFFF4D4F, 0xFFFF9A2E,
            0xFFFFD93D, 0xFF4CAF50, 0xFF3A7BFF, 0xFF9C27B0, 0xFFFF80AB};

    public static int getColor(int index) {
        return COLORS[index];
    }
}
