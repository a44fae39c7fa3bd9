/*
 * Copies the text passed from the script side to the system clipboard. It shows a short toast and
 * reports the outcome back through the script function name at index 34.
 */
package app.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class CopyToClipboardCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public CopyToClipboardCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        try {
            // Any exception in this block, including a failure in setPrimaryClip, leads to the
            // catch branch.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("newPlainText", param);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity.getApplicationContext(), "Berhasil menyalin", Toast.LENGTH_SHORT).show();

            // Success is reported as the string "true". The catch branch reports "false" to the
            // same function name.
            MainActivity.nativeRuntime.callFunction(activity.functionNames.get(34), "true");
        } catch (Exception ex) {
            Toast.makeText(activity.getApplicationContext(), "Gagal menyalin", Toast.LENGTH_SHORT).show();

            MainActivity.nativeRuntime.callFunction(activity.functionNames.get(34), "false");
        }
    }
}
