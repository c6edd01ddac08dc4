/*
 * Encrypts a string with AES in GCM mode and packs the random IV together with the result into one
 * Base64 string; decryption reverses this. A new IV on each call means that encrypting the same
 * text twice gives different output.
 */
package quavatia.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts and decrypts text with AES/GCM under one key; the encrypted form is Base64 of a fresh
 * 12 byte IV followed by the cipher text.
 */
public class Cipher {

    private final SecretKey key;

    private final SecureRandom random = new SecureRandom();

    public String encrypt(final String data) {
        try {
            final byte[] iv = new byte[12];
            random.nextBytes(iv);
            final javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            // The output holds the cipher text followed by the 16-byte tag. For example, 5 ASCII
            // characters give 21 bytes, 33 bytes with the IV, and 44 Base64 characters.
            final byte[] encrypted = c.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(
                    ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
        } catch (final GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public String decrypt(final String data) {
        try {
            final byte[] bytes = Base64.getDecoder().decode(data);
            final javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read back from the first 12 bytes. A wrong key or altered data makes
            // doFinal throw, which surfaces as a RuntimeException.
            c.init(javax.crypto.Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, bytes, 0, 12));
            return new String(c.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (final GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    public Cipher(final SecretKey key) {
        this.key = key;
    }

}
