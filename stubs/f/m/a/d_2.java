package f.m.a;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for an obfuscated picker library's configuration and its builder b.
 */
public class d_2 {
    public Context context;
    public ImageLoader imageLoader;

    public interface ImageLoader {
        void load(Context context, String path, ImageView view);
    }

    public static class b {
        public final d_2 config = new d_2();

        public b a(Context context) {
            config.context = context;
            return this;
        }

        public b a(ImageLoader loader) {
            config.imageLoader = loader;
            return this;
        }

        public d_2 a() {
            return config;
        }
    }
}
