/*
 * An analytics task that, when executed, asks the client to reset its analytics data, passing the
 * timestamp held by the base task.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdf;

public final class ResetAnalyticsTask extends AnalyticsTaskBase {
    public final zzdf client;

    public ResetAnalyticsTask(zzdf client) {
        super(client, true);
        this.client = client;
    }

    @Override
    public final void execute() {
        // checkNotNull throws NullPointerException if the field is null when the task runs.
        Preconditions.checkNotNull(this.client.i).resetAnalyticsData(this.timestamp);
    }
}
