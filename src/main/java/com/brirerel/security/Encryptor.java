/*
 * Keeps one shared password-based byte encryptor and uses it to turn char arrays into Base64 text
 * and back. The password is a fixed base with a caller-supplied salt spliced into it. `initialize`
 * must run before `encrypt` or `decrypt`, which otherwise throw IllegalStateException. Encryption
 * goes UTF-8 chars to bytes, encrypts them, Base64-encodes the result and returns it as US-ASCII
 * chars; decryption runs the same path in reverse. The helpers `toBytes` and `toChars` copy out
 * each converted buffer's content and zero its backing array.
 */
package com.brirerel.security;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.jasypt.contrib.org.apache.commons.codec_1_3.binary.Base64;
import org.jasypt.encryption.pbe.StandardPBEByteEncryptor;

public class Encryptor {
    /**
     * Volatile so the unsynchronized `isInitialized`, `encrypt` and `decrypt` see the instance
     * published by `initialize`.
     */
    private static volatile StandardPBEByteEncryptor encryptor;
    private static String previousSalt = "";

    public static synchronized void initialize(String salt) {

        // A repeat call with the same salt does nothing; a different salt replaces the encryptor.
        // A null salt throws NullPointerException at `salt.toCharArray()`.
        if(encryptor == null || !previousSalt.equals(salt)) {
            StandardPBEByteEncryptor newEncryptor = new StandardPBEByteEncryptor();
            newEncryptor.setAlgorithm("PBEWithMD5AndDES");
            newEncryptor.setPasswordCharArray(getEncryptionKey(salt.toCharArray()));
            newEncryptor.initialize();
            // Published only after `initialize()` completes, so readers never get a
            // half-configured encryptor.
            encryptor = newEncryptor;
            previousSalt = salt;
        }
    }

    public static boolean isInitialized() {
        return encryptor != null && encryptor.isInitialized();
    }

    // the salt is spliced into the base key after its first five characters
    private static char[] getEncryptionKey(char[] salt) {
        char[] base = new char[]{
                'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E',
                'R'
        };
        // Example: salt "ab" gives a 17-char password: the first five base chars, then 'a','b',
        // then the remaining ten base chars.
        char[] pw = new char[base.length + salt.length];
        System.arraycopy(base, 0, pw, 0, 5);
        System.arraycopy(salt, 0, pw, 5, salt.length);
        System.arraycopy(base, 5, pw, 5 + salt.length, base.length - 5);
        EncryptionUtils.clean(base);
        return pw;
    }

    public static char[] decrypt(char[] message) {
        if (!isInitialized()) {
            throw new IllegalStateException("Encryptor has not been initialized.");
        }

        // The ciphertext is Base64 text, so US-ASCII covers every valid character.
        byte[] encryptedMessageBytes = toBytes(message, "US-ASCII");
        encryptedMessageBytes = Base64.decodeBase64(encryptedMessageBytes);

        byte[] decryptedBytes = encryptor.decrypt(encryptedMessageBytes);

        char[] decryptedChars = toChars(decryptedBytes, "UTF-8");

        // clean sensitive intermediate data
        EncryptionUtils.clean(decryptedBytes);
        // Only the plaintext bytes are zeroed; these two assignments just drop references.
        encryptedMessageBytes = null;
        decryptedBytes = null;
        return decryptedChars;
    }

    public static char[] encrypt(char[] message) {
        if (!isInitialized()) {
            throw new IllegalStateException("Encryptor has not been initialized.");
        }

        byte[] messageBytes = toBytes(message, "UTF-8");
        byte[] encryptedMessage = encryptor.encrypt(messageBytes);

        // clean sensitive intermediate data
        EncryptionUtils.clean(messageBytes);

        encryptedMessage = Base64.encodeBase64(encryptedMessage);
        return toChars(encryptedMessage, "US-ASCII");
    }

    private static byte[] toBytes(char[] chars, String charset) {
        CharBuffer charBuffer = CharBuffer.wrap(chars);
        ByteBuffer byteBuffer = Charset.forName(charset).encode(charBuffer);
        // The backing array of the buffer returned by `encode` can be longer than its content, so
        // only position to limit is copied.
        byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
        // Zeroes the whole backing array, including any spare capacity past the limit.
        EncryptionUtils.clean(byteBuffer.array());
        charBuffer = null;
        byteBuffer = null;
        return bytes;
    }

    private static char[] toChars(byte[] bytes, String charset) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        CharBuffer charBuffer = Charset.forName(charset).decode(byteBuffer);
        // Same position-to-limit copy as in `toBytes`, because the decoded buffer's array may have
        // extra capacity.
        char[] chars = Arrays.copyOfRange(charBuffer.array(), charBuffer.position(), charBuffer.limit());

        // clean sensitive intermediate data
        EncryptionUtils.clean(charBuffer.array());
        charBuffer = null;
        byteBuffer = null;
        return chars;
    }
}
