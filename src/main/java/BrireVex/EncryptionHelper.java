/*
 * Wraps an Encryptor with fixed settings (3DES, no hex, no output encoding, no salt, PEM key
 * format, SHA256 hashing) and exposes encryptText for it. As an EncryptionListener, it forwards
 * each log and event callback from the encryptor to an optional listener and drops the callback
 * when no listener was given.
 */
package BrireVex;

public class EncryptionHelper implements EncryptionListener {
	private Encryptor encryptor = null;
	private EncryptionListener listener = null;
	public EncryptionHelper() {
		this(null);
	}
	public EncryptionHelper(EncryptionListener listener) {
		this(listener, null);
	}
	public EncryptionHelper(EncryptionListener listener, Object key) {
			this.listener = listener;
			try {
			// The helper is always the encryptor's listener, and it is also passed as the key
			// argument when no key object is given.
			encryptor = new Encryptor(this, key != null ? key : this);
			// The initializing flag brackets the setup calls and is cleared even if setup throws
			// ComponentException, which is swallowed.
			encryptor.initializing = true;
			encryptor.setUseHex(false);
			encryptor.setEncodeOutput(false);
			encryptor.setKey(new byte[0]);
			encryptor.setUseSalt(false);
			encryptor.setAlgorithm("3DES");
			encryptor.setCipherMode(1);
			encryptor.setKeyPassword("");
			encryptor.setIV(new byte[0]);
			encryptor.setKeyString("");
			encryptor.setKeyFormat("PEM");
			encryptor.setHashAlgorithm("SHA256");
			encryptor.setVerifyMac(false);
			encryptor.setOverwrite(false);
			} catch (ComponentException e) {
			}
			encryptor.initializing = false;
			
		
	}
	
	public String encryptText(String value) {
		try {
			return encryptor.encrypt(value);
		} catch (ComponentException e) {
			// Crypto failures surface as an unchecked ComponentRuntimeException.
			throw new ComponentRuntimeException(e);
		}
	}
	
	@Override
	public void onLog(int level, String message) {
		if(listener != null) {
			listener.onLog(level, message);
		}
	}

	@Override
	public void onLogDetail(int level, String storyId, String message) {
		if(listener != null) {
			listener.onLogDetail(level, storyId, message);
		}
	}

	@Override
	public void onEvent(String userId, String orgId, String storyId, String message) {
		if(listener != null) {
			listener.onEvent(userId, orgId, storyId, message);
		}		
	}

	@Override
	public void onBinaryEvent(String userId, String orgId, String storyId, byte[] data) {
		if(listener != null) {
			listener.onBinaryEvent(userId, orgId, storyId, data);
		}		
	}
}
