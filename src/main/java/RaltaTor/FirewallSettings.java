/*
 * Holds firewall connection settings and guards them while a connection is active: each setter for
 * authorization, host, password, port, type, user and auto-detect throws error 211 once
 * setConnected(true) has been called. Host, password, user and authorization store null as "".
 * Changing user or password rebuilds authorization from "user:password", and choosing a type can
 * fill in a default port.
 */
package RaltaTor;

public class FirewallSettings extends ConfigBase {

    // Firewall data
    private boolean connected = false;
    private String authorization = "";
    private String host = "";
    private String password = "";
    private int port = 0;
    private int type = 0;
    private String user = "";
    private boolean autoDetect = false;
    private String detectedHost = "";
    private String detectedAuth = "";
    private boolean enabled = true;

    public FirewallSettings() {

    }
    
    /**
     * Port is set before type, so an explicit port survives and a port of 0 lets setType choose
     * the default.
     */
    public FirewallSettings(String firewallHost, String firewallPassword, int firewallPort, int firewallType, String firewallUser) {
        
        setHost(firewallHost);
        setPassword(firewallPassword);
        setPort(firewallPort);
        setType(firewallType);
        setUser(firewallUser);
    }
    
    public String getAuthorization() {
        return authorization;
    }   
    public String getHost() {
        return host;
    }
    public String getPassword() {
        return password;
    }
    public int getPort() {
        return port;
    }
    public int getType() {
        return type;
    }
    public String getUser() {
        return user;
    }
    public boolean isConnected() {
        return connected;
    }
    public boolean isAutoDetect() {
        return autoDetect;
    }
    public String getDetectedHost() {
        return detectedHost;
    }
    public String getDetectedAuth() {
        return detectedAuth;
    }
    
    public void setAuthorization(String authorizationString) throws ComponentException {
        if (connected)
            throw new ComponentException(211, "Cannot change Firewall Authorization while connected.");
        // A value set here is replaced the next time setUser or setPassword runs, because both
        // call encodeCredentials.
        authorization = (authorizationString != null) ? authorizationString : "";
    }
    
    public void setHost(String hostString) {
        if (connected) 
            throw new ComponentException(211, "Cannot change Firewall Host while connected.");
        host = (hostString != null) ? hostString : "";
    }

    public void setPassword(String passwordString) {
        if (connected) 
            throw new ComponentException(211, "Cannot change Firewall Password while connected.");
        password = (passwordString != null) ? passwordString : "";
        encodeCredentials();
    }

    public void setPort(int portInt) {
        if (connected) 
            throw new ComponentException(211, "Cannot change Firewall Port while connected.");
        port = portInt;
    }

    public void setType(int typeInt) {
        if (connected) 
            throw new ComponentException(211, "Cannot change Firewall Type while connected.");
        type = typeInt;
        // The default applies only while port is still 0 and the type is nonzero: type 1 gives 80,
        // any other nonzero type gives 1080, and type 0 leaves port at 0.
        if (port == 0 && typeInt != 0)
            port = (typeInt == 1) ? 80 : 1080;
    }

    public void setUser(String userString) {
        if (connected) 
            throw new ComponentException(211, "Cannot change Firewall User while connected.");
        user = (userString != null) ? userString : "";
        encodeCredentials();
    }

    public void setAutoDetect(boolean autoDetectBool) {
        // The platform check comes first, so enabling auto-detect where it is unavailable fails
        // with 702 even when not connected; disabling never reaches that check.
        if(autoDetectBool && !PlatformUtil.isAvailable(Platform.AUTO_DETECT)) 
            throw new ComponentException(702, "Automatic firewall detection functionality is not available in android.");
        if (connected) 
            throw new ComponentException(211, "Cannot change Firewall AutoDetect while connected.");
        autoDetect = autoDetectBool;
    }

    /**
     * Unlike the guarded setters, the detected values, enabled and connected have no connected
     * check and keep null as given.
     */
    public void setDetectedHost(String detectedHostString) {
        detectedHost = detectedHostString;
    }

    public void setDetectedAuth(String detectedAuthString) {
        detectedAuth = detectedAuthString;
    }

    private void encodeCredentials() {
        // With both user and password empty, authorization is cleared rather than encoding a lone
        // colon.
        if (user.length() == 0 && password.length() == 0)
            authorization = "";
        else {
            Encoder base64Op = new Encoder(null, new Object());
            base64Op.mode = 1;
            base64Op.setOptions(65535);
            base64Op.setInput(PlatformUtil.toBytes(user + ":" + password)); 
            // An encoding failure is swallowed, and authorization takes whatever output the
            // encoder holds afterwards.
            try { base64Op.run(2); } catch(ComponentException e) {
                // Encoding failures are ignored
            }
            authorization = PlatformUtil.toText(base64Op.getOutput());
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabledBool) {
        enabled = enabledBool;
    }
    
    public void setConnected(boolean connectedBool) {
        connected = connectedBool;
    }
}
