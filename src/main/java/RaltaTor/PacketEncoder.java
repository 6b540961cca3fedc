/*
 * Encrypts or decrypts a packet buffer's bytes in one doFinal call, using a given cipher
 * transformation, key and IV.
 */
package RaltaTor;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PacketEncoder
{
	static byte[] encode(PacketBuffer buffer, String transformation, byte[] key, byte[] iv, boolean decrypt) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance(transformation);
		// The key algorithm is the part before the first slash, so "AES/CBC/PKCS5Padding" uses
		// "AES".
		cipher.init(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(key, transformation.split("/")[0]), new IvParameterSpec(iv));
		return cipher.doFinal(buffer.toArray());
	}
}
