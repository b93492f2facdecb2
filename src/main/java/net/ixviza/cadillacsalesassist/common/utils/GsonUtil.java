/*
 * Hands out one shared Gson, which JVM class initialisation creates once, on first use, through
 * the holder class.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import com.google.gson.Gson;

public class GsonUtil {
	public static Gson getInstance() {
		return GsonHolder.INSTANCE;
	}

	private static class GsonHolder {
		private static final Gson INSTANCE = new Gson();
	}
}
