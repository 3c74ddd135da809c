/*
 * Lazily created singleton that turns the speakerphone on or off through the system AudioManager
 * taken from the application.
 */
package com.yu.huan11.audio.engine;

import android.content.Context;
import android.media.AudioManager;

import com.yu.huan11.MCApplication;

/** Routes call audio to the loudspeaker or the earpiece. */
public class VoiceEngine {
    private static VoiceEngine instance;

    public static VoiceEngine getInstance() {
        if (instance == null) {
            instance = new VoiceEngine();
        }
        return instance;
    }

    public void setSpeakerphone(boolean on) {
        // The AudioManager is looked up again on every call rather than kept in a field.
        AudioManager audioManager = (AudioManager) MCApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(on);
    }
}
