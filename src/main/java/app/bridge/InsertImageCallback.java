/*
 * Stores an image that the game sends as JSON with a base64 field in the device's media store. It
 * reports the outcome as "true" or "false" to the runtime function at index 32.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

public final class InsertImageCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public InsertImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        JSONObject jsonParam;
        try {
            jsonParam = new JSONObject(param);
            String base64Image = jsonParam.getString("base64");
            // A base64 string shorter than 300 characters is ignored outright, and in that case
            // nothing is reported back to the game.
            if (base64Image.length() < 300) {
                return;
            }
            // A missing or non-numeric id makes getInt throw, so the catch reports "false" before
            // any image is decoded.
            int id = jsonParam.getInt("id");

            Bitmap bitmap = BitmapUtils.decodeBase64Bitmap(base64Image);
            String pic_url = MediaStore.Images.Media.insertImage(activity.getApplication().getContentResolver(), bitmap, "title", "description");
            // insertImage returns null when it cannot store the image, and that case is reported
            // as "false".
            MainActivity.nativeRuntime.callFunction(activity.functionNames.get(32), pic_url == null ? "false" : "true");
        } catch (Exception e) {
            MainActivity.nativeRuntime.callFunction(activity.functionNames.get(32), "false");
        }
    }
}
