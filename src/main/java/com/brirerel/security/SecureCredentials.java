package com.brirerel.security;

import java.util.Arrays;
import java.util.Objects;

public class SecureCredentials {
    private final char[] username;
    private final char[] encryptedPassword;
    private final int passwordHash;

    /**
     * Constructor taking the username and cleartext password.
     * @param username
     * @param password
     * @throws NullPointerException if either parameter is null.
     */
    public SecureCredentials(String username, char[] password) {
        Objects.requireNonNull(username);
        Objects.requireNonNull(password);
        this.username = username.toCharArray();
        this.passwordHash = Arrays.hashCode(password);
        this.encryptedPassword = Encryptor.encrypt(password);
    }


    public SecureCredentials(SecureCredentials copy){
        this.username = Arrays.copyOf(copy.username, copy.username.length);
        this.encryptedPassword = Arrays.copyOf(copy.encryptedPassword, copy.encryptedPassword.length);
        this.passwordHash = copy.passwordHash;
    }


    /**
     * This method decrypts the password.
     * @param username
     * @param encryptedPassword
     * @return SecureCredentials
     */
    public static SecureCredentials fromEncrypted(String username, String encryptedPassword){
        char[] pw = Encryptor.decrypt(encryptedPassword.toCharArray());
        SecureCredentials creds = new SecureCredentials(username, pw);
        EncryptionUtils.clean(pw);
        return creds;
    }


    /**
     * This method returns the cleartext username.
     * If you need to pass the username around in a closed
     * system, use #getEncryptedUsername().
     * @return username.
     */
    public String getUsername(){
        return new String(this.username);
    }

    public String getEncryptedPassword(){
        return new String(this.encryptedPassword);
    }

    public String getEncryptedUsername(){
        return new String(Encryptor.encrypt(this.username));
    }

    public char [] getDecryptedPassword(){
        return Encryptor.decrypt(this.encryptedPassword);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SecureCredentials)) return false;

        SecureCredentials that = (SecureCredentials) o;

        if (passwordHash != that.passwordHash) {
            return false;
        }
        return Arrays.equals(username, that.username);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(username);
        result = 31 * result + passwordHash;
        return result;
    }
}
