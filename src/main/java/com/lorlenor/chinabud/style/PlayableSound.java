/*
 * A sound that can be played with a pk and a volume, or with a volume alone.
 */
package com.lorlenor.chinabud.style;

public interface PlayableSound {

	int playSound(int pk, float vol);

	void playSoundVolume(float vol);
}
