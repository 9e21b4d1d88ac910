/*
 * Stateless singleton implementation of RegisterProvider whose empty injectable constructor lets
 * Hilt create its single shared instance.
 */
package ir.privazo.register;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.RegisterProvider;

/**
 * The app's sign-in flow (RegisterActivity and the register sheet), as CoreModule binds it.
 */
@Singleton
public class RegisterProviderImpl implements RegisterProvider {
    @Inject
    public RegisterProviderImpl() {
    }
}
