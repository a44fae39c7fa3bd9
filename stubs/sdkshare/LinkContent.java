// Stand-in for the Facebook SDK's link share content.
package sdkshare;

import android.net.Uri;

public final class LinkContent {
    public static final class Builder {
        public Uri contentUrl;
    }

    public final Uri contentUrl;

    public LinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
    }
}
