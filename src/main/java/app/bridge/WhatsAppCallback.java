/*
 * Opens a WhatsApp chat link with an ACTION_VIEW intent. The param becomes the phone number, and a
 * failure is shown as a toast.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class WhatsAppCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public WhatsAppCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String param) {
        try {
            Intent whatsappIntent = new Intent();
            // The param is appended unencoded as the phone value, so it must already be valid in a
            // query string.
            whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + param));
            whatsappIntent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(whatsappIntent);
        } catch (Exception ex) {
            // Any exception from starting the intent, such as no activity being able to handle it,
            // shows this toast.
            Toast
                    .makeText(activity.getApplicationContext(), "Aplikasi belum terpasang.Silakan instal ulang!",
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
