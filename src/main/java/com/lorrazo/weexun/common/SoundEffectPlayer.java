/*
 * Plays short sound effects through a lazily built SoundPool whose ids are kept by name in
 * soundIds; only "new_qcent" is registered.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lorrazo.weexun.R;

import java.util.HashMap;

public final class SoundEffectPlayer {

    static HashMap soundIds;
    private static SoundPool soundPool;

    public static void init(Context context) {
        // At most five streams play at once.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap();
        int id = soundPool.load(context, R.raw.newblogtoast, 1);
        soundIds.put("new_qcent", id);
    }

    public static void playSound(Context context, String musicId) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Uses the music stream's current level as a fraction, so a level of 9 out of 15 gives 0.6
        // on both channels.
        float volume = (float) manager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
        try {
            //初始化声音池
            if (soundPool == null || soundIds == null) {
                init(context);
            }

            // An unregistered musicId makes get return null, and the exception that follows is
            // only logged.
            soundPool.play(((Integer) soundIds.get(musicId)).intValue(),
                    volume, volume, 1, 0, 1.0F);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
