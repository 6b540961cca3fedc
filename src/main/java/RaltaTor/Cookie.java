/*
 * Holds one HTTP cookie's name, value and attributes, built either directly or by parsing a cookie
 * header through HeaderParameter. Identity rests on name, domain and path, which equals and
 * hashCode share. So a cookie with a changed value still matches its older copy.
 */
package RaltaTor;

import java.util.Objects;
import java.util.Vector;

public class Cookie extends CloneableBase {
    private String name;
    private String value;
    private String expires;
    private String domain;
    private String path;
    /**
     * parse sets this to false, and the shorter constructors set it to true.
     */
    private boolean secure;
    private boolean persistent;

    /**
     * Takes the first parsed parameter as the name and value, and looks up expires, domain and
     * path by name. Returns null when the header yields no parameters.
     */
    public static Cookie parse(String cookieHeader) {
        Vector vector = HeaderParameter.parseAll(cookieHeader);
        if (vector.size() > 0) {
            HeaderParameter nameValue = (HeaderParameter) vector.elementAt(0);
            String name = nameValue.getName();
            String value = nameValue.getValue();
            String expires = HeaderParameter.findValue(vector, "expires");
            String domain = HeaderParameter.findValue(vector, "domain");
            String path = HeaderParameter.findValue(vector, "path");
            boolean secure = HeaderParameter.hasFlag(vector, "secure");
            return new Cookie(name, value, expires, domain, path, secure, false);
        }
        return null;
    }

    /**
     * Empty strings rather than nulls let equals dereference name, domain and path on a default
     * cookie.
     */
    public Cookie() {
        this("", "", "", "", "", false, true);
    }

    public Cookie(String name, String value) {
        this(name, value, "", "", "", false, true);
    }

    public Cookie(String name, String value, String expires, String domain, String path, boolean secure, boolean persistent) {
        this.name = name;
        this.value = value;
        this.expires = expires;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.persistent = persistent;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public String getExpires() {
        return this.expires;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    public boolean equals(Object obj) {
        // A String argument matches on name alone. Value and expiry never take part in equality.
        if (obj instanceof String) {
            return this.name.equals(obj);
        }
        if (obj instanceof Cookie) {
            Cookie cookie = (Cookie) obj;
            return this.name.equals(cookie.name)
                    && this.domain.equals(cookie.domain)
                    && this.path.equals(cookie.path);
        }
        return super.equals(obj);
    }

    public int hashCode() {
        return Objects.hash(this.name, this.domain, this.path);
    }

    public String toString() {
        // Gives only name=value, without the attributes.
        return name + "=" + value;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
