/*
 * Upgrades an existing plain socket to TLS with JSSE and runs the handshake. startSsl calls
 * wrapSocket, which builds an SSLContext for the chosen protocol from the optional key and trust
 * stores and layers an SSLSocket over the socket, then configureSocket, which picks cipher suites
 * through selectCipherSuites, optionally moves DHE suites first and sets client or server mode,
 * then doHandshake. Changing the protocol, session id or certificate source releases the session,
 * reloads certificates or resets the context only when the value actually changes. Handshake
 * completion is recorded under the shared lock, on which both the wait loop in doHandshake and
 * finishHandshake synchronize.
 */
package RaltaTor;

import java.io.IOException;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

class SslSocketHandler extends SocketBase {
    static final String[] SUPPORTED_PROTOCOLS = {"TLSv1", "TLSv1.1", "TLSv1.2", "SSLv3",
                                                 "SSLv2Hello", ""};
    static final int[] CIPHER_MASKS = {0x00c0, 0x0300, 0x0c00, 0x30, 0xc, 0x3};                                                     
    
    protected String protocol;
    protected String sessionId;
    protected boolean preferDhe;
    protected boolean useEnabledSuites;
    protected String keyManagerAlgorithm;
    protected String trustManagerAlgorithm;
    protected String keyStore;
    protected int minCipherStrength; 
    protected int enabledMask;
    protected String[] cipherSuiteFilter;
    protected CertStore keyManager;
    protected CertStore trustManager;
    protected String clientAlias;
    
    protected SocketBase parent;
    protected Socket socket;
    protected SSLSocket sslSocket;
    protected CertStore certificateSource = null;  

    SslSocketHandler(SocketBase parent, Object lock) {
        super(lock);
        this.protocol = "TLS";
        this.sessionId = "";
        this.preferDhe = false;
        this.keyManagerAlgorithm = "SunX509";
        this.trustManagerAlgorithm = this.keyManagerAlgorithm;
        this.keyStore = "";
        this.minCipherStrength = 0;
        // Defaults combine the first three CIPHER_MASKS entries, and a filter of "*" means take
        // the suites the socket offers.
        this.enabledMask = CIPHER_MASKS[0] | CIPHER_MASKS[1] | CIPHER_MASKS[2];
        this.cipherSuiteFilter = new String[] {"*"};
        this.keyManager = null;
        this.trustManager = null;
        this.clientAlias = "";
        this.parent = parent;
        // With a parent, suite selection starts from the socket's enabled suites when javaVersion
        // is at least 5.0; the no-argument constructor starts from the supported list until
        // setUseEnabledSuites changes it.
        this.useEnabledSuites = this.javaVersion >= 5.0;
    }

    SslSocketHandler() throws Exception {
        super(null);
        this.protocol = "TLS";
        this.sessionId = "";
        this.useEnabledSuites = false;
        this.preferDhe = false;
        this.keyManagerAlgorithm = "SunX509";
        this.trustManagerAlgorithm = this.keyManagerAlgorithm;
        this.keyStore = "";
        this.minCipherStrength = 0;
        this.enabledMask = CIPHER_MASKS[0] | CIPHER_MASKS[1] | CIPHER_MASKS[2];
        this.cipherSuiteFilter = new String[] {"*"};
        this.keyManager = null;
        this.trustManager = null;
        this.clientAlias = "";
        this.parent = null;
    }
    
