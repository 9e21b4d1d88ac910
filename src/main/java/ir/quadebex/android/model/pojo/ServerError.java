/*
 * Carries an error body from the server after Gson parses it, and passes it between components as
 * a Parcelable. Gson fills the error/error_description pair, a title/status/detail/instance set
 * and a nested Errors list, and plain getters and setters expose each field. writeToParcel and the
 * Parcel constructor move all nine fields in one fixed order. Any key missing from the JSON leaves
 * its field null, so callers must null-check every getter.
 */
package ir.quadebex.android.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerError implements Parcelable {

    @SerializedName("error")
    @Expose
    private String error = null;
    @SerializedName("error_description")
    @Expose
    private String errorDescription = null;
    @SerializedName("CustomGrant")
    @Expose
    private String customGrant = null;
    @SerializedName("message")
    @Expose
    private String message = null;
    @SerializedName("title")
    @Expose
    private String title = null;
    /**
     * Integer rather than int, so a body with no status gives null instead of 0; unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status = null;
    @SerializedName("detail")
    @Expose
    private String detail = null;
    @SerializedName("instance")
    @Expose
    private String instance = null;
    /**
     * Gson parses this nested object with the same annotations, so validation messages arrive as
     * errors.getDomainValidations(), and errors is null when the key is absent.
     */
    @SerializedName("errors")
    @Expose
    private Errors errors = null;


    public String getCustomGrant() {
        return customGrant;
    }

    public String getDetail() {
        return detail;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public Errors getErrors() {
        return errors;
    }

    public String getInstance() {
        return instance;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCustomGrant(String customGrant) {
        this.customGrant = customGrant;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads must follow exactly the order used in writeToParcel (error, errorDescription,
     * customGrant, message, title, status, detail, instance, errors). If one method is reordered
     * without the other, every later value lands in the wrong field or fails its cast.
     */
    protected ServerError(Parcel in) {
        error = (String) in.readValue(String.class.getClassLoader());
        errorDescription = (String) in.readValue(String.class.getClassLoader());
        customGrant = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        detail = (String) in.readValue(String.class.getClassLoader());
        instance = (String) in.readValue(String.class.getClassLoader());
        // writeValue stores Errors as a Parcelable under its class name, and readValue rebuilds it
        // through Errors.CREATOR, so this loader must be able to load Errors.
        errors = (Errors) in.readValue(Errors.class.getClassLoader());
    }

    public static final Creator<ServerError> CREATOR = new Creator<ServerError>() {
        @Override
        public ServerError createFromParcel(Parcel in) {
            return new ServerError(in);
        }

        @Override
        public ServerError[] newArray(int size) {
            return new ServerError[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue writes a type tag before each value, so null fields survive the round trip as
     * null instead of breaking the read order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(error);
        parcel.writeValue(errorDescription);
        parcel.writeValue(customGrant);
        parcel.writeValue(message);
        parcel.writeValue(title);
        parcel.writeValue(status);
        parcel.writeValue(detail);
        parcel.writeValue(instance);
        parcel.writeValue(errors);
    }

    /**
     * Gson calls this no-argument constructor when one exists, so the null field initialisers run
     * before parsed values are set.
     */
    public ServerError() {

    }
}
