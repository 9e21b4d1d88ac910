// Library half of the R8-merged DispatchingAction: Compose runtime, ui and material3 state writes, snapshot observer,
// semantics and graphics-layer lambdas, DataStore, coroutine cancel handles. Left out of the build; the real
// libraries do this work.
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.collection.IdentityArrayIntMap;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.input.pointer.PointerIcon;
import androidx.compose.ui.input.pointer.PointerIconService;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.core.SingleProcessDataStore;
import java.util.LinkedHashSet;

/**
 * A one-argument function whose invoke runs the body chosen by caseId against target; target must
 * have the type its case casts it to, and caseIds without a case of their own go to the default
 * branch.
 */
public final class DispatchingActionLib extends fj3 implements en2 {
    public final int caseId;
    public final Object target;

    /**
     * Takes the target first and the case number second.
     */
    public DispatchingActionLib(Object o, int i) {
        super(1);
        this.caseId = i;
        this.target = o;
    }

    /**
     * Most cases return lq7.a; cases 13 and 22 return a Boolean, 14 a Float, and 18 whatever the
     * target's own invoke returns.
     */
    @Override
    public final Object invoke(Object obj) {
        // Holds true throughout: case 13 returns it when no registry exists, and case 14 uses it
        // as the result when its two values are equal.
        boolean finalThrowBinaryAssertionFailed = true;
        switch (this.caseId) {
            case 0:
                ((Painter) this.target).onDraw((DrawScope) obj);
                return lq7.a;
            case 4:
                PointerIconService pointerIconService = (PointerIconService) this.target;
                pointerIconService.setIcon((PointerIcon) obj);
                return lq7.a;
            case 8:
                Object obj2 = obj;
                // The argument goes through ha3.n with the name value before the composition
                // records a read of it.
                ha3.n(obj2, "value");
                ((ControlledComposition) this.target).recordReadOf(obj2);
                return lq7.a;
            // Cases 10 and 11 cancel their target with a null argument.
            case 10:
                ((rf3) this.target).cancel(null);
                return lq7.a;
            case 11:
                ((tf3) this.target).cancel(null);
                return lq7.a;
            case 12:
                ((do1) this.target).dispose();
                return lq7.a;
            case 13:
                ha3.n(obj, "it");
                SaveableStateRegistry saveableStateRegistry = ((h26) this.target).c;
                // Without a SaveableStateRegistry every value counts as savable, so the result is
                // true.
                return Boolean.valueOf(saveableStateRegistry != null ? saveableStateRegistry.canBeSaved(obj) : finalThrowBinaryAssertionFailed);
            // Moves the scroll by delta plus the carried accumulator: with value 10, accumulator
            // 0.3 and delta 2.5, withAccumulator is 12.8, and if y64.m returns it unchanged,
            // consumed is 2.8; value grows by y64.Y of that, and if that is 3 the accumulator
            // becomes -0.2.
            case 14:
                float delta = ((Number) obj).floatValue();
                ScrollState scrollState = (ScrollState) this.target;
                float absolute = scrollState.getValue() + delta;
                float withAccumulator = scrollState.accumulator + absolute;
                float coerced = y64.m(withAccumulator, 0.0f, (float) scrollState.getMaxValue());
                // True only when y64.m returned withAccumulator unchanged.
                boolean notClamped = withAccumulator != coerced ? false : finalThrowBinaryAssertionFailed;
                float consumed = coerced - scrollState.getValue();
                int rounded = y64.Y(consumed);
                scrollState.setValue(scrollState.getValue() + rounded);
                // Keeps the fractional part for the next scroll
                scrollState.accumulator = consumed - rounded;
                // Returns delta itself when y64.m left the sum as it was, otherwise the consumed
                // amount.
                return Float.valueOf(!notClamped ? consumed : delta);
            case 16:
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                ha3.n(receiver, "$this$fakeSemanticsNode");
                // Sets the target role, unboxed, on the node's semantics.
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, ((Role) this.target).unbox_impl());
                return lq7.a;
            case 17:
                ((wd6) this.target).b();
                return lq7.a;
            case 18:
                ha3.n(obj, "it");
                // Ignores its argument after the ha3.n call and returns the result of the target's
                // own invoke.
                return ((ad1) this.target).invoke();
            case 19:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                ha3.n(graphicsLayerScope, "$this$null");
                androidx.compose.ui.graphics.a layer = (androidx.compose.ui.graphics.a) this.target;
                // Copies the layer's seventeen values into the scope, from scale through
                // compositing strategy, one setter each.
                graphicsLayerScope.setScaleX(layer.a);
                graphicsLayerScope.setScaleY(layer.b);
                graphicsLayerScope.setAlpha(layer.c);
                graphicsLayerScope.setTranslationX(layer.d);
                graphicsLayerScope.setTranslationY(layer.e);
                graphicsLayerScope.setShadowElevation(layer.f);
                graphicsLayerScope.setRotationX(layer.g);
                graphicsLayerScope.setRotationY(layer.h);
                graphicsLayerScope.setRotationZ(layer.i);
                graphicsLayerScope.setCameraDistance(layer.j);
                graphicsLayerScope.setTransformOrigin___ExYCQ(layer.k);
                graphicsLayerScope.setShape(layer.l);
                graphicsLayerScope.setClip(layer.m);
                graphicsLayerScope.setRenderEffect(layer.n);
                graphicsLayerScope.setAmbientShadowColor_8_81llA(layer.o);
                graphicsLayerScope.setSpotShadowColor_8_81llA(layer.p);
                graphicsLayerScope.setCompositingStrategy_aDBOjCE(layer.q);
                return lq7.a;
            case 20:
                Throwable failure = (Throwable) obj;
                // A failure is passed on to the downstream flow wrapped in m92; a null one sends
                // nothing.
                if (failure != null) {
                    ((av6) ((SingleProcessDataStore) this.target).downstreamFlow).k(null, new m92(failure));
                }
                SingleProcessDataStore.Companion companion = SingleProcessDataStore.Companion;
                // The file path leaves the active set whether or not there was a failure, and only
                // while the companion's lock is held.
                synchronized (companion.getActiveFilesLock$datastore_core()) {
                    companion.getActiveFiles$datastore_core().remove(((SingleProcessDataStore) this.target).getFile().getAbsolutePath());
                }
                return lq7.a;
            case 22:
                p62 item = (p62) obj;
                ha3.n(item, "it");
                // True when item.a and the target SnackbarData match under ha3.g.
                return Boolean.valueOf(ha3.g(item.a, (SnackbarData) this.target));
            case 23:
                // Cases 23 to 26 convert the Number argument to the state's primitive type, so an
                // int state given 2.7 stores 2; a non-Number argument throws ClassCastException.
                double value = ((Number) obj).doubleValue();
                ((SnapshotMutableDoubleStateImpl) this.target).setDoubleValue(value);
                return lq7.a;
            case 24:
                float value2 = ((Number) obj).floatValue();
                ((SnapshotMutableFloatStateImpl) this.target).setFloatValue(value2);
                return lq7.a;
            case 25:
                int value3 = ((Number) obj).intValue();
                ((SnapshotMutableIntStateImpl) this.target).setIntValue(value3);
                return lq7.a;
            case 26:
                long value4 = ((Number) obj).longValue();
                ((SnapshotMutableLongStateImpl) this.target).setLongValue(value4);
                return lq7.a;
            case 27:
                ((SnapshotMutableStateImpl) this.target).setValue(obj);
                return lq7.a;
            case 28:
                // A LinkedHashSet keeps first-insertion order and ignores an argument already
                // present.
                ha3.n(obj, "it");
                ((LinkedHashSet) this.target).add(obj);
                return lq7.a;
            default:
                // Every other caseId, such as 1, 9 or 21, records a read of the given state in the
                // observer's current scope map, unless the observer is paused.
                ha3.n(obj, "state");
                if (!((SnapshotStateObserver) this.target).isPaused) {
                    MutableVector scopeMaps = ((SnapshotStateObserver) this.target).observedScopeMaps;
                    SnapshotStateObserver observer = (SnapshotStateObserver) this.target;
                    // The update runs under observedScopeMaps' lock, so two reads cannot change
                    // the scope at the same time.
                    synchronized (scopeMaps) {
                        androidx.compose.runtime.snapshots.g scope = observer.currentMap;
                        ha3.k(scope);
                        Object target2 = scope.b;
                        ha3.k(target2);
                        int invalidated = scope.d;
                        IdentityArrayIntMap map = scope.c;
                        // The map is created only on the first read for this scope, stored in
                        // scope.c and registered through scope.f under target2; later reads reuse
                        // it.
                        if (map == null) {
                            map = new IdentityArrayIntMap();
                            scope.c = map;
                            scope.f.set(target2, map);
                        }
                        // Passes the state, the scope's d value, target2 and the map to scope.c.
                        scope.c(obj, invalidated, target2, map);
                    }
                }
                return lq7.a;
        }
    }
}
