/*
 * Holds the claims of a decoded token as Gson reads them from JSON, using claim names such as nbf,
 * exp, iss, aud, sub, iat and jti, plus two name claims keyed by full URIs. Numeric claims are
 * Integer and multi-valued claims are List<String>, so an absent claim stays null. The class is
 * also a Parcelable: writeToParcel writes the sixteen fields in declaration order, using writeList
 * for the three lists and writeValue for all others, and the Parcel constructor reads them back in
 * the same order.
 */
package ir.quadebex.android.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TokenDecode implements Parcelable {

    /**
     * Gson uses this no-argument constructor when present, so the empty-string defaults of
     * givenname and surname are in place before parsing.
     */
    public TokenDecode() {
    }

    /**
     * nbf, exp, auth_time and iat are all Integer, so Gson rejects a number outside the int range,
     * and a missing claim gives null, not 0.
     */
    @SerializedName("nbf")
    @Expose
    private Integer nbf;
    @SerializedName("exp")
    @Expose
    private Integer exp;
    @SerializedName("iss")
    @Expose
    private String iss;
    /**
     * Bound as List<String>, so Gson expects a JSON array here; a token whose aud is a single
     * string fails to parse with a syntax error.
     */
    @SerializedName("aud")
    @Expose
    private List<String> aud = null;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("sub")
    @Expose
    private String sub;
    @SerializedName("auth_time")
    @Expose
    private Integer authTime;
    @SerializedName("idp")
    @Expose
    private String idp;
    @SerializedName("security_stamp")
    @Expose
    private String securityStamp;
    /**
     * The JSON key is the whole claim URI. The "" default stays only when the key is absent; an
     * explicit JSON null still sets the field to null.
     */
    @SerializedName("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/givenname")
    @Expose
    private String givenname = "";
    @SerializedName("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/surname")
    @Expose
    private String surname = "";
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("jti")
    @Expose
    private String jti;
    @SerializedName("iat")
    @Expose
    private Integer iat;
    /**
     * scope and amr are arrays like aud and start as null, so both getters return null when the
     * token lacks them.
     */
    @SerializedName("scope")
    @Expose
    private List<String> scope = null;
    @SerializedName("amr")
    @Expose
    private List<String> amr = null;

    public List<String> getAmr() {
        return amr;
    }

    public List<String> getAud() {
        return aud;
    }

    public Integer getAuthTime() {
        return authTime;
    }

    public String getClientId() {
        return clientId;
    }

    public Integer getExp() {
        return exp;
    }

    public String getGivenname() {
        return givenname;
    }

    public Integer getIat() {
        return iat;
    }

    public String getIdp() {
        return idp;
    }

    public String getIss() {
        return iss;
    }

    public String getJti() {
        return jti;
    }

    public String getName() {
        return name;
    }

    public Integer getNbf() {
        return nbf;
    }

    public List<String> getScope() {
        return scope;
    }

    public String getSecurityStamp() {
        return securityStamp;
    }

    public String getSub() {
        return sub;
    }

    public String getSurname() {
        return surname;
    }

    public void setAmr(List<String> amr) {
        this.amr = amr;
    }

    public void setAud(List<String> aud) {
        this.aud = aud;
    }

    public void setAuthTime(Integer authTime) {
        this.authTime = authTime;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setExp(Integer exp) {
        this.exp = exp;
    }

    public void setGivenname(String givenname) {
        this.givenname = givenname;
    }

    public void setIat(Integer iat) {
        this.iat = iat;
    }

    public void setIdp(String idp) {
        this.idp = idp;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNbf(Integer nbf) {
        this.nbf = nbf;
    }

    public void setScope(List<String> scope) {
        this.scope = scope;
    }

    public void setSecurityStamp(String securityStamp) {
        this.securityStamp = securityStamp;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }


    /**
     * Each list is rebuilt into a new ArrayList before readList, so a list that was null when
     * written reads back as an empty list, while null string and Integer fields read back as null.
     * The read order must match writeToParcel exactly: nbf, exp, iss, aud, clientId, sub,
     * authTime, idp, securityStamp, givenname, surname, name, jti, iat, scope, amr.
     */
    protected TokenDecode(Parcel in) {
        nbf = (Integer) in.readValue(Integer.class.getClassLoader());
        exp = (Integer) in.readValue(Integer.class.getClassLoader());
        iss = (String) in.readValue(String.class.getClassLoader());
        aud = new ArrayList<>();
        in.readList(aud, String.class.getClassLoader());
        clientId = (String) in.readValue(String.class.getClassLoader());
        sub = (String) in.readValue(String.class.getClassLoader());
        authTime = (Integer) in.readValue(Integer.class.getClassLoader());
        idp = (String) in.readValue(String.class.getClassLoader());
        securityStamp = (String) in.readValue(String.class.getClassLoader());
        givenname = (String) in.readValue(String.class.getClassLoader());
        surname = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        jti = (String) in.readValue(String.class.getClassLoader());
        iat = (Integer) in.readValue(Integer.class.getClassLoader());
        scope = new ArrayList<>();
        in.readList(scope, String.class.getClassLoader());
        amr = new ArrayList<>();
        in.readList(amr, String.class.getClassLoader());
    }

    public static final Creator<TokenDecode> CREATOR = new Creator<TokenDecode>() {
        @Override
        public TokenDecode createFromParcel(Parcel in) {
            return new TokenDecode(in);
        }

        @Override
        public TokenDecode[] newArray(int size) {
            return new TokenDecode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added here must be written at the same position the Parcel constructor reads it
     * from, and with the matching call: writeList pairs with readList, and writeValue pairs with
     * readValue.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(nbf);
        parcel.writeValue(exp);
        parcel.writeValue(iss);
        parcel.writeList(aud);
        parcel.writeValue(clientId);
        parcel.writeValue(sub);
        parcel.writeValue(authTime);
        parcel.writeValue(idp);
        parcel.writeValue(securityStamp);
        parcel.writeValue(givenname);
        parcel.writeValue(surname);
        parcel.writeValue(name);
        parcel.writeValue(jti);
        parcel.writeValue(iat);
        parcel.writeList(scope);
        parcel.writeList(amr);
    }
}
