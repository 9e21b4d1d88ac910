package unnamed;

import java.io.IOException;

/**
 * Decodes source data into a resource.
 */
public interface ResourceDecoder {

  /**
   * Returns {@code true} if this decoder can decode the given source.
   *
   * @param source The source of the data.
   * @param options Options for decoding.
   */
  boolean canDecode(Object source, DecodeOptions options) throws IOException;

  /**
   * Returns a decoded resource.
   *
   * @param source The source of the data.
   * @param width The requested width.
   * @param height The requested height.
   * @param options Options for decoding.
   */
  DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException;
}
