package RaltaTor;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.BeforeClass;
import org.junit.Test;

public class SslSocketHandlerTest {

	static final char[] PASSWORD = "changeit".toCharArray();
	static KeyStore store;

	@BeforeClass
	public static void makeCertificate() throws Exception {
		File file = new File(System.getProperty("java.io.tmpdir"), "tls" + System.nanoTime() + ".p12");
		file.deleteOnExit();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-validity", "2",
				"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "changeit").inheritIO().start();
		assertEquals(0, p.waitFor());
		store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			store.load(in, PASSWORD);
		}
	}

	static SSLServerSocket echoServer() throws Exception {
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(store, PASSWORD);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		SSLServerSocket server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (Socket s = server.accept()) {
				int b = s.getInputStream().read();
				s.getOutputStream().write(b + 1);
				s.getOutputStream().flush();
			} catch (Exception ignored) {
			}
		}).start();
		return server;
	}

	@Test
	public void handshakesAndCarriesData() throws Exception {
		try (SSLServerSocket server = echoServer()) {
			SslSocketHandler h = new SslSocketHandler();
			h.setCertificateSource(new CertStore(store, PASSWORD));
			h.setMinCipherStrength(256);
			Socket s = h.startSsl(new Socket("127.0.0.1", server.getLocalPort()), "127.0.0.1", true, true, false, false, null, false);
			String[] suites = ((SSLSocket) s).getEnabledCipherSuites();
			assertTrue(suites.length > 0);
			for (String suite : suites)
				assertTrue(suite, suite.contains("_256"));
			OutputStream out = s.getOutputStream();
			out.write(41);
			out.flush();
			assertEquals(42, s.getInputStream().read());
			s.close();
		}
	}

	@Test
	public void cipherSuitesAndFailedHandshake() throws Exception {
		SslSocketHandler h = new SslSocketHandler();
		h.setCipherSuites(" TLS_AES_128_GCM_SHA256 ;TLS_AES_256_GCM_SHA384");
		assertEquals("TLS_AES_128_GCM_SHA256; TLS_AES_256_GCM_SHA384", h.getCipherSuites());
		h.setCipherSuites("*");
		try (SSLServerSocket server = echoServer()) {
			h.startSsl(new Socket("127.0.0.1", server.getLocalPort()), "127.0.0.1", true, true, false, false, null, false);
			fail();
		} catch (TransportException e) {
			assertEquals(13003, e.getErrorCode());
		}
		h.setCertificateSource(new CertStore(store, PASSWORD));
		try (SSLServerSocket server = echoServer()) {
			h.startSsl(new Socket("127.0.0.1", server.getLocalPort()), "localhost", true, true, false, false, null, false);
			fail();
		} catch (TransportException e) {
			assertEquals(13003, e.getErrorCode());
		}
	}

	@Test
	public void preferDhePutsTheDheSuitesFirstInTheirOrder() throws Exception {
		SslSocketHandler h = new SslSocketHandler();
		h.sslSocket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
		h.setCipherSuites("TLS_DHE_RSA_WITH_AES_256_GCM_SHA384;TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256;TLS_DHE_RSA_WITH_AES_128_GCM_SHA256");
		h.setPreferDhe(true);
		h.configureSocket(true);
		assertArrayEquals(new String[] { "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384", "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
				"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256" }, h.sslSocket.getEnabledCipherSuites());
	}

	@Test(timeout = 10000)
	public void handshakeUnderAParentWithItsLockOrAnother() throws Exception {
		SocketBase parent = new SocketBase(null) {
		};
		for (Object lock : new Object[] { parent.lock, new Object() }) {
			try (SSLServerSocket server = echoServer()) {
				SslSocketHandler h = new SslSocketHandler(parent, lock);
				h.setCertificateSource(new CertStore(store, PASSWORD));
				Socket s = h.startSsl(new Socket("127.0.0.1", server.getLocalPort()), "127.0.0.1", true, true, false, false, null, false);
				assertNotNull(((SSLSocket) s).getSession().getCipherSuite());
				s.close();
			}
		}
	}
}
