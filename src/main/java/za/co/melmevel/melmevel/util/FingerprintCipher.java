/*
 * Holds the keystore, key generator and cipher that tie a symmetric key to fingerprint
 * authentication, kept in static fields shared by a single lazily created instance. getInstance()
 * supplies the three collaborators, createKey() generates a key restricted to CBC with PKCS7
 * padding under a fixed alias, createCipher() replaces the cipher with a matching AES/CBC/PKCS7
 * Cipher, and initEncryptCipher() or initDecryptCipher() binds that cipher to the stored key
 * before getCipher() hands it out. The init methods report a permanently invalidated key by
 * returning false instead of throwing.
 */
package za.co.melmevel.melmevel.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class FingerprintCipher
{

    private static FingerprintCipher instance;
    private static Cipher cipher;
    protected static KeyStore keyStore;
    protected static KeyGenerator keyGenerator;


    /**
     * Every call overwrites the three static collaborators even when the instance already exists,
     * so the most recent caller's objects are used by every holder of the instance.
     */
    public static FingerprintCipher getInstance(KeyGenerator keyGenerator, KeyStore keyStore, Cipher cipher){
        if(instance == null){
            instance = new FingerprintCipher();
        }
        setCipher(cipher);
        setKeyGenerator(keyGenerator);
        setKeyStore(keyStore);
        return instance;
    }

    public static void setCipher(Cipher cipher) {
        FingerprintCipher.cipher = cipher;
    }

    public static void setKeyGenerator(KeyGenerator keyGenerator) {
        FingerprintCipher.keyGenerator = keyGenerator;
    }

    public static void setKeyStore(KeyStore keyStore) {
        FingerprintCipher.keyStore = keyStore;
    }

    /**
     * The spec limits the key to encrypt and decrypt in CBC mode with PKCS7 padding and makes it
     * usable only after the user authenticates, which is what ties it to the fingerprint scan.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void createKey() {
        try {
            // Load the keystore
            keyStore.load(null);
            /*Initialize the KeyGenerator with the following:
            1- A String that acts as an identifier for the key that will be generated
            2- A key-purpose which defines whether the key is for encrypting data (PURPOSE_ENCRYPT) or for decrypting data (PURPOSE_DECRYPT).*/
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("MelmeVel6bf1953c-4553-4d88-b341-014263b46825",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            // Checked failures surface as an unchecked RuntimeException, so callers see a crash
            // rather than a return value.
            throw new RuntimeException(exc);
        }
    }

    public Cipher getCipher() {
        return cipher;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void createCipher() {
        try{
            // The transformation must match the block mode and padding createKey() gave the key,
            // or binding the key in the init methods fails.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7 );
        }catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs the IV produced when the data was encrypted, since CBC decryption with a different IV
     * garbles the first block. Returns false when the key was permanently invalidated or the IV is
     * rejected; other keystore and key failures throw.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initDecryptCipher(byte[] initializationVector)
    {
        try {
            // load(null) initialises the keystore without a stream; getKey() throws
            // KeyStoreException on a store that was never loaded.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("MelmeVel6bf1953c-4553-4d88-b341-014263b46825",
                    null);
            IvParameterSpec IV = new IvParameterSpec(initializationVector);
            cipher.init(Cipher.DECRYPT_MODE, key, IV);
            return true;
        } catch (KeyPermanentlyInvalidatedException keyErr) {
            keyErr.printStackTrace();
            return false;
        }
        catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException
                | InvalidKeyException e)
        {
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean initEncryptCipher()
    {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("MelmeVel6bf1953c-4553-4d88-b341-014263b46825",
                    null);
            // No IV is passed, so the cipher picks one in encrypt mode and the caller has to read
            // it with getIV() to decrypt later.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException keyErr) {
            return false;
        }
        catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException
                | InvalidKeyException e)
        {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }
}