    /**
     * Estimates key strength in bits from a suite name; only the part after "_WITH_" is inspected,
     * and a name without it scores 0.
     */
    private int cipherStrength(String suite) {
        int strength = 0;
        suite = suite.toUpperCase();
        int index = suite.indexOf("_WITH_");
        
        if(index != -1) {
           
           index += "_WITH_".length();
           String cipher = suite.substring(index);

           // Known ciphers set a base strength and advance past their name; an unknown one sets
           // index to -1 so the scan below covers the whole suite name.
           if(cipher.startsWith("FORTEZZA_CBC")) { strength = 96; index+= "FORTEZZA_CBC".length(); }
           else if(cipher.startsWith("IDEA_CBC")) { strength = 128; index+= "IDEA_CBC".length(); }
           else if(cipher.startsWith("RC2_CBC")) { index+= "RC2_CBC".length(); }
           else if(cipher.startsWith("RC4")) { index+= "RC4".length(); }
           else if(cipher.startsWith("DES40_CBC")) { strength = 40; index+= "DES40_CBC".length(); }
           else if(cipher.startsWith("DES_CBC")) { strength = 56; index+= "DES_CBC".length(); }
           else if(cipher.startsWith("3DES_EDE_CBC")) { strength = 168; index+= "3DES_EDE_CBC".length(); }
           else index = -1;    

           // The last all-digit token after that point wins: "SSL_RSA_WITH_RC4_128_MD5" scans
           // "128_MD5" and gives 128, "TLS_RSA_WITH_AES_256_CBC_SHA" scans every token and gives
           // 256, and "TLS_RSA_WITH_3DES_EDE_CBC_SHA" keeps 168 because "SHA" is not a number.
           StringTokenizer st = new StringTokenizer(suite.substring(index + 1), "_");
           while (st.hasMoreTokens()) {
                try { strength = Integer.parseInt(st.nextToken()); } catch (Exception e) { /* Ignore */ }
           }
        } 
        
        return strength;
    }
    
    private String[] selectCipherSuites() {
        
        // An empty filter, as left by setCipherSuites with an empty string, yields no suites at
        // all.
        if(cipherSuiteFilter.length == 0) {
            return cipherSuiteFilter;
        } 
        
        // Only the first filter entry is tested for "*"; otherwise the listed names are used as
        // given.
        String[] suites = cipherSuiteFilter[0].equals("*") ? (useEnabledSuites ? sslSocket.getEnabledCipherSuites() : sslSocket.getSupportedCipherSuites()) : cipherSuiteFilter;
        
        // A minimum of 0 skips scoring; otherwise suites scoring below it are dropped, so with a
        // minimum of 128 a 3DES suite (168) stays and a DES suite (56) goes.
        if(minCipherStrength != 0) {
            Vector strong = new Vector();
            for (int j = 0; j < suites.length; j++) {
                String suite = suites[j];
                int strength = cipherStrength(suite);
                if(strength >= minCipherStrength) {
                    strong.addElement(suite);
                }
            }
            return (String[]) strong.toArray(new String[strong.size()]);
        }
        return suites;
    }

    void releaseSession() {
    }

    void loadCertificates() throws TransportException {
        // The trust store follows the certificate source, which is why setSessionId and
        // setCertificateSource call this to pick up a new source.
        this.trustManager = this.certificateSource;
    }

    void resetContext() {
    }

    Object getContext() {
        return null;
    }

    void setContext(Object context) {
    }

    Object getSession() {
        return this.sslSocket == null ? null : this.sslSocket.getSession();
    }

    void wrapSocket(Socket socket, String host, boolean scampii, Object sessionID, boolean soStarttls) throws TransportException {
        try {
            SSLContext context = SSLContext.getInstance(this.protocol);
            // A null key or trust manager array makes SSLContext.init fall back to the platform
            // defaults.
            context.init(this.keyManager == null ? null : this.keyManager.getKeyManagers(this.keyManagerAlgorithm),
                    this.trustManager == null ? null : this.trustManager.getTrustManagers(this.trustManagerAlgorithm), null);
            // The final true makes closing the SSL socket also close the wrapped one; any failure,
            // including an unknown protocol name, becomes TransportException 13002.
            this.sslSocket = (SSLSocket) context.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
        } catch (Exception e) {
            throw new TransportException(13002, "Cannot create ssl socket. Cause: " + e.getMessage() + ".");
        }
    }

