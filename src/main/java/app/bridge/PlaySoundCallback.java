/*
 * Plays a one-off sound for the game. The parameter names a file and a volume, and a new
 * MediaPlayer streams that file from the resource folder under the entry URL. Each started player
 * is kept in the activity's list, and every call then sweeps that list, releasing players that are
 * no longer playing.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.telvinia.jp.cb.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class PlaySoundCallback implements INativePlayer.INativeInterface {
    public final MainActivity activity;

    public PlaySoundCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String param) {
        // Parameter format: file|volume
        String[] split = param.split("\\|");
        String filename = split[0];
        float volume = Float.parseFloat(split[1]);

        try {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(AppUtils.channel + AppUtils.getEntryUrl() + "resource/" + filename);
                // prepare is synchronous, so the call blocks until the source is ready. On failure
                // the player is released here before the exception reaches the outer catch.
                player.prepare();
            } catch (Exception e) {
                player.release();
                throw e;
            }
            player.setVolume(volume, volume);
            player.setOnCompletionListener(new PlaybackCompleteListener(activity));
            player.start();
            activity.mediaPlayers.add(player);

            // Release players that have finished
            int index = activity.mediaPlayers.size();
            // Walking from the end keeps the indices still to be visited valid while elements are
            // removed; the player just started survives as long as it is still playing.
            while (--index >= 0) {
                if (!activity.mediaPlayers.get(index).isPlaying()) {
                    activity.mediaPlayers.get(index).stop();
                    activity.mediaPlayers.get(index).release();
                    activity.mediaPlayers.remove(activity.mediaPlayers.get(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
