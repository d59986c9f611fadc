package cn.sharesdk.framework.utils;

import java.nio.charset.StandardCharsets;

/**
 * RFC 3986 percent-encoding of the UTF-8 bytes of a string: ASCII letters, digits and the safe
 * characters stay as they are, a space becomes '+' when plusForSpace is set, and every other byte
 * becomes %XX with upper-case hex digits.
 */
public class PercentEncoder {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();
	private final String safeChars;
	private final boolean plusForSpace;

	public PercentEncoder(String safeChars, boolean plusForSpace) {
		this.safeChars = safeChars;
		this.plusForSpace = plusForSpace;
	}

	public String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			// & 0xff turns the signed byte into 0..255, so every byte of a multi-byte character
			// indexes HEX within bounds.
			int c = b & 0xff;
			if (c == ' ' && plusForSpace) {
				sb.append('+');
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| (c < 0x80 && safeChars.indexOf(c) >= 0)) {
				// The c < 0x80 test keeps bytes 0x80..0xFF out of the safe set, so they are always
				// escaped.
				sb.append((char) c);
			} else {
				// Example: 'é' is UTF-8 C3 A9 and becomes %C3%A9.
				sb.append('%').append(HEX[c >> 4]).append(HEX[c & 0xf]);
			}
		}
		return sb.toString();
	}
}
