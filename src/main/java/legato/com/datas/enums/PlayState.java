/*
 * The three playback states a player can be in.
 */
package legato.com.datas.enums;

public enum PlayState {
	PLAYING, PAUSE, IDLE
}
