/*
 * Shows a two-button upload dialog when the game asks for an image. CAMERA and ALBUM each get a
 * ClearOrPickImageListener, built with 2 and 1 respectively. After the dialog is shown, the
 * buttons' layout weights are changed so the buttons share the row unevenly.
 */
package app.bridge;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class UploadDialogCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public UploadDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("UPLOAD")
                .setPositiveButton("CAMERA", new ClearOrPickImageListener(activity, 2))
                .setNegativeButton("ALBUM", new ClearOrPickImageListener(activity, 1))
                .create();
        dialog.show();

        // getButton returns the buttons only once show has built the dialog's views, so these
        // lookups must come after dialog.show().
        Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams posParams = (LinearLayout.LayoutParams) positiveBtn.getLayoutParams();
        // With weights 1 and 2, CAMERA gets one third and ALBUM two thirds of the space the
        // weights divide; the cast assumes both buttons sit in a LinearLayout.
        posParams.weight = 1.0F;
        positiveBtn.setLayoutParams(posParams);

        LinearLayout.LayoutParams negParams = (LinearLayout.LayoutParams) negativeBtn.getLayoutParams();
        negParams.weight = 2.0F;
        negativeBtn.setLayoutParams(negParams);
    }
}
