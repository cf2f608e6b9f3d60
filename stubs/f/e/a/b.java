package f.e.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Stand-in for an obfuscated image loader: d(context).a(bytes).a(view) shows the image bytes.
 */
public class b {
    public byte[] data;

    public static b d(Context context) {
        return new b();
    }

    public b a(byte[] data) {
        this.data = data;
        return this;
    }

    public void a(ImageView view) {
        view.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
    }
}
