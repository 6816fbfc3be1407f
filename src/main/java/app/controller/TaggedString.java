/*
 * Pairs a string with a kind tag for printing, and offers a static MD5 hex helper.
 */
package app.controller;

import com.ironsource.c9_2;

import java.security.MessageDigest;

public final class TaggedString {

	public final int kind;
	public String value;

	public TaggedString(
		String string
	) {
		kind = 1;
		value = string;
	}

	public TaggedString() {
		kind = 0;
	}

	@Override
	public final String toString() {
		// Kind 1 prints the value in angle brackets, so abc becomes <abc>; kind 0 uses Object's
		// default text.
		switch (kind) {
			case 1:
				return "<" + value + ">";
			default:
				return super.toString();
		}
	}

	public static String md5Hash(
		String string
	) {
		// c9_2.a is tried first. The local digest runs only if that throws, and if the digest
		// fails too, for example on a null string, the result is empty.
		try {
			return c9_2.a(string);
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(string.getBytes());

			byte[] digest = messageDigest.digest();

			StringBuilder stringBuilder = new StringBuilder();

			String hex;
			int hexLength;

			for (byte b : digest) {
				hex = Integer.toHexString(b & 0xFF);

				hexLength = hex.length();

				// Pads single digits: byte 0x0A gives a, written 0a, so the 16 digest bytes always
				// yield 32 characters.
				if (hexLength < 2) {
					hex = "0".concat(hex);
				}

				stringBuilder.append(hex);
			}

			return stringBuilder.toString();
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return "";
	}
}
