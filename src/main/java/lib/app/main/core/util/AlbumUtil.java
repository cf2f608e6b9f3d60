/*
 * Opens the system gallery to pick one image; the chosen image's Uri comes back to
 * onActivityResult under requestCode.
 */
package lib.app.main.core.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class AlbumUtil {
    public static void openAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }
}
