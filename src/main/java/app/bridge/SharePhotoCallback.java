/*
 * Shares a single image from the game. The base64 parameter is decoded into a bitmap, wrapped in a
 * PhotoItem inside PhotoContent, and shown through the activity's share dialog. A public_profile
 * login is started instead when that content type cannot be shown.
 */
package app.bridge;

import android.graphics.Bitmap;

import com.telvinia.jp.cb.MainActivity;

import java.util.Arrays;

import org.egret.runtime.launcherInterface.INativePlayer;

import sdklogin.LoginController;
import sdkshare.PhotoContent;
import sdkshare.PhotoItem;
import sdkwidget.ShareSupport;

public final class SharePhotoCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public SharePhotoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String params) {
        // Unlike ShareLinkCallback, no result callback is registered here and nothing is reported
        // back to the runtime; a decoding exception is not caught in this method.
        Bitmap image = BitmapUtils.decodeBase64Bitmap(params);
        PhotoItem.Builder photoBuilder = new PhotoItem.Builder();
        photoBuilder.bitmap = image;
        PhotoItem photo = new PhotoItem(photoBuilder);
        PhotoContent.Builder contentBuilder = new PhotoContent.Builder();
        contentBuilder.addPhoto(photo);
        PhotoContent content = new PhotoContent(contentBuilder);
        if (ShareSupport.canShow(PhotoContent.class)) {
            activity.dialogHelper.show(content);
        } else {
            LoginController.getInstance().logIn(activity, Arrays.asList(new String[]{"public_profile"}));
        }
    }
}
