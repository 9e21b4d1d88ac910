/*
 * Value object with final fields for a batch of log events with request timing, client info and
 * source identifiers. equals, hashCode and toString cover the same fields plus the fixed
 * QualityOfServiceTier.DEFAULT tier.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
  public final long requestTimeMs;
  public final long requestUptimeMs;
  public final ClientInfoValue clientInfo;
  public final Integer logSource;
  public final String logSourceName;
  public final ArrayList logEvents;

  public LogRequest(
      long requestTimeMs,
      long requestUptimeMs,
      ClientInfoValue clientInfo,
      Integer logSource,
      String logSourceName,
      ArrayList logEvents) {
    this.requestTimeMs = requestTimeMs;
    this.requestUptimeMs = requestUptimeMs;
    this.clientInfo = clientInfo;
    this.logSource = logSource;
    this.logSourceName = logSourceName;
    this.logEvents = logEvents;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogRequestBase) {
      LogRequest other = (LogRequest) o;
      // logSource and logSourceName are compared null-safely, while clientInfo and logEvents must
      // be non-null or this throws NullPointerException. The lists compare element by element in
      // order.
      return this.requestTimeMs == other.requestTimeMs
          && this.requestUptimeMs == other.requestUptimeMs
          && this.clientInfo.equals(other.clientInfo)
          && (this.logSource == null
              ? other.logSource == null
              : this.logSource.equals(other.logSource))
          && (this.logSourceName == null
              ? other.logSourceName == null
              : this.logSourceName.equals(other.logSourceName))
          && this.logEvents.equals(other.logEvents)
          && QualityOfServiceTier.DEFAULT.equals(QualityOfServiceTier.DEFAULT);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and XOR-ing its hash, so field order
    // matters; null optional fields contribute 0, as equals treats two nulls as equal.
    int h = 1;
    long v = this.requestTimeMs;
    h *= 1000003;
    // A long is folded into an int by XOR-ing its high and low halves: 0x100000001 becomes
    // 0x100000000, which casts to 0.
    h ^= (int) (v ^ (v >>> 32));
    v = this.requestUptimeMs;
    h *= 1000003;
    h ^= (int) (v ^ (v >>> 32));
    h *= 1000003;
    h ^= this.clientInfo.hashCode();
    h *= 1000003;
    h ^= (this.logSource == null) ? 0 : this.logSource.hashCode();
    h *= 1000003;
    h ^= (this.logSourceName == null) ? 0 : this.logSourceName.hashCode();
    h *= 1000003;
    h ^= this.logEvents.hashCode();
    h *= 1000003;
    h ^= QualityOfServiceTier.DEFAULT.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Prints the fields in declaration order, with qosTier always shown as the default tier.
    return "LogRequest{"
        + "requestTimeMs="
        + requestTimeMs
        + ", requestUptimeMs="
        + requestUptimeMs
        + ", clientInfo="
        + clientInfo
        + ", logSource="
        + logSource
        + ", logSourceName="
        + logSourceName
        + ", logEvents="
        + logEvents
        + ", qosTier="
        + QualityOfServiceTier.DEFAULT
        + "}";
  }
}
