/*
 * Shared static slots for progress-bar Handlers and a next/previous direction flag, written and
 * read across player code.
 */
package legato.com.audioplayer.util;

import android.os.Handler;

public class PlayerConstants {

	/**
	 * progressBar handler
	 */
	public static Handler PROGRESSBAR_HANDLER;
	public static Handler PROGRESSBAR_CHNAGE_HANDLER;

	public static final String NEXT = "next";
	public static final String PREVIOUS = "privous";

	public static String NEXT_PREVIOUS = "";

}
