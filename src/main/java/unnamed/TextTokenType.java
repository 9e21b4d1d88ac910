/*
 * Lists the five token kinds a piece of text can be tagged with.
 */
package unnamed;

public enum TextTokenType {
  Paragraph,
  Span,
  VerbatimTts,
  Url,
  String,
}
