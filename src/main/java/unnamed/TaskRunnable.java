/*
 * Runnable that carries one of two deferred jobs, chosen by which constructor is used. The zzfp
 * constructor sets mode 0, which builds a compact log entry and hands it to the persisted config's
 * error recorder. The ResponseCallback constructor sets mode 1, which passes the stored response
 * parts to that callback. The fields are shared between modes, so level holds a log level or a
 * response status, and source holds a zzfp or a header map.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfp;
import com.google.android.gms.measurement.internal.zzgf;
import com.google.android.gms.measurement.internal.zzhd;

import java.io.IOException;
import java.util.Map;

public final class TaskRunnable implements Runnable {
   public final int mode;
   public final int level;
   public final String message;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;
   public final Object source;

   public TaskRunnable(zzfp source, int level, String message, Object arg1, Object arg2, Object arg3) {
   	  this.mode = 0;
      this.level = level;
      this.message = message;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.source = source;
   }

   @Override
   public void run() {
      // mode 0 records a log entry in the persisted config, mode 1 delivers a network response
      switch(this.mode) {
      case 0:
      {
         zzfp source = (zzfp) this.source;
         PersistedConfig config = ((zzhd) source.a_3).zzn();
         // Without an initialized config nothing is recorded, and a single line is written to
         // logcat at priority 6 (ERROR).
         if (!config.initialized) {
            Log.println(6, source.v(), "Persisted config not initialized. Not logging error/warn");
         } else {
            // The source char and the version are computed once and cached on source, so later
            // entries reuse them.
            if (source.c == 0) {
               if (source.zze().zzy()) {
                  source.c = 'C';
               } else {
                  source.c = 'c';
               }
            }

            if (source.d < 0L) {
               source.d = 84002L;
            }

            // level indexes into this 9-character string, so it must be 0 to 8 or charAt throws;
            // level 6 gives 'E'.
            char levelChar = "01VDIWEA?".charAt(this.level);
            char sourceChar = source.c;
            long version = source.d;
            String formatted = zzfp.q(true, this.message, this.arg1, this.arg2, this.arg3);
            // The prefix is "2", the level char, the source char and the version, for example
            // "2EC84002". StringUtils.appendAndBuild joins that prefix to the formatted text with
            // ":".
            String entry = StringUtils.appendAndBuild((new StringBuilder("2")).append(levelChar).append(sourceChar).append(version), ":", formatted);
            // Oversized entries are replaced by at most the first 1024 characters of the raw message,
            // which drops the prefix and formatted arguments.
            if (entry.length() > 1024) {
               entry = this.message.substring(0, Math.min(1024, this.message.length()));
            }

            zzgf recorder = config.errorRecorder;
            // When the recorder is null, the entry is dropped without any log output.
            if (recorder != null) {
               recorder.zza(entry, 1L);
            }
         }
         return;
      }
      default:
      {
         int status = this.level;
         // arg2 must be an IOException or null, arg3 a byte array and source a Map, as the mode-1
         // constructor's parameter types ensure.
         IOException error = (IOException)this.arg2;
         ((ResponseCallback)this.arg1).onResponse(this.message, status, error, (byte[])this.arg3, (Map)this.source);
         return;
      }
   }

   }

   public TaskRunnable(String message, ResponseCallback arg1, int level, IOException arg2, byte[] arg3, Map source) {
   	  this.mode = 1;
      // A null callback fails here at construction rather than later in run.
      Preconditions.checkNotNull(arg1);
      this.arg1 = arg1;
      this.level = level;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.message = message;
      this.source = source;
   }
}
