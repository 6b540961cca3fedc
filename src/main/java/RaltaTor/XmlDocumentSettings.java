/*
 * Holds the version, encoding and standalone flag of an XML declaration, defaulting to 1.0, utf-8
 * and true.
 */
package RaltaTor;

public class XmlDocumentSettings extends XmlBase
{
    private String version;
    private String encoding;
    private boolean standalone;
  
    public XmlDocumentSettings() 
    {
        this.version = "1.0";
        this.encoding = "utf-8";
        this.standalone = true;
    }
    
    public XmlDocumentSettings(String version, String encoding, boolean standalone) 
    {
        this.version = version;
        this.encoding = encoding;
        this.standalone = standalone;
    }
    
    /**
     * Restores the same defaults as the no-argument constructor.
     */
    public void reset() 
    {
        this.version = "1.0";
        this.encoding = "utf-8";
        this.standalone = true;
    }
    
    public String getVersion() 
    {
        return this.version;
    }
    
    public void setVersion(String value) 
    {
        // Null becomes an empty string, so after this setter callers see "" rather than null.
        this.version = (value == null ? "" : value);
    }
    
    public String getEncoding() 
    {
        return this.encoding;
    }
    
    public void setEncoding(String value) 
    {
        this.encoding = (value == null ? "" : value);
    }
    
    public boolean isStandalone() 
    {
        return this.standalone;
    }
    
    public void setStandalone(boolean standalone) 
    {
        this.standalone = standalone;
    }
    
    public boolean isVersionEmpty() 
    {
        // True for an empty version, for example after setVersion(null).
        return this.version.length() <= 0;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        // Delegates to the superclass clone.
        return super.clone();
    }
}
