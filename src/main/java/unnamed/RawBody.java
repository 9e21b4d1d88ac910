/*
 * Abstract body that reports its media type and length and writes its content into a sink.
 */
package unnamed;

public abstract class RawBody {
  public abstract HttpMediaType contentType();

  public abstract long contentLength();

  public abstract void writeTo(BufferedByteSink sink);
}
