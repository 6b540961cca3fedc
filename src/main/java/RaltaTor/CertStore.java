/*
 * Wraps a KeyStore and its password to build the key managers and trust managers that an SSL
 * context needs, for a given algorithm.
 */
package RaltaTor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

class CertStore
{
	private final KeyStore store;
	private final char[] password;

	CertStore(KeyStore store, char[] password)
	{
		this.store = store;
		this.password = password;
	}

	KeyManager[] getKeyManagers(String algorithm) throws GeneralSecurityException
	{
		// An unknown algorithm name throws NoSuchAlgorithmException, which is a
		// GeneralSecurityException.
		KeyManagerFactory factory = KeyManagerFactory.getInstance(algorithm);
		// The password unlocks the private keys; the trust side reads only the store's
		// certificates, so it takes no password.
		factory.init(store, password);
		return factory.getKeyManagers();
	}

	TrustManager[] getTrustManagers(String algorithm) throws GeneralSecurityException
	{
		TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
		factory.init(store);
		return factory.getTrustManagers();
	}
}
