// Stand-in for the Facebook SDK's share dialog check: the stand-in dialog shows links and photos.
package sdkwidget;

import sdkshare.LinkContent;
import sdkshare.PhotoContent;

public final class ShareSupport {
    public static boolean canShow(Class<?> contentType) {
        return contentType == LinkContent.class || contentType == PhotoContent.class;
    }
}
