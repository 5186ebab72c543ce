/*
 * Plays one loaded SoundPool sample at equal left and right volume, once and at normal rate;
 * playSound returns the stream id with priority 1, and playSoundVolume uses priority 0.
 */
package com.lorlenor.chinabud.style;

import android.media.SoundPool;

public class SoundPoolSound implements PlayableSound {

	int soundId;
	SoundPool soundPool;

	public SoundPoolSound(SoundPool sp, int id) {
		soundId = id;
		soundPool = sp;
	}

	@Override
	public int playSound(int pk, float vol) {
		return soundPool.play(soundId, vol, vol, 1, 0, 1);
	}

	@Override
	public void playSoundVolume(float vol) {
		soundPool.play(soundId, vol, vol, 0, 0, 1);
	}

}
