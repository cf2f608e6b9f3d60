/*
 * A Builder fills one PickerConfig and build returns that same object, so calls made on the
 * builder after build still change the config already handed out.
 */
package lib.picker.main;

import android.content.Context;
import android.widget.ImageView;

/**
 * The photo picker's configuration: the context and the loader that shows each photo.
 */
public class PickerConfig {
    public Context context;
    public ImageLoader imageLoader;

    public interface ImageLoader {
        /**
         * Called to show the photo at path in view.
         */
        void load(Context context, String path, ImageView view);
    }

    public static class Builder {
        public final PickerConfig config = new PickerConfig();

        public Builder context(Context context) {
            config.context = context;
            return this;
        }

        public Builder imageLoader(ImageLoader loader) {
            config.imageLoader = loader;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
