/*
 * Holds connection settings in four groups (auth, proxy, firewall, logging) plus a free-form
 * extras table, and checks whether the group chosen by mode has its required values. The
 * constructor calls resetSettings, so a new object starts in mode 0, for which isComplete returns
 * false; callers set mode and fill the matching group before checking. Each required value counts
 * only when it is non-null and has a length above zero.
 */
package RaltaTor;

import java.util.Hashtable;

class IntacctConnectionConfig {
	
	/**
	 * Selects which group isComplete checks: 1 is auth, 2 is proxy, 3 is firewall and 4 is
	 * logging; any other value makes isComplete return false.
	 */
	public int mode;
	public AuthSettings auth = new AuthSettings();
	public ProxySettings proxy = new ProxySettings();
	public ServiceSettings firewall = new ServiceSettings();
	public ServiceSettings logging = new ServiceSettings();
	public Hashtable extras = new Hashtable();
	
    public IntacctConnectionConfig() {
    	resetSettings();
    }
    
    /**
    Returns true if the settings required by the current mode are filled in.
    */
    public boolean isComplete() {
    	
        switch (mode) {
        case 1:

        	// Company ID, plus either a session ID or all of the login values.
        	return ((
        	((auth.companyId != null) && (auth.companyId.length > 0)) 
        	&& (((auth.sessionId != null) && (auth.sessionId.length > 0))  
        			|| 
        	   (
        	((auth.userId != null) && (auth.userId.length > 0)) 
        	&& ((auth.password != null) && (auth.password.length > 0)) 
        	&& ((auth.senderId != null) && (auth.senderId.length > 0)) 
        	&& ((auth.senderPassword != null) && (auth.senderPassword.length > 0)) 
        	   )
        	   )
        ));
        
        // The proxy group needs all five values, with no alternative set.
        case 2:
        
        	return ((
        	((proxy.server != null) && (proxy.server.length > 0)) 
        	&& ((proxy.port != null) && (proxy.port.length > 0)) 
        	&& ((proxy.authScheme != null) && (proxy.authScheme.length > 0)) 
        	&& ((proxy.user != null) && (proxy.user.length > 0)) 
        	&& ((proxy.password != null) && (proxy.password.length > 0)) 
        ));
        
        // The firewall and logging groups each need only one value.
        case 3:
        
        return ((
        ((firewall.server != null) && (firewall.server.length > 0)) 
        ));

        case 4:

        return ((
        ((logging.location != null) && (logging.location.length > 0)) 
        ));

        default:
        
        	break;
        }
        
        return false;
    }
    
    /**
    Initializes all settings to the defaults.
    */
    public void resetSettings() {

        mode = 0;

        auth = new AuthSettings();
        proxy = new ProxySettings();
        firewall = new ServiceSettings();
        logging = new ServiceSettings();
        // extras is cleared in place rather than replaced, so code holding a reference to the same
        // table sees it empty.
        extras.clear();
    }
}
