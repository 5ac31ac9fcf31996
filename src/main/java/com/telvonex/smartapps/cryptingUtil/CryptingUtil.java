package com.telvonex.smartapps.cryptingUtil;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's symmetric cipher for the password kept in preferences and for what it exchanges with
 * the server (header Validator, payment and autopay payloads and profiles). AES in CBC mode with a
 * random IV in front of the ciphertext, as Base64 text so that it fits in XML and preferences.
 * The server uses the same key.
 */
public class CryptingUtil {

	private static final String KEY = "SmartAppsSharedKey";

	private static SecretKeySpec key() throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes("UTF-8"));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	public static String encrypt(String text) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] out = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(body, 0, out, iv.length, body.length);
		return java.util.Base64.getEncoder().encodeToString(out);
	}

	// Throws on text that is not ciphertext; AutoPayServices relies on that to keep plain answers.
	public static String decrypt(String text) throws Exception {
		byte[] in = java.util.Base64.getDecoder().decode(text.trim());
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
		return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
	}
}
