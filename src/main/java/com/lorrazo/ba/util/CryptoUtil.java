/*
 * Static helpers for random alphanumeric strings, MD5 digests of bytes or files, uppercase hex
 * conversion and DESede encryption. encodeString builds a fresh 24-byte key from random characters
 * and a timestamp, encrypts with it and hides the key's hex inside the hex cipher text.
 * decodeString splits the same layout apart, so the two methods must change together.
 */
package com.lorrazo.ba.util;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
	/**
	 * Random-key hex characters taken per round. They add up to 31, and with segmentSizes' 17
	 * timestamp digits they make a 48-character key.
	 */
	private static byte[] segmentLengths = { 1, 3, 5, 7, 9, 2, 4 };
	private static byte[] segmentSizes = { 1, 3, 3, 3, 3, 1, 3 };
	private static String cipherAlgorithm = "DESede";
	private static String charsetName = "UTF-8";

	/**
	 * Draws codes from 32 to 125 and redraws until the code is an ASCII digit, uppercase letter or
	 * lowercase letter. A length of 0 gives an empty string.
	 */
	public static String randomAlnum(int length) {
		Random random = new Random();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int j;
			do {
				j = Math.abs(random.nextInt()) % 94 + 32;
			} while (((j < 48) || (j > 57))
					&& ((j < 65) || (j > 90))
					&& ((j < 97) || (j > 122)));
			buffer.append((char) j);
		}
		return buffer.toString();
	}

	/**
	 * Returns the file's MD5 as uppercase hex, or null after printing the stack trace if opening,
	 * reading or hashing fails.
	 */
	public static String md5File(String path) {
		try {
			FileInputStream input = new FileInputStream(path);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[65536];
			int i;
			while ((i = input.read(buffer)) > 0)
				digest.update(buffer, 0, i);
			input.close();
			String hex = toHex(digest.digest());
			return hex;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String encrypt(String text, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Only the first 24 characters are kept, and they become key bytes in the platform default
		// charset.
		key = key.length() > 24 ? key.substring(0, 24)
				: key;
		return encryptWithKey(text, key.getBytes());
	}

	private static String encryptWithKey(String text, byte[] keyBytes)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(cipherAlgorithm);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, cipherAlgorithm);
		// Mode 1 is Cipher.ENCRYPT_MODE. The text is encoded as UTF-8, and the result comes back
		// as uppercase hex.
		cipher.init(1, keySpec);
		return toHex(cipher.doFinal(text.getBytes(charsetName)));
	}

	public static String md5(byte[] bytes) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(bytes);
			return toHex(digest.digest());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		int i = 0;
		while (i < bytes.length) {
			// Masking with 0xFF maps negative bytes to 0 to 255, and single digits get a leading
			// zero, so 0x0A gives "0A".
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1)
				buffer.append("0" + hex);
			else
				buffer.append(hex);
			i += 1;
		}
		return buffer.toString().toUpperCase();
	}

	public static byte[] hexToBytes(String hex) {
		// Reads two characters per byte, so "0AFF" gives {0x0A, (byte) 0xFF}. With an odd length
		// the last character is ignored.
		byte[] bytes = new byte[hex.length() / 2];
		int i = 0;
		while (i < bytes.length) {
			bytes[i] = (byte) (Integer.parseInt(hex
					.substring(i << 1, (i << 1) + 2), 16) & 0xFF);
			i += 1;
		}
		return bytes;
	}

	public static String encodeString(String str) {
		if (str == null)
			return str;

		// Strings with the marker, or already 48 or more characters long, count as encoded and are
		// not encrypted again. Empty strings come back unchanged.
		if (str.startsWith("[ENC]"))
			return str.substring(5);
		else if (str.length() >= 48)
			return str;

		try {
			if (str.length() == 0)
				return str;

			if (str == null)
				return str;

			if (str.length() < 48 || !str.startsWith("[ENC]")) {
				String secretKey = randomAlnum(24);
				secretKey = toHex(secretKey.getBytes());
				String tempUUID = new SimpleDateFormat("yyyyMMddHHmmssSSS",
						Locale.US).format(new Date()).toString();
				int i = 0;

				// 48 hex chars: random key segments interleaved with timestamp digits
				String key = "";
				int m = 0;
				int timeOffset = 0;

				while (i < segmentLengths.length) {
					key = key + secretKey.substring(m, m + segmentLengths[i]);
					m += segmentLengths[i];
					key = key + tempUUID.substring(timeOffset, timeOffset + segmentSizes[i]);
					timeOffset += segmentSizes[i];
					i++;
				}

				// the key is embedded around the two halves of the cipher text
				str = encryptWithKey(str, hexToBytes(key));
				// Example: 8 cipher bytes give 16 hex characters, so the 64-character result holds
				// key 0 to 8, cipher 8 to 16, key 16 to 24, cipher 24 to 32 and key 32 to 64.
				str = "[ENC]" + key.substring(0, 8) + str.substring(0,str.length() / 2) + key.substring(8, 16)
						+ str.substring(str.length() / 2) + key.substring(16);

			}

			// The marker is stripped before returning, and decodeString accepts input with or
			// without it. Any exception leaves str as it stood when thrown.
			if (str.startsWith("[ENC]"))
				str = str.substring(5);
			
		} catch (Exception e) {

		}
		return str;
	}

	public static String decodeString(String str) {
		if (str == null || str.length() < 48)
			return str;
		if (str.startsWith("[ENC]"))
			str = str.substring(5);
		// With n as the length minus 48 (the cipher hex length), the key is rebuilt from 0 to 8,
		// 8+n/2 to 16+n/2, and 16+n to the end.
		String tempKey = str.substring(0, 8)
				+ str.substring(8 + (str.length() - 48) / 2, 16
						+ (str.length() - 48) / 2) + str.substring(16 + (str.length() - 48));
		str = str.substring(8, 8 + (str.length() - 48) / 2)
				+ str.substring(16 + (str.length() - 48) / 2, 16
						+ (str.length() - 48));
		try {
			byte[] keyArr = hexToBytes(tempKey);
			Cipher cipher = Cipher.getInstance(cipherAlgorithm);
			SecretKeySpec key = new SecretKeySpec(keyArr, cipherAlgorithm);
			// Mode 2 is Cipher.DECRYPT_MODE. Any failure here becomes a CtRuntimeException
			// carrying the cause's message.
			cipher.init(2, key);
			str = new String(cipher.doFinal(hexToBytes(str)), charsetName);
		}catch (Exception e) {
			throw new CtRuntimeException(e.getMessage());
		}
		return str;
	}
}
