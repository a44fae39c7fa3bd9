// Stand-in for the Facebook SDK's photo share content.
package sdkshare;

import java.util.ArrayList;

public final class PhotoContent {
    public static final class Builder {
        final ArrayList<PhotoItem> photos = new ArrayList<>();

        /**
         * Keeps null photos, while Facebook's builder skips them.
         */
        public void addPhoto(PhotoItem photo) {
            photos.add(photo);
        }
    }

    public final ArrayList<PhotoItem> photos;

    public PhotoContent(Builder builder) {
        photos = builder.photos;
    }
}
