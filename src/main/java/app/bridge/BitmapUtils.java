/*
 * Converts images between forms: decodes a Base64 string into a Bitmap, and inserts a Bitmap into
 * the device gallery, throwing IllegalStateException when the media store returns no location for
 * it.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

public final class BitmapUtils {

    public static Bitmap decodeBase64Bitmap(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input, so bad text fails here
        // before any image decoding starts.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", "description") == null) {
            throw new IllegalStateException("The image was not saved");
        }
    }
}
