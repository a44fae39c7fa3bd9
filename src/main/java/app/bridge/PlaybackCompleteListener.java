/*
 * Notifies the script side through the function name at index 50, with an empty argument, whenever
 * the media player finishes playing.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.telvinia.jp.cb.MainActivity;

public final class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public PlaybackCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MainActivity.nativeRuntime.callFunction(activity.functionNames.get(50), "");
    }
}
