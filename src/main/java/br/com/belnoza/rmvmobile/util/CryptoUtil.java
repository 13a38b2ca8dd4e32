/*
 * Encrypts and decrypts strings with Triple-DES (DESede), using a key passed as text and returning
 * ciphertext as Base64 or as lowercase hex. One Cipher, created in the constructor and usually
 * reached through getInstance(), is re-initialized in every call with a key that getSecretKey
 * builds from the key string's bytes. Every caught crypto failure is logged and turned into a null
 * result, so callers must check for null. Because no padding is applied, the input's byte length
 * must be a multiple of the 8-byte block, or doFinal fails and the method returns null.
 */
package br.com.belnoza.rmvmobile.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class CryptoUtil {

    /**
     * This is the transformation passed to Cipher.getInstance: DESede in ECB mode with no padding.
     */
    private static final String CRYPTO_TYPE = "DESede/ECB/NoPadding ";
    private static final String SECRET_KEY_TYPE = "DESede";
    /**
     * Named key strings that callers pass as the key argument of the methods below.
     */
    public final static String RMV_MOBILE_LOGIN_PASSWORD_KEY = "REPLACE_WITH_24_BYTE_KEY";
    public final static String RMV_MOBILE_PORTAL_ACCOUNT_KEY = "REPLACE_WITH_PORTAL_KEY_";
    /**
     * Every method re-initializes this Cipher before doFinal, so neither mode nor key carries over
     * from an earlier call.
     */
    private Cipher desCipher;

    private static CryptoUtil cryptoUtilInstance;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards; the
     * public constructor still allows separate instances, each with its own Cipher.
     */
    public static CryptoUtil getInstance() {
        if (cryptoUtilInstance == null) {
            cryptoUtilInstance = new CryptoUtil();
        }

        return cryptoUtilInstance;
    }


    /**
     * If the transformation cannot be obtained, the error is only logged and desCipher stays null.
     */
    public CryptoUtil() {
        try {
            // cria um cipher
            desCipher = Cipher.getInstance(CRYPTO_TYPE);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("CryptoUtil", e);
        } catch (NoSuchPaddingException e) {
            Logger.error("CryptoUtil", e);
        }
    }

    public String encrypt(String dados, String key) {

        try {

            SecretKey secretKey = this.getSecretKey(key);

            // Inicializa o Cipher com a chave
            desCipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // getBytes uses the platform default charset, so the text decides whether the length
            // fits 8-byte blocks: 8 ASCII characters make one block, while 9 make doFinal fail and
            // the method return null.
            byte[] dadosByteArray = dados.getBytes();

            byte[] textEncryptedByte = desCipher.doFinal(dadosByteArray);

            // Base64 without '=' padding, which decrypt reads back with the same flag. NO_WRAP is
            // not set, so the output can contain line breaks.
            return this.encode64(textEncryptedByte);

        } catch (IllegalBlockSizeException e) {
            Logger.error("encrypt", e);
        } catch (BadPaddingException e) {
            Logger.error("encrypt", e);
        } catch (InvalidKeyException e) {
            Logger.error("encrypt", e);
        }

        return null;

    }

    /**
     * Same steps as encrypt, but each ciphertext byte becomes two lowercase hex digits, the form
     * decryptFromHex reads back.
     */
    public String encryptToHex(String dados, String key) {

        try {

            SecretKey secretKey = this.getSecretKey(key);

            // Inicializa o Cipher com a chave
            desCipher.init(Cipher.ENCRYPT_MODE, secretKey);

            byte[] dadosByteArray = dados.getBytes();

            byte[] textEncryptedByte = desCipher.doFinal(dadosByteArray);

            return this.byteArrayToHexString(textEncryptedByte);

        } catch (IllegalBlockSizeException e) {
            Logger.error("encryptToHex", e);
        } catch (BadPaddingException e) {
            Logger.error("encryptToHex", e);
        } catch (InvalidKeyException e) {
            Logger.error("encryptToHex", e);
        }

        return null;

    }


    public String decrypt(String dados, String key) {

        try {

            SecretKey secretKey = this.getSecretKey(key);

            desCipher.init(Cipher.DECRYPT_MODE, secretKey);

            // decode64 turns the Base64 back into cipher bytes, whose count must be a multiple of
            // 8 for doFinal to succeed.
            byte textDecrypted[] = desCipher.doFinal(decode64(new String(dados)));

            // The bytes become text in the default charset, mirroring getBytes in encrypt; nothing
            // is stripped because no padding was added.
            return new String(textDecrypted);

        } catch (InvalidKeyException e) {
            Logger.error("decrypt", e);
        } catch (BadPaddingException e) {
            Logger.error("decrypt", e);
        } catch (IllegalBlockSizeException e) {
            Logger.error("decrypt", e);
        }

        return null;
    }

    public String decryptFromHex(String dados, String key) {

        try {

            byte textEncrypted[] = hexStringToByteArray(dados);

            SecretKey secretKey = this.getSecretKey(key);

            desCipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte textDecrypted[] = desCipher.doFinal(textEncrypted);

            return new String(textDecrypted);

        } catch (InvalidKeyException e) {
            Logger.error("decryptFromHex", e);
        } catch (BadPaddingException e) {
            Logger.error("decryptFromHex", e);
        } catch (IllegalBlockSizeException e) {
            Logger.error("decryptFromHex", e);
        }

        return null;
    }

    /**
     * Reads two characters per byte, high nibble first: "1f" gives (1 << 4) + 15 = 31. Non-hex
     * characters count as -1 instead of failing. An odd-length string throws
     * StringIndexOutOfBoundsException on its last character, and decryptFromHex does not catch it.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    private String byteArrayToHexString(byte[] textEncryptedByte) {

        StringBuilder hexString = new StringBuilder();
        // Masking with 0xFF maps a signed byte to 0 to 255, so -1 prints as "ff" rather than
        // "ffffffff".
        for (int i = 0; i < textEncryptedByte.length; i++) {
            // 0xFF = 11111111
            String hex = Integer.toHexString(0xFF & textEncryptedByte[i]);
            if (hex.length() < 2) {
                hex = "0" + hex; //adiciona o 0 para manter o tamanho do hexa em dois, para faciliar a decodificacao
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    @SuppressWarnings("static-access")
    private SecretKey getSecretKey(String password) {

        try {

            // DESedeKeySpec takes the first 24 bytes of the key string. A shorter key throws
            // InvalidKeyException, which is logged here, and null is returned as the key.
            DESedeKeySpec keySpec = new DESedeKeySpec(password.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory
                    .getInstance(SECRET_KEY_TYPE);

            return secretKeyFactory.generateSecret(keySpec);

        } catch (InvalidKeyException e) {
            Logger.error("getSecretKey", e);
        } catch (InvalidKeySpecException e) {
            Logger.error("getSecretKey", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("getSecretKey", e);
        }

        return null;


    }

    private byte[] decode64(String data) {
        // NO_PADDING matches encode64; the flag only changes how text is encoded.
        return Base64.decode(data, Base64.NO_PADDING);
    }

    private String encode64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_PADDING);
    }


}
