/*
 * Navigation action that carries a splash flag and a content string. The constructor stores both
 * in a map, and getArguments copies them into a Bundle for the destination. equals, hashCode and
 * toString all read through the getters and include the same two arguments.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class LoginToMultipleDeviceBottomSheetDirections implements NavDirections
{
    /**
     * Raw map keyed by argument name. The constructor always puts both keys, so the containsKey
     * checks below hold for any instance built here.
     */
    public final HashMap arguments = new HashMap<>();
    
    public LoginToMultipleDeviceBottomSheetDirections(final boolean booleanValue, final String s) {
        this.arguments.put("splash", booleanValue);
        this.arguments.put("content", s);
    }
    
    public final String getContent() {
        return (String)this.arguments.get("content");
    }
    
    public final boolean getSplash() {
        // Unboxes the stored Boolean; this relies on the constructor having put a value under
        // "splash".
        return (Boolean)this.arguments.get("splash");
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            if (LoginToMultipleDeviceBottomSheetDirections.class == otherClass) {
                LoginToMultipleDeviceBottomSheetDirections other = (LoginToMultipleDeviceBottomSheetDirections) o;
                HashMap arguments = this.arguments;
                // Key presence is compared before the values, so one instance holding a key and
                // another lacking it are never equal.
                boolean containsKey = arguments.containsKey("splash");
                HashMap otherArguments = other.arguments;
                if (containsKey != otherArguments.containsKey("splash")) {
                    return false;
                }
                if (getSplash() != other.getSplash()) {
                    return false;
                }
                if (arguments.containsKey("content") != otherArguments.containsKey("content")) {
                    return false;
                }
                // A null content equals only another null content; otherwise the strings are
                // compared with String.equals.
                if (getContent() != null ? !getContent().equals(other.getContent()) : other.getContent() != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int getActionId() {
        // A fixed action id; it also feeds hashCode, and toString prints it.
        return 2131361923;
    }
    
    @Override
    public final Bundle getArguments() {
        // A key missing from the map is left out of the Bundle rather than written as a default.
        final Bundle bundle = new Bundle();
        if (this.arguments.containsKey("splash")) {
            bundle.putBoolean("splash", (Boolean)this.arguments.get("splash"));
        }
        if (this.arguments.containsKey("content")) {
            bundle.putString("content", (String)this.arguments.get("content"));
        }
        return bundle;
    }
    
    @Override
    public final int hashCode() {
        // Example: splash true and content null give ((1 + 31) * 31 + 0) * 31 = 30752, and adding
        // the action id gives 2131392675, still within int range.
        return (((this.getSplash() ? 1 : 0) + 31) * 31 + ((this.getContent() != null) ? this.getContent().hashCode() : 0)) * 31 + this.getActionId();
    }
    
    @Override
    public final String toString() {
        return "ActionLoginFragmentToMultipleDeviceBottomSheet(actionId=" + this.getActionId() + "){splash=" + this.getSplash() + ", content=" + this.getContent() + "}";
    }
}
