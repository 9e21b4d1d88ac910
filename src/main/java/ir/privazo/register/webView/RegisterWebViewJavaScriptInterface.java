/*
 * Keeps the navigator passed to the constructor in a public final field, so it cannot be replaced
 * after the bridge is created.
 */
package ir.privazo.register.webView;

import unnamed.RegisterNavigator;

/** The register web page's bridge to the app: what the page asks for goes to the register screen's navigator. */
public class RegisterWebViewJavaScriptInterface {
    public final RegisterNavigator navigator;

    public RegisterWebViewJavaScriptInterface(RegisterNavigator navigator) {
        this.navigator = navigator;
    }
}
