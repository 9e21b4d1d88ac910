package unnamed;

/** What an icon row's theme applier (TaggedHandler kind 17) is made with besides the row; it reads none of it. */
public final class ThemeOptions {
}
