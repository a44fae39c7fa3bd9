/*
 * Decodes a base64 image from the game and writes it to the gallery through BitmapUtils. It
 * reports "true" to the runtime function at index 32, or "false" if decoding or saving throws.
 */
package app.bridge;

import android.graphics.Bitmap;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class SaveImageCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public SaveImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        try {
            // Unlike InsertImageCallback, the parameter is the raw base64 string rather than JSON,
            // and there is no minimum length.
            Bitmap bitmap = BitmapUtils.decodeBase64Bitmap(param);
            BitmapUtils.saveBitmapToGallery(activity.getBaseContext(), bitmap);
            MainActivity.nativeRuntime.callFunction(activity.functionNames.get(32), "true");
        } catch (Exception e) {
            MainActivity.nativeRuntime.callFunction(activity.functionNames.get(32), "false");
        }
    }
}
