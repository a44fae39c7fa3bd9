// Stand-in for the Facebook SDK's shared photo.
package sdkshare;

import android.graphics.Bitmap;

public final class PhotoItem {
    public static final class Builder {
        public Bitmap bitmap;
    }

    public final Bitmap bitmap;

    public PhotoItem(Builder builder) {
        bitmap = builder.bitmap;
    }
}
