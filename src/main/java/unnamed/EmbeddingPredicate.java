/*
 * Java Predicate over a shared set of rules, where kind decides how the input is tested: kind 0
 * casts it to an Intent and any other kind to an Activity, and each is passed with the rules to a
 * static EmbeddingAdapter method.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.window.embedding.EmbeddingAdapter;

import java.util.Set;
import java.util.function.Predicate;

public final class EmbeddingPredicate implements Predicate {
    public final int kind;
    public final Set rules;

    public EmbeddingPredicate(Set rules, int kind) {
        this.kind = kind;
        this.rules = rules;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return EmbeddingAdapter.c(this.rules, (Intent) obj);
            // Every kind but 0 lands here, negative values included, so a non-Activity input
            // throws ClassCastException.
            default:
                return EmbeddingAdapter.b(this.rules, (Activity) obj);
        }
    }
}
