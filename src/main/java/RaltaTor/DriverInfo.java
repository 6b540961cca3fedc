/*
 * Holds the driver's static metadata: identity constants, the connection property catalog,
 * password key names, reserved words, filter operators, SQL capabilities and a keyed info lookup.
 * Nothing is instantiated and every member is static. Apart from the public constants, the only
 * shared state is two lazily filled caches for reserved words and operators.
 * getConnectionProperties flattens every property into one string array of fixed eleven-slot
 * groups before wrapping it in PropertyDefinitions, so a value's position within its group is what
 * gives it meaning. getInfo answers a case-insensitive key with a literal, a field, a JVM property
 * or a call into the licensing classes, and returns null for keys it does not know.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

public class DriverInfo {

    /**
     * The public constants are static but not final, so any code can reassign them at run time,
     * and every later reader sees the new value; getInfo reads productName this way.
     */
    public static String buildNumber = "7362";
    public static String driverPackage = "cdata.jdbc.sageintacct";
    public static String revision = "CTREV";
    public static String productName = "Sage Intacct";
    public static String urlPrefix = "jdbc:sageintacct:";
    public static String vendorName = "Examplesoft Corp.";
    public static String vendorWebsite = "www.examplesoft.example";
    public static String copyrightNotice = "All rights reserved.";
    public static String jarName = "cdata.jdbc.sageintacct.jar";

    /**
     * Filled on the first getOperators call and returned as is from then on; null means it has not
     * been built yet.
     */
    private static String[] operatorCache = null;
    /**
     * Filled on the first getReservedWords call; null means it has not been built yet.
     */
    private static String keywordCache = null;

    /**
     * Builds a new list and a new PropertyDefinitions on every call; unlike getOperators, nothing
     * is cached here. Each group has eleven strings in the same slot order, so the flat array
     * holds 638 entries for 58 properties, and property k starts at index 11k. Inserting or
     * removing a single value shifts every later group and mislabels all of them, so edits must
     * add or remove whole groups of eleven.
     */
    public static PropertyDefinitions getConnectionProperties() {
    	// Eleven consecutive values describe one connection property.
    	List<String> vRetVal = new ArrayList<String>();

      // Slot order, as this group shows it: 0 display name, 1 description, 2 type name, 3 allowed
      // values or empty, 4 default, 5 category, 6 a true/false flag, 7 empty, 8 "false", 9 a
      // true/false flag, 10 the key written without spaces. This first group spans indices 0 to
      // 10, so the key CompanyID sits at index 10.
      vRetVal.add("Company ID");
      vRetVal.add("The Company ID of the user who is authenticating to Intacct.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Authentication");
      // Slot six is "true" here and in the URL, User, Password, SenderID and SenderPassword
      // groups, and "false" in every other group of the list.
      vRetVal.add("true");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("CompanyID");
      vRetVal.add("Session ID");
      vRetVal.add("The session ID used to connect to Intacct.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Authentication");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("SessionID");
      vRetVal.add("URL");
      vRetVal.add("The endpoint URL used to connect to Intacct.");
      vRetVal.add("String");
      vRetVal.add("");
      // URL is the third group (k = 2), so its slots run from index 22 to 32, and this default
      // lands at index 26 = 22 + 4.
      vRetVal.add("https://api.intacct.com/ia/xml/xmlgw.phtml");
      vRetVal.add("Authentication");
      vRetVal.add("true");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("URL");
      vRetVal.add("Use Session ID");
      vRetVal.add("Set to true if connecting with a SessionID.");
      // Type names are plain strings drawn from "String", "Boolean" and, for BatchSize alone,
      // "Integer". Numeric settings such as CacheTolerance or Timeout are typed "String" and carry
      // numeric-looking text defaults.
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("Authentication");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("UseSessionID");
      vRetVal.add("User");
      vRetVal.add("The user who is authenticating to Intacct.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Authentication");
      vRetVal.add("true");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("User");
      vRetVal.add("Password");
      vRetVal.add("The password used to authenticate to Intacct.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Authentication");
      vRetVal.add("true");
      vRetVal.add("");
      vRetVal.add("false");
      // Slot nine is "true" here and in the FirewallPassword and ProxyPassword groups, and "false"
      // in every other group of the list.
      vRetVal.add("true");
      vRetVal.add("Password");
      vRetVal.add("Sender ID");
      vRetVal.add("The Web Services SenderID assigned to you by Intacct.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Authentication");
      vRetVal.add("true");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("SenderID");
      vRetVal.add("Sender Password");
      vRetVal.add("Your registered Web Services password.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Authentication");
      vRetVal.add("true");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("SenderPassword");
      vRetVal.add("Auto Cache");
      vRetVal.add("Automatically caches the results of SELECT queries into a cache database specified by either CacheLocation or both of CacheConnection and CacheProvider .");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("Caching");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("AutoCache");
      vRetVal.add("Cache Connection");
      vRetVal.add("The connection string for the cache database. This property is always used in conjunction with CacheProvider . Setting both properties will override the value set for CacheLocation for caching data.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Caching");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("CacheConnection");
      vRetVal.add("Cache Driver");
      vRetVal.add("The database driver to be used to cache data.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Caching");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("CacheDriver");
      vRetVal.add("Cache Location");
      vRetVal.add("Specifies the path to the cache when caching to a file.");
      vRetVal.add("String");
      vRetVal.add("");
      // The doubled backslashes are Java escapes, so the stored default has single backslashes;
      // the %APPDATA% token stays as literal text, and nothing in this class expands it.
      vRetVal.add("%APPDATA%\\Examplesoft\\SageIntacct Data Provider");
      vRetVal.add("Caching");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("CacheLocation");
      vRetVal.add("Cache Metadata");
      vRetVal.add("This property determines whether or not to cache the table metadata to a file store.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("Caching");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("CacheMetadata");
      vRetVal.add("Cache Tolerance");
      vRetVal.add("The tolerance for stale data in the cache specified in seconds when using AutoCache .");
      vRetVal.add("String");
      vRetVal.add("");
      // Defaults are stored as text even when numeric, so "600" here is a string, not an int.
      vRetVal.add("600");
      vRetVal.add("Caching");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("CacheTolerance");
      vRetVal.add("Offline");
      vRetVal.add("Use offline mode to get the data from the cache instead of the live source.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("Caching");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Offline");
      vRetVal.add("Firewall Type");
      vRetVal.add("The protocol used by a proxy-based firewall.");
      vRetVal.add("String");
      // Slot three holds the accepted values separated by commas, and the slot-four default, NONE,
      // is one of them. Only FirewallType, ProxyAuthScheme and ProxySSLType fill slot three; every
      // other group leaves it empty.
      vRetVal.add("NONE,TUNNEL,SOCKS4,SOCKS5");
      vRetVal.add("NONE");
      vRetVal.add("Firewall");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("FirewallType");
      vRetVal.add("Firewall Server");
      vRetVal.add("The name or IP address of a proxy-based firewall.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Firewall");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("FirewallServer");
      vRetVal.add("Firewall User");
      vRetVal.add("The user name to use to authenticate with a proxy-based firewall.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Firewall");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("FirewallUser");
      vRetVal.add("Firewall Password");
      vRetVal.add("A password used to authenticate to a proxy-based firewall.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Firewall");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("true");
      vRetVal.add("FirewallPassword");
      vRetVal.add("Firewall Port");
      vRetVal.add("The TCP port for a proxy-based firewall.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Firewall");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("FirewallPort");
      vRetVal.add("Logfile");
      vRetVal.add("A path to the log file.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Logging");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Logfile");
      vRetVal.add("Max Log File Count");
      vRetVal.add("A string specifying the maximum file count of log files. When the limit is hit, a new log is created in the same folder with the date and time appended to the end and the oldest log file will be deleted.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Logging");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("MaxLogFileCount");
      vRetVal.add("Max Log File Size");
      vRetVal.add("A string specifying the maximum size in bytes for a log file (for example, 10 MB). When the limit is hit, a new log is created in the same folder with the date and time appended to the end.");
      vRetVal.add("String");
      vRetVal.add("");
      // Size defaults are free text such as "100MB" rather than a byte count.
      vRetVal.add("100MB");
      vRetVal.add("Logging");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("MaxLogFileSize");
      vRetVal.add("Verbosity");
      vRetVal.add("The verbosity level that determines the amount of detail included in the log file.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("1");
      vRetVal.add("Logging");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Verbosity");
      vRetVal.add("Doc Par Id");
      vRetVal.add("Used to select different groups of columns exposed on Intacct. The docparid should be an object type from the Objects list, available under Platform Services.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Misc");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("DocParId");
      vRetVal.add("Minimum Column Size");
      vRetVal.add("If field size information from the Intacct API appears to be incorrect or does not match what you expect, set this value to change the field sizes received by the driver, and make them greater than or equal to this value. This connection property does not apply if Intacct returns no valid field size information at all, and only applies to columns with string data type.");
      vRetVal.add("String");
      vRetVal.add("");
      // Negative defaults, such as "-1" here and for MaxRows, are kept as text like any other
      // default.
      vRetVal.add("-1");
      vRetVal.add("Misc");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("MinimumColumnSize");
      vRetVal.add("Batch Size");
      vRetVal.add("The maximum size of each batch operation to submit.");
      // BatchSize is the only group whose type slot reads "Integer"; its default is "0".
      vRetVal.add("Integer");
      vRetVal.add("");
      vRetVal.add("0");
      // Category strings are copied verbatim and never compared in this class, so "Misc" in the
      // two groups above and "Miscellaneous" from here on are distinct values.
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("BatchSize");
      vRetVal.add("Client ID");
      vRetVal.add("The Client ID of the distributed child company to access.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ClientID");
      vRetVal.add("Connection Life Time");
      vRetVal.add("The maximum lifetime of a connection in seconds. Once the time has elapsed, the connection object is disposed.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("0");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ConnectionLifeTime");
      vRetVal.add("Connect On Open");
      vRetVal.add("This property species whether to connect to the Sage Intacct when the connection is opened.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ConnectOnOpen");
      vRetVal.add("Include Detail Aggregate");
      vRetVal.add("A boolean indicating if aggregate columns should be displayed.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("IncludeDetailAggregate");
      vRetVal.add("Locations Id");
      vRetVal.add("The Location ID of the shared child company to access.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("LocationsId");
      vRetVal.add("Max Rows");
      vRetVal.add("Limits the number of rows returned rows when no aggregation or group by is used in the query. This helps avoid performance issues at design time.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("-1");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("MaxRows");
      vRetVal.add("Other");
      vRetVal.add("These hidden properties are used only in specific use cases.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Other");
      vRetVal.add("Pagesize");
      vRetVal.add("The maximum number of results to return per page from Sage Intacct.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("1000");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Pagesize");
      vRetVal.add("Pool Idle Timeout");
      vRetVal.add("The allowed idle time for a connection before it is closed.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("PoolIdleTimeout");
      vRetVal.add("Pool Max Size");
      vRetVal.add("The maximum connections in the pool.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("100");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("PoolMaxSize");
      vRetVal.add("Pool Min Size");
      vRetVal.add("The minimum number of connections in the pool.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("1");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("PoolMinSize");
      vRetVal.add("Pool Wait Time");
      vRetVal.add("The max seconds to wait for an available connection.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("PoolWaitTime");
      vRetVal.add("Pseudo Columns");
      vRetVal.add("This property indicates whether or not to include pseudo columns as columns to the table.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("PseudoColumns");
      vRetVal.add("Readonly");
      vRetVal.add("You can use this property to enforce read-only access to Sage Intacct from the provider.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Readonly");
      vRetVal.add("Return Format As XML");
      vRetVal.add("A boolean indicating if Intacct's XML return format should be used, rather than the JSON return format. By default, the XML return format is used.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("true");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ReturnFormatAsXML");
      vRetVal.add("RTK");
      vRetVal.add("The runtime key used for licensing.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("RTK");
      vRetVal.add("SSL Server Cert");
      vRetVal.add("The certificate to be accepted from the server when connecting using TLS/SSL.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("SSLServerCert");
      vRetVal.add("Support Enhanced SQL");
      vRetVal.add("This property enhances SQL functionality beyond what can be supported through the API directly, by enabling in-memory client-side processing.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("true");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("SupportEnhancedSQL");
      vRetVal.add("Timeout");
      vRetVal.add("The value in seconds until the timeout error is thrown, canceling the operation.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("60");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Timeout");
      vRetVal.add("Use Connection Pooling");
      vRetVal.add("This property enables connection pooling.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      // Defaults keep their written case: this group and ProxyAutoDetect store "False", while the
      // other Boolean groups store "false", so any comparison that should treat them alike has to
      // ignore case.
      vRetVal.add("False");
      vRetVal.add("Miscellaneous");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("UseConnectionPooling");
      vRetVal.add("Proxy Auto Detect");
      vRetVal.add("This indicates whether to use the system proxy settings or not. This takes precedence over other proxy settings, so you'll need to set ProxyAutoDetect to FALSE in order use custom proxy settings.");
      vRetVal.add("Boolean");
      vRetVal.add("");
      vRetVal.add("False");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ProxyAutoDetect");
      vRetVal.add("Proxy Server");
      vRetVal.add("The hostname or IP address of a proxy to route HTTP traffic through.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ProxyServer");
      vRetVal.add("Proxy Auth Scheme");
      vRetVal.add("The authentication type to use to authenticate to the ProxyServer proxy.");
      vRetVal.add("String");
      // The list has six accepted values, and the default BASIC is the first of them.
      vRetVal.add("BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY");
      vRetVal.add("BASIC");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ProxyAuthScheme");
      vRetVal.add("Proxy User");
      vRetVal.add("A user name to be used to authenticate to the ProxyServer proxy.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ProxyUser");
      vRetVal.add("Proxy Password");
      vRetVal.add("A password to be used to authenticate to the ProxyServer proxy.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("true");
      vRetVal.add("ProxyPassword");
      vRetVal.add("Proxy Port");
      vRetVal.add("The TCP port the ProxyServer proxy is running on.");
      vRetVal.add("String");
      vRetVal.add("");
      // The port default is the text "80", typed String like FirewallPort, whose default is empty.
      vRetVal.add("80");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ProxyPort");
      vRetVal.add("Proxy SSL Type");
      vRetVal.add("The SSL type to use when connecting to the ProxyServer proxy.");
      vRetVal.add("String");
      vRetVal.add("AUTO,ALWAYS,NEVER,TUNNEL");
      vRetVal.add("AUTO");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ProxySSLType");
      vRetVal.add("Proxy Exceptions");
      vRetVal.add("A semicolon separated list of destination hostnames or IPs that are exempt from connecting through the ProxyServer .");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Proxy");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("ProxyExceptions");
      vRetVal.add("Location");
      vRetVal.add("A path to the directory that contains the schema files defining tables, views, and stored procedures.");
      vRetVal.add("String");
      vRetVal.add("");
      // This is the same text getDefaultLocation returns, but written as a separate literal, so a
      // change to one does not reach the other. The CacheLocation default is this path without its
      // last segment.
      vRetVal.add("%APPDATA%\\Examplesoft\\SageIntacct Data Provider\\Schema");
      vRetVal.add("Schema");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Location");
      vRetVal.add("Tables");
      vRetVal.add("This property restricts the tables reported to a subset of the available tables. For example, Tables=TableA,TableB,TableC.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Schema");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      vRetVal.add("Tables");
      vRetVal.add("Views");
      vRetVal.add("Restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC.");
      vRetVal.add("String");
      vRetVal.add("");
      vRetVal.add("");
      vRetVal.add("Schema");
      vRetVal.add("false");
      vRetVal.add("");
      vRetVal.add("false");
      vRetVal.add("false");
      // This is the key of the last group, at index 637 = 11 × 57 + 10, which makes 638 entries in
      // total.
      vRetVal.add("Views");

      // The array is sized from the list, so toArray fills it in place and no second array is
      // allocated.
      String[] vRetArray = vRetVal.toArray(new String[vRetVal.size()]);
      return new PropertyDefinitions(vRetArray);
    }
    
    /**
     * Returns the no-space keys of properties whose values are passwords. A new array is built on
     * each call, so a caller may change it without affecting anyone else. Four of the five names
     * also appear as slot-ten keys in getConnectionProperties.
     */
    public static String[] getPasswordPropertyNames() {
      List<String> vRetVal = new ArrayList<String>();

      vRetVal.add("FirewallPassword");
      vRetVal.add("OdaPassword");
      vRetVal.add("Password");
      vRetVal.add("ProxyPassword");
      vRetVal.add("SenderPassword");

      // Passing a zero-length array lets toArray allocate one of the exact size, five here.
      return vRetVal.toArray(new String[0]);
    }

	/**
	 * Returns one comma-separated string rather than an array. The cache only ever holds this
	 * literal, so the first call stores it and later calls hand back the same reference.
	 */
	public static String getReservedWords() {
		if (keywordCache == null) {
    		// The text ends with a comma. String.split(",") drops trailing empty strings, so it
    		// yields twelve words with no empty last item, while a tokenizer that keeps empties
    		// would yield thirteen.
    		keywordCache = "transactions,assignedid,limit,like,bulkinsert,bulkupdate,bulkdelete,select,insert,update,delete,replicate,";
    	}
    	return keywordCache;
	}
	
	/**
	 * Builds the thirteen operators once and then returns the same array instance on every call,
	 * so a caller that writes into it changes what every later caller sees.
	 */
	public static String[] getOperators() {
    	if (operatorCache == null) {
    		List<String> vRetVal = new ArrayList<String>();
			vRetVal.add("=");
			vRetVal.add("!=");
			vRetVal.add("<>");
			vRetVal.add("<");
			vRetVal.add("<=");
			vRetVal.add(">");
			vRetVal.add(">=");
			// Each multi-word operator is a single entry, so IS NULL counts as one operator, not
			// two tokens.
			vRetVal.add("IS NULL");
			vRetVal.add("IS NOT NULL");
			vRetVal.add("LIKE");
			vRetVal.add("NOT LIKE");
			// The logical connectives share the array with the comparison operators; callers
			// receive them in the order added here.
			vRetVal.add("AND");
			vRetVal.add("OR");

			operatorCache = vRetVal.toArray(new String[0]);
		}
		return operatorCache;
	}
	
	/**
	 * Six comma-separated statement kinds, with no trailing comma, unlike the reserved-word text.
	 */
	public static String getSqlCapabilities() {
		return "SELECT,INSERT,UPDATE,DELETE,EXEC,CACHE";
	}

	/**
	 * Each branch compares its fixed key to the argument with equalsIgnoreCase, so "version" and
	 * "VERSION" both match. A null argument matches no branch and falls through to the final null.
	 * No two keys are equal when case is ignored, so the branch order does not change any result.
	 */
	public static String getInfo(String i_oInfo) {
		if ("Product".equalsIgnoreCase(i_oInfo)) {
			return "Examplesoft JDBC Driver for Sage Intacct 2019";
		}
		else if ("Version".equalsIgnoreCase(i_oInfo)) {
			// Fixed version text; it is not assembled from buildNumber, so reassigning that field
			// leaves this answer unchanged.
			return "19.0.7362.0";
		}
		else if ("Datasource".equalsIgnoreCase(i_oInfo)) {
			// Reads the mutable field at call time, so reassigning productName changes this
			// answer.
			return productName;
		}
		else if ("NodeId".equalsIgnoreCase(i_oInfo)) {
			// Whatever the native licensing call returns is passed back unchanged.
			return LicenseNative.LIC_GETNODEID();
		}
		else if ("HelpURL".equalsIgnoreCase(i_oInfo)) {
			return "https://cdn.examplesoft.example/help/CTE/jdbc/default.htm";
		}
		else if ("SKU".equalsIgnoreCase(i_oInfo)) {
			return "CTE";
		}
		else if ("License".equalsIgnoreCase(i_oInfo)) {
			// The license description comes from LicenseManager and is returned unchanged.
			return LicenseManager.getLicenseDesc();
		}
		else if ("Location".equalsIgnoreCase(i_oInfo)) {
			// URL.getPath leaves percent escapes in place, so a space in the directory name comes
			// back as %20.
			return DriverInfo.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		}
        else if ("Environment".equalsIgnoreCase(i_oInfo)) {
            // Reports the running JVM's java.version system property, not a value stored by the
            // driver.
            return System.getProperty("java.version");
        }
		else if ("DataSyncVersion".equalsIgnoreCase(i_oInfo)) {
			return "Standard";
		}
		else if ("DataSyncCategory".equalsIgnoreCase(i_oInfo)) {
			return "Source";
		}
		else if ("AppCfg".equalsIgnoreCase(i_oInfo)) {
			// Returns an empty string rather than null, so a caller can tell this known key from
			// an unknown one.
			return "";
		}
		else if ("DefaultLocation".equalsIgnoreCase(i_oInfo)) {
			// Delegates to the private helper, which is the only source of this answer.
			return getDefaultLocation();
		}
        else if ("RealDB".equalsIgnoreCase(i_oInfo)) {
            // Returned as the text "false", not as a Boolean.
            return "false";
        }
        else if ("SNO".equalsIgnoreCase(i_oInfo)) {
            try{
                // The casts on the three null arguments fix at compile time which getSerialNumber
                // overload is called.
                return LicenseManager.getSerialNumber((boolean[]) null, (boolean[]) null, (int[]) null);
            } catch (Exception e){
                // Any exception from the serial lookup is swallowed and becomes null, the same
                // result an unknown key gives.
                return null;
            }
        }
		// Reached for any key that matches no branch, including null.
		return null;
	}

	/**
	 * Ignores its argument and returns null for every index.
	 */
	public static String getInfoByIndex(int i_iInfo) {
		return null;
	}

	/**
	 * Passes through the instance LicenseManager provides; this class keeps no reference to it.
	 */
	public static Telemetry getTelemetry() {
		return LicenseManager.getTelemetryInstance();
	}

	/**
	 * Backs the DefaultLocation key; the doubled backslashes are Java escapes, so the returned
	 * path has single backslashes.
	 */
	private static String getDefaultLocation() {
  		return "%APPDATA%\\Examplesoft\\SageIntacct Data Provider\\Schema";
  	}

}
