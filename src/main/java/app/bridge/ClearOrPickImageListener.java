package app.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.telvinia.jp.cb.MainActivity;

/**
 * The upload dialog's buttons: 1 picks from the album, 2 takes a camera picture. The result comes
 * back to MainActivity.onActivityResult under the same request code.
 */
public final class ClearOrPickImageListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int type;

    public ClearOrPickImageListener(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = type == 1
                ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, type);
    }
}
