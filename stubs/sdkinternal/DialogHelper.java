// Stand-in for the Facebook SDK's share dialog: opens the share screen for a result.
package sdkinternal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

import sdkcore.ResultManager;
import sdkshare.LinkContent;
import sdkshare.PhotoContent;
import sdkshare.PhotoItem;

public final class DialogHelper {
    private final Activity activity;
    /**
     * Gives 48001 in this stub, while the Facebook SDK's share request code is its callback offset
     * (64206 by default) plus one.
     */
    public final int requestCode = ResultDispatcher.RequestType.Share.toRequestCode();
    public ResultManager resultManager;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(Object content) {
        Intent intent = new Intent("sdkshare.SHARE");
        if (content instanceof LinkContent) {
            intent.setData(((LinkContent) content).contentUrl);
        } else {
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            for (PhotoItem photo : ((PhotoContent) content).photos) {
                bitmaps.add(photo.bitmap);
            }
            intent.putParcelableArrayListExtra("photos", bitmaps);
        }
        Log.d("DialogHelper", "share " + intent);
        activity.startActivityForResult(intent, requestCode);
    }
}
