/*
 * Holds four String values returned together: token, rongtoken, neteasyid and neteasytoken, each
 * set and read through plain accessors with no checks. toString prints all four in full, so the
 * token values appear in any text built from the object.
 */
package com.pelrefen.adclub.bean.landregister;

public class CheckActiveResultBean {

    private String token;
    private String rongtoken;
    /**
     * neteasyid and neteasytoken are independent fields, and nothing here requires one to be set
     * along with the other.
     */
    private String neteasyid;
    private String neteasytoken;

    @Override
    public String toString() {
        return "CheckActiveResultBean{" +
                "token='" + token + '\'' +
                ", rongtoken='" + rongtoken + '\'' +
                ", neteasyid='" + neteasyid + '\'' +
                ", neteasytoken='" + neteasytoken + '\'' +
                '}';
    }

    public String getNeteasyid() {
        return neteasyid;
    }

    public void setNeteasyid(String neteasyid) {
        this.neteasyid = neteasyid;
    }

    public String getNeteasytoken() {
        return neteasytoken;
    }

    public void setNeteasytoken(String neteasytoken) {
        this.neteasytoken = neteasytoken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongtoken() {
        return rongtoken;
    }

    public void setRongtoken(String rongtoken) {
        this.rongtoken = rongtoken;
    }
}
