/*
 * Gathers events and their timestamps into one batch under a config. addEvent accepts an event
 * only while all events share an hour and the size total stays below the zzbg.zzi limit. It also
 * reports when the zzbg.zzj count limit is reached.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzfi;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzmp;

import java.util.ArrayList;

public final class UploadBatch {
   public zzfi.zzj config;
   public ArrayList timestamps;
   public ArrayList events;
   public long totalSize;
   public final zzmp owner;

   public UploadBatch(zzmp owner) {
      this.owner = owner;
   }

   public final void setConfig(zzfi.zzj config) {
      Preconditions.checkNotNull(config);
      this.config = config;
   }

   public final boolean addEvent(long timestamp, zzfi.zze event) {
      Preconditions.checkNotNull(event);
      if (this.events == null) {
         this.events = new ArrayList();
      }

      if (this.timestamps == null) {
         this.timestamps = new ArrayList();
      }

      // All events of a batch must fall into the same hour.
      if (!this.events.isEmpty() && ((zzfi.zze)this.events.get(0)).zzd() / 1000L / 60L / 60L != event.zzd() / 1000L / 60L / 60L) {
         // Hours compare by integer division of zzd(): 3,599,999 gives 0 and 3,600,000 gives 1, so
         // the second event is refused.
         return false;
      } else {
         long newSize = this.totalSize + (long)event.zzbw();
         zzmp owner = this.owner;
         owner.zze();
         // Reaching the limit exactly refuses the event; a negative limit becomes 0.
         if (newSize >= (long)Math.max(0, zzbg.zzi.zza((String)null))) {
            return false;
         } else {
            this.totalSize = newSize;
            this.events.add(event);
            this.timestamps.add(timestamp);
            int count = this.events.size();
            owner.zze();
            // False here means the event was kept but the batch is full; the earlier false returns
            // mean the event was refused.
            return count < Math.max(1, zzbg.zzj.zza((String)null));
         }
      }
   }
}
