/*
 * A zero-argument function whose result depends on the variant chosen at construction. Variant 0
 * returns the password fragment's arguments bundle and throws IllegalStateException when that
 * bundle is null; any other variant returns the fragment itself.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ir.privazo.register.pass.PasswordFragment;

public final class FragmentArgumentsProvider extends LambdaBase implements ZeroArgFunction {
    /**
     * Fixed in the constructor; it selects the branch taken by every invoke call.
     */
    public final int variant;
    public final PasswordFragment fragment;

    public FragmentArgumentsProvider(PasswordFragment passwordFragment, int variant) {
        super(0);
        this.variant = variant;
        this.fragment = passwordFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                Fragment fragment = this.fragment;
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    return arguments;
                } else {
                    throw new IllegalStateException("Fragment " + fragment + " has null " + "arguments");
                }
            }
            default:
                return this.fragment;
        }
    }
}
