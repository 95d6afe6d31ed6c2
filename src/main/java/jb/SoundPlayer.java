package jb;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a sound of the app's raw resources, e.g. the tone of a new online order; the player is
 * released when a non-looping sound ends.
 */
public class SoundPlayer {
    private final Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(int resId, boolean loop) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(loop);
        if (!loop) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        }
        mediaPlayer.start();
    }
}
