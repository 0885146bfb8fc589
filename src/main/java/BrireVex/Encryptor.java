package BrireVex;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with the JDK's ciphers ("3DES" is DESede). With no key, the key is the hash of the
 * key password. Cipher modes: 0 CBC, 1 ECB, 2 OFB, 3 CFB; a mode that needs an IV and has none
 * uses zeros. The output is the raw bytes, one char each (ISO-8859-1): the hex, output-encoding,
 * salt, MAC, key-string and overwrite settings are kept, and only their "off" values, which the
 * helper sets, are done. Each setting changed after setup and each encryption are logged to the
 * listener.
 */
public class Encryptor extends ComponentBase {
    /**
     * Indexed by cipherMode, so only 0 to 3 are valid. Any other value throws
     * ArrayIndexOutOfBoundsException from encrypt, not a ComponentException.
     */
    private static final String[] MODES = {"CBC", "ECB", "OFB", "CFB"};

    private byte[] key = new byte[0];
    private String algorithm = "3DES";
    private int cipherMode;
    private String keyPassword = "";
    private byte[] iv = new byte[0];
    private String hashAlgorithm = "SHA256";
    private final EncryptionListener listener;

    public Encryptor(EncryptionListener listener, Object key) {
        super(key);
        this.listener = listener;
    }

    /**
     * Settings passed to set are stored by the base; encrypt reads none of them.
     */
    public void setUseHex(boolean useHex) throws ComponentException { set("UseHex", useHex); }

    public void setEncodeOutput(boolean encode) throws ComponentException { set("EncodeOutput", encode); }

    /**
     * An empty key makes encrypt derive one from the key password.
     */
    public void setKey(byte[] key) throws ComponentException { this.key = key; }

    public void setUseSalt(boolean useSalt) throws ComponentException { set("UseSalt", useSalt); }

    public void setAlgorithm(String algorithm) throws ComponentException { this.algorithm = algorithm; }

    public void setCipherMode(int mode) throws ComponentException { this.cipherMode = mode; }

    public void setKeyPassword(String password) throws ComponentException { this.keyPassword = password; }

    /**
     * With an empty IV, the non-ECB modes use a zero-filled one of the cipher's block size.
     */
    public void setIV(byte[] iv) throws ComponentException { this.iv = iv; }

    public void setKeyString(String keyString) throws ComponentException { set("KeyString", keyString); }

    public void setKeyFormat(String format) throws ComponentException { set("KeyFormat", format); }

    public void setHashAlgorithm(String name) throws ComponentException { this.hashAlgorithm = name; }

    public void setVerifyMac(boolean verify) throws ComponentException { set("VerifyMac", verify); }

    public void setOverwrite(boolean overwrite) throws ComponentException { set("Overwrite", overwrite); }

    public String encrypt(String text) throws ComponentException {
        try {
            // The JDK knows Triple DES as DESede.
            String alg = "3DES".equalsIgnoreCase(algorithm) ? "DESede" : algorithm;
            byte[] k = key;
            if (k.length == 0) {
                // Turns names such as SHA256 or sha1 into SHA-256 or SHA-1, the form MessageDigest
                // expects; other names pass unchanged.
                k = MessageDigest.getInstance(hashAlgorithm.replaceFirst("^(?i)SHA(\\d)", "SHA-$1"))
                        .digest(keyPassword.getBytes(StandardCharsets.UTF_8));
                // DESede takes a 24-byte key, so the hash is cut or padded to 24 bytes; other
                // algorithms take the whole hash.
                k = Arrays.copyOf(k, "DESede".equals(alg) ? 24 : k.length);
            }
            String mode = MODES[cipherMode];
            listener.onLog(2, "Encrypting with " + alg + "/" + mode);
            // ECB and CBC pad; OFB and CFB take any length without padding.
            Cipher cipher = Cipher.getInstance(alg + "/" + mode + "/" + ("ECB".equals(mode) || "CBC".equals(mode) ? "PKCS5Padding" : "NoPadding"));
            SecretKeySpec spec = new SecretKeySpec(k, alg);
            // ECB takes no IV; passing one makes init throw.
            if ("ECB".equals(mode)) {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
            } else {
                byte[] v = iv.length == 0 ? new byte[cipher.getBlockSize()] : iv;
                cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(v));
            }
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // ISO-8859-1 maps each byte to one char, so the bytes can be read back unchanged.
            return new String(out, StandardCharsets.ISO_8859_1);
        } catch (GeneralSecurityException e) {
            // JDK cipher errors, such as an unknown algorithm or a wrong key length, become code
            // 101.
            throw new ComponentException(101, StringUtil.getMessage(e));
        }
    }

    /** A setting changed after setup is logged to the listener. */
    @Override
    protected void changed(String name, String value) {
        // Level 2, the same level as the encryption log.
        listener.onLog(2, name + "=" + value);
    }
}
