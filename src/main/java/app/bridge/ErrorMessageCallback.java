/*
 * Passes a fixed missing-resources text to the activity's errorMessageHandler whenever the script
 * side calls it; the incoming param is ignored.
 */
package app.bridge;

import android.os.Bundle;
import android.os.Message;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class ErrorMessageCallback implements INativePlayer.INativeInterface {
    
    public final MainActivity activity;

    public ErrorMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("Err", "Beberapa sumber file hilang, silakan perbarui lagi.");
        msg.setData(data);
        // The text travels in the message's data Bundle under the key "Err", so the handler must
        // read that key.
        activity.errorMessageHandler.sendMessage(msg);
    }
}
