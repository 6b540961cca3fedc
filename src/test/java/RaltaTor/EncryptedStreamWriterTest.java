package RaltaTor;

import static org.junit.Assert.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class EncryptedStreamWriterTest {

	@Test
	public void sendsEncryptedBuffer() throws Exception {
		byte[] key = "0123456789abcdef".getBytes();
		byte[] iv = "fedcba9876543210".getBytes();
		byte[] data = "buffered bytes to send".getBytes();
		Channel channel = new Channel("AES/CBC/PKCS5Padding");
		EncryptedStreamWriter w = new EncryptedStreamWriter(new CipherParams(key, iv), channel);
		w.write(data, 0, data.length);
		w.send();
		byte[] sent = channel.getOutput().toByteArray();
		// Padding makes the ciphertext longer than data (22 bytes pad to 32), so only the first
		// data.length bytes are compared.
		assertFalse(java.util.Arrays.equals(data, java.util.Arrays.copyOf(sent, data.length)));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		// Decrypting with a plain JCE cipher using the same key and IV recovers the data. This
		// shows the output is standard AES/CBC with PKCS5 padding.
		assertArrayEquals(data, c.doFinal(sent));
	}
}