    protected void configureSocket(boolean useClientMode) {
        String[] suites = selectCipherSuites();
        // Moves each suite containing "_DHE_" to the front by swapping, keeping the DHE suites in
        // order while the others may be reordered: [A, D1, B, D2] becomes [D1, D2, B, A]. Names
        // with "_ECDHE_" do not contain "_DHE_" and stay put.
        if(isPreferDhe()) {
            int l = 0;
            for (int j = 0; j < suites.length; j++) {
                if(suites[j].contains("_DHE_")) {
                    if(l < j) {
                        String t = suites[l];
                        suites[l] = suites[j];
                        suites[j] = t;
                    }
                    l++;
                }
            }
        }
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < suites.length; i++) {
            s.append(suites[i]);
            if ((i + 1) < suites.length) {
                s.append("; ");
            }
        }
        log("Enabling requested cipher suites [" + s + "]");
        this.sslSocket.setEnabledCipherSuites(suites);
        this.sslSocket.setUseClientMode(useClientMode);
        // In client mode the HTTPS endpoint identification makes the handshake check the server
        // certificate against the host name given to wrapSocket.
        if (useClientMode) {
            SSLParameters p = this.sslSocket.getSSLParameters();
            p.setEndpointIdentificationAlgorithm("HTTPS");
            this.sslSocket.setSSLParameters(p);
        }
    }

    void throwPendingError() throws TransportException {
        // Clears pendingError before throwing so the same error is raised only once.
        if (this.pendingError == null) {
            return;
        }
        log(this.pendingError.getMessage());
        TransportException e = this.pendingError;
        this.pendingError = null;
        throw e;
    }

    void setProtocol(String s) {
        String old = this.protocol;
        this.protocol = TextUtil.nullToEmpty(s);
        // "*" maps to "TLS"; the context is reset only when the resulting name differs from the
        // previous one.
        if(this.protocol.equals("*")) {
            this.protocol = "TLS";
        }
        if (!this.protocol.equals(old)) {
            resetContext();
        }
    }

    String getProtocol() {
        return this.protocol;
    }

    void setPreferDhe(boolean value) {
        this.preferDhe = value;
    }

    boolean isPreferDhe() {
        return this.preferDhe;
    }

    void setUseEnabledSuites(boolean value) {
        this.useEnabledSuites = value;
    }

    boolean isUseEnabledSuites() {
        return this.useEnabledSuites;
    }

    void setSessionId(String s) throws TransportException {
        String olds = this.sessionId;
        this.sessionId = TextUtil.nullToEmpty(s);
        // Only a real change of session id releases the session, reloads certificates and resets
        // the context, in that order.
        if (!this.sessionId.equals(olds)) {
            releaseSession();
            loadCertificates();
            resetContext();
        }
    }

    String getSessionId() {
        return this.sessionId;
    }

    void setCertificateSource(CertStore s) throws TransportException {
        CertStore olds = this.certificateSource;
        this.certificateSource = s;
        // Returns early when the source is unchanged, null to null or the same object; a switch to
        // or from null or to another store releases the session, reloads certificates and resets
        // the context.
        if ((s != null || olds == null) && (s == null || s == olds)) {
            return;
        }
        releaseSession();
        loadCertificates();
        resetContext();
    }
    
    public void setKeyManager(CertStore keyManager) throws TransportException {
        this.keyManager = keyManager;
    }

    public void setClientAlias(String clientAlias) {
        this.clientAlias = clientAlias;
    }
    
    CertStore getTrustManager() {
        return this.trustManager;
    }

    void setMinCipherStrength(int minCipherStrength) {
        this.minCipherStrength = minCipherStrength;
    }

    int getMinCipherStrength() {
        return this.minCipherStrength;
    }

    void setEnabledMask(int enabledMask) {
        this.enabledMask = enabledMask;
    }

    int getEnabledMask() {
        return this.enabledMask;
    }

    void setCipherSuites(String suites) {
        StringTokenizer s;
        Vector v = new Vector();
        // The loop body is empty; the update clause adds each trimmed ";"-separated entry, so "A;
        // B" becomes ["A", "B"] and getCipherSuites rejoins them with "; ".
        for (s = new StringTokenizer(TextUtil.nullToEmpty(suites), ";"); s.hasMoreTokens(); v.addElement(s.nextToken().trim())) {
        }
        this.cipherSuiteFilter = (String[]) v.toArray(new String[v.size()]);
    }

    String getCipherSuites() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < this.cipherSuiteFilter.length; i++) {
            s.append(this.cipherSuiteFilter[i]);
            if ((i + 1) < this.cipherSuiteFilter.length) {
                s.append("; ");
            }
        }
        return s.toString();
    }
    
    Socket startSsl(Socket socket, String host, boolean clientMode, boolean waitForHandshake,
             boolean needSslAuth, boolean scampii, Object sessionID,
             boolean soStarttls) throws TransportException {
        this.socket = socket;
        this.wrapSocket(socket, host, scampii, sessionID, soStarttls);
        this.configureSocket(clientMode);
        // When getPendingResult reports a result, the socket is returned configured but without
        // the client-auth setting or a handshake.
        if(getPendingResult() != null) return this.sslSocket;
        if (!clientMode) {
            // Client authentication applies only to the server side and has to be set before the
            // handshake starts.
            this.sslSocket.setNeedClientAuth(needSslAuth);
        }
        this.doHandshake(waitForHandshake);
        return this.sslSocket;
    }
    
    private void finishHandshake(TransportException error, boolean[] handshakeFin) {
        // The flag turns later calls with the same array into no-ops; callers hold lock, which
        // notifyAll requires.
        if (handshakeFin[0]) return;
        handshakeFin[0] = true;
        if (error == null) {
            SSLSession session = this.sslSocket == null ? null : this.sslSocket.getSession();
            log("Ending handshake sequence. Negotiated SSL parameters: " + (session == null ? null : session.getCipherSuite()));
            log("Selected TLS Version: " + (session == null ? null : session.getProtocol()));     
        } else {
            log("Handshake failed. " + error.getMessage());
            // A failure is reported locally and to the parent, and onHandshakeComplete receives
            // the error either way.
            reportError(error);
            if (this.parent != null) {
                this.parent.reportError(error);
            }
        }
        onHandshakeComplete(error, this.socket, this.sslSocket);
        this.lock.notifyAll();
    }
    
    void doHandshake(boolean waitForCompletion) throws TransportException {
        final boolean[] finished = new boolean[] { false };
        String info = "Starting handshake sequence.";
        log(info);
        // With a parent the handshake runs on a new thread and this call returns at once unless
        // waiting is requested; without one it runs inline on the caller's thread.
        if(this.parent != null) {
            Thread tls = new Thread() {
                public void run() {
                    try {
                        sslSocket.startHandshake();
                        synchronized (lock) {
                            finishHandshake(null, finished);
                        }
                    } catch (IOException proto) {
                        synchronized (lock) {
                            String message = "Cannot conclude ssl handshake. Cause: " + proto.getMessage() + ".";
                            TransportException error = new TransportException(13003, message);
                            finishHandshake(error, finished);
                        }
                    }
                }
            }; tls.start();
        } else {
            try {
                sslSocket.startHandshake();
                synchronized (lock) {
                    finishHandshake(null, finished);
                }
            } catch (IOException proto) {
                synchronized (lock) {            
                    String message = "Cannot conclude ssl handshake. Cause: " + proto.getMessage() + ".";
                    finishHandshake(new TransportException(13003, message), finished);
                }
            }
        }
        // Raises any error already stored in pendingError before deciding whether to wait.
        throwPendingError();
        if(!waitForCompletion) return;
        
        // Loops until finished is set, raising a stored error on each pass: without a parent it
        // waits on lock in 100 ms steps, and with one it releases lock and lets the parent process
        // events.
        while(true) {
            synchronized(lock) {
                throwPendingError();
                if(finished[0]) break;
                if(parent == null) {
                    try {
                        lock.wait(100);
                    } catch(InterruptedException e) {
                        //Ignore 
                    }
                }
            }
            if(parent != null) {
                parent.processEvents();
            }
        }
        log("Finishing handshake sequence.");
    }
    
    protected String fingerprint(X509Certificate cert) {
        try { 
            // Digests the DER encoding of the certificate; any failure along the way yields an
            // empty string.
            return TextUtil.encode(TextUtil.digest(cert.getEncoded()));
        } catch(Exception e) {
            //Ignore
        }
        return "";
    }
       
    boolean isSslSocket(Socket socket) {
        return socket instanceof SSLSocket;
    }
    
    void checkServerCertificate(byte[] bytes, String protocol, String hostName, String hostAddress, boolean[] debug) {
    }
    
    void checkClientCertificate(byte[] bytes, String protocol, String hostName, String hostAddress, boolean[] debug) {
    }
    
    void log(String message) {
    }
    
    void onHandshakeComplete(TransportException error, Object socket, Object session) {
    }
}
