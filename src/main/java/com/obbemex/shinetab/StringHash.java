/*
 * Hashes a string with the FNV-1a steps in a long; null hashes to 0.
 */
package com.obbemex.shinetab;

public class StringHash {

	static long fnv1aHash(String str) {

		long hash;

		if (str != null) {
			hash = 2166136261L;
			for (int i = 0; i < str.length(); i++)
				hash = (hash ^ str.toCharArray()[i]) * 16777619L;
		} else {
			hash = 0;
		}
		return hash;
	}
}
