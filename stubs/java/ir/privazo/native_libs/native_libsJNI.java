// Stand-in for the native EPUB engine behind ir.privazo.native_libs (a SWIG-style JNI library whose .so can't be had):
// plain Java that opens a real EPUB (a zip of XHTML with its OPF spine and NCX/nav table of contents), gives its
// sections as text, converts positions and answers full-text search. Handles stand for the engine's native objects.
package ir.privazo.native_libs;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class native_libsJNI {

    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    /** An opened book: its spine (section paths in reading order), their paragraphs and the table of contents. */
    static final class Book {
        final List<String> spine = new ArrayList<>();
        final Map<String, List<String>> paragraphs = new HashMap<>();
        final List<String[]> toc = new ArrayList<>();
    }

    private static long put(Object o) {
        long h = nextHandle.getAndIncrement();
        objects.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle) {
        Object o = objects.get(handle);
        if (o == null) throw new IllegalStateException("released or unknown handle " + handle);
        return (T) o;
    }

    // ---- ePUB

    public static long new_ePUB(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            Book book = new Book();
            String opfPath = rootFile(read(zip, "META-INF/container.xml"));
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            XmlPullParser p = parser(read(zip, opfPath));
            Map<String, String> hrefs = new HashMap<>();
            Map<String, String> types = new HashMap<>();
            List<String> idrefs = new ArrayList<>();
            String ncxId = null, navHref = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String name = local(p.getName());
                if (name.equals("item")) {
                    String id = attr(p, "id"), href = resolve(base, attr(p, "href"));
                    hrefs.put(id, href);
                    types.put(id, attr(p, "media-type"));
                    String props = attr(p, "properties");
                    if (props != null && props.contains("nav")) navHref = href;
                } else if (name.equals("spine")) {
                    ncxId = attr(p, "toc");
                } else if (name.equals("itemref")) {
                    idrefs.add(attr(p, "idref"));
                }
            }
            for (String id : idrefs) {
                String href = hrefs.get(id);
                if (href == null) continue;
                book.spine.add(href);
                book.paragraphs.put(href, paragraphs(read(zip, href)));
            }
            if (ncxId != null && hrefs.get(ncxId) != null) {
                String ncx = hrefs.get(ncxId);
                String ncxBase = ncx.contains("/") ? ncx.substring(0, ncx.lastIndexOf('/') + 1) : "";
                XmlPullParser n = parser(read(zip, ncx));
                String label = null;
                for (int e = n.getEventType(); e != XmlPullParser.END_DOCUMENT; e = n.next()) {
                    if (e == XmlPullParser.START_TAG && local(n.getName()).equals("text")) label = text(n);
                    else if (e == XmlPullParser.START_TAG && local(n.getName()).equals("content")) {
                        book.toc.add(new String[]{label, resolve(ncxBase, attr(n, "src"))});
                    }
                }
            } else if (navHref != null) {
                String navBase = navHref.contains("/") ? navHref.substring(0, navHref.lastIndexOf('/') + 1) : "";
                XmlPullParser n = parser(read(zip, navHref));
                // Only the links of the toc nav: the page's other navs (landmarks, page lists) are no contents.
                boolean inToc = false;
                for (int e = n.getEventType(); e != XmlPullParser.END_DOCUMENT; e = n.next()) {
                    if (e == XmlPullParser.START_TAG && local(n.getName()).equals("nav")) {
                        inToc = (" " + attr(n, "type") + " ").contains(" toc ");
                    } else if (e == XmlPullParser.END_TAG && local(n.getName()).equals("nav")) {
                        inToc = false;
                    } else if (inToc && e == XmlPullParser.START_TAG && local(n.getName()).equals("a")) {
                        String href = resolve(navBase, attr(n, "href"));
                        book.toc.add(new String[]{text(n), href});
                    }
                }
            }
            if (book.spine.isEmpty()) throw new IllegalArgumentException("no spine in " + path);
            return put(book);
        } catch (Exception e) {
            throw new RuntimeException("cannot open EPUB " + path + ": " + e.getMessage(), e);
        }
    }

    public static void delete_ePUB(long cPtr) {
        objects.remove(cPtr);
    }

    /** The section paths in reading order, as a StringVector handle. */
    public static long ePUB_chapterFiles(long cPtr, ePUB self) {
        Book book = get(cPtr);
        return put(new ArrayList<>(book.spine));
    }

    /** The paragraphs of one section, as a StringVector handle. */
    public static long ePUB_sectionParagraphs(long cPtr, ePUB self, String path) {
        Book book = get(cPtr);
        List<String> list = book.paragraphs.get(path);
        return put(list == null ? new ArrayList<String>() : new ArrayList<>(list));
    }

    /** The table of contents: pairs of a title and the section path it opens, as a StringUIntPairVector handle. */
    public static long ePUB_toc(long cPtr, ePUB self) {
        Book book = get(cPtr);
        List<Object[]> pairs = new ArrayList<>();
        for (String[] entry : book.toc) {
            pairs.add(new Object[]{entry[0], (long) Math.max(0, book.spine.indexOf(entry[1]))});
        }
        return put(pairs);
    }

    /** The first and the last paragraph id of a section, as a UIntPair handle. */
    public static long F327b7b5327c3f1a2186869189d62c38b(long cPtr, ePUB self, String path) {
        Book book = get(cPtr);
        List<String> list = book.paragraphs.get(path);
        return put(new long[]{0, list == null ? 0 : Math.max(0, list.size() - 1)});
    }

    /** UIntPair.first */
    public static long Fe08f088290ed9fa474c7d4b9c475d62b(long cPtr, UIntPair self) {
        return ((long[]) get(cPtr))[0];
    }

    /** UIntPair.second */
    public static long UIntPair_second(long cPtr, UIntPair self) {
        return ((long[]) get(cPtr))[1];
    }

    /**
     * Full-text search, case-insensitive, over every section: a StringUIntPairVector handle of (section path,
     * character offset of the hit in the section's text, paragraphs joined by a newline).
     */
    public static long Faac6a5d2b519b0b587a43831a503e7e0(long cPtr, ePUB self, String query) {
        Book book = get(cPtr);
        List<Object[]> hits = new ArrayList<>();
        if (query != null && !query.trim().isEmpty()) {
            String q = query.toLowerCase(Locale.ROOT);
            for (String path : book.spine) {
                String text = String.join("\n", book.paragraphs.get(path)).toLowerCase(Locale.ROOT);
                for (int i = text.indexOf(q); i >= 0; i = text.indexOf(q, i + q.length())) {
                    hits.add(new Object[]{path, (long) i});
                }
            }
        }
        return put(hits);
    }

    /**
     * Converts a character offset in a section's text to a reader position: the paragraph id in the high 32 bits
     * and the offset inside that paragraph in the low 32 bits.
     */
    public static long F7f627b6e534650645ba2a09d30c7cc4c(long cPtr, ePUB self, String path, long offset) {
        Book book = get(cPtr);
        List<String> list = book.paragraphs.get(path);
        if (list == null) return 0;
        long start = 0;
        for (int i = 0; i < list.size(); i++) {
            long end = start + list.get(i).length();
            if (offset <= end) return ((long) i << 32) | (offset - start);
            start = end + 1;
        }
        return list.isEmpty() ? 0 : ((long) (list.size() - 1) << 32) | list.get(list.size() - 1).length();
    }

    // ---- StringVector

    /** StringVector.size */
    public static long Ff02405bd538392098e86fa1d6acbb7c4(long cPtr, StringVector self) {
        return ((List<?>) get(cPtr)).size();
    }

    public static String StringVector_get(long cPtr, StringVector self, int i) {
        return (String) ((List<?>) get(cPtr)).get(i);
    }

    public static void delete_StringVector(long cPtr) {
        objects.remove(cPtr);
    }

    // ---- StringUIntPairVector and StringUIntPair

    /** StringUIntPairVector.size */
    public static long F164c29498c5153d48b9ebb4b551be2ed(long cPtr, StringUIntPairVector self) {
        return ((List<?>) get(cPtr)).size();
    }

    /** StringUIntPairVector.get: a StringUIntPair handle */
    public static long F0425c472acb7b4798c38fe6822d98836(long cPtr, StringUIntPairVector self, int i) {
        return put(((List<?>) get(cPtr)).get(i));
    }

    public static void delete_StringUIntPairVector(long cPtr) {
        objects.remove(cPtr);
    }

    /** StringUIntPair.first */
    public static String F2d81f8062312b186fb665ee6d467ff38(long cPtr, StringUIntPair self) {
        return (String) ((Object[]) get(cPtr))[0];
    }

    /** StringUIntPair.second */
    public static long Fcac36d3c88f8930f04aa3a00f913b336(long cPtr, StringUIntPair self) {
        return (Long) ((Object[]) get(cPtr))[1];
    }

    public static long new_StringUIntPair(String first, long second) {
        return put(new Object[]{first, second});
    }

    public static void delete_StringUIntPair(long cPtr) {
        objects.remove(cPtr);
    }

    // ---- parsing

    private static String read(ZipFile zip, String name) throws java.io.IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) throw new java.io.FileNotFoundException(name);
        try (InputStream in = zip.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** The named entities of XHTML that books use; the DOCTYPE that declares them is dropped before parsing. */
    private static final String[][] ENTITIES = {{"nbsp", "\u00a0"}, {"mdash", "\u2014"}, {"ndash", "\u2013"},
            {"hellip", "\u2026"}, {"lsquo", "\u2018"}, {"rsquo", "\u2019"}, {"ldquo", "\u201c"}, {"rdquo", "\u201d"},
            {"laquo", "\u00ab"}, {"raquo", "\u00bb"}, {"shy", "\u00ad"}, {"zwnj", "\u200c"}, {"zwj", "\u200d"},
            {"lrm", "\u200e"}, {"rlm", "\u200f"}, {"thinsp", "\u2009"}, {"ensp", "\u2002"}, {"emsp", "\u2003"},
            {"bull", "\u2022"}, {"middot", "\u00b7"}, {"copy", "\u00a9"}, {"reg", "\u00ae"}, {"trade", "\u2122"},
            {"deg", "\u00b0"}, {"times", "\u00d7"}};

    /** A lenient parser: any other unknown entity stays as its text instead of failing the book. */
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        p.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        p.setInput(new StringReader(xml.replaceAll("<!DOCTYPE[^>]*>", "")));
        for (String[] entity : ENTITIES) p.defineEntityReplacementText(entity[0], entity[1]);
        return p;
    }

    /** The text inside the element the parser is at, its nested elements' too; the parser ends on the element's end. */
    private static String text(XmlPullParser p) throws Exception {
        StringBuilder out = new StringBuilder();
        for (int depth = 1; depth > 0; ) {
            int e = p.next();
            if (e == XmlPullParser.START_TAG) depth++;
            else if (e == XmlPullParser.END_TAG) depth--;
            else if (e == XmlPullParser.TEXT) out.append(p.getText());
        }
        return out.toString().replaceAll("\\s+", " ").trim();
    }

    private static String rootFile(String container) throws Exception {
        XmlPullParser p = parser(container);
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.START_TAG && local(p.getName()).equals("rootfile")) return attr(p, "full-path");
        }
        throw new IllegalArgumentException("no rootfile");
    }

    private static final java.util.Set<String> BLOCKS = new java.util.HashSet<>(java.util.Arrays.asList(
            "p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "blockquote", "pre", "tr"));

    /** The text of an XHTML section, one entry per block element (paragraphs, headings, list items). */
    private static List<String> paragraphs(String xhtml) throws Exception {
        XmlPullParser p = parser(xhtml);
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean inBody = false;
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.START_TAG) {
                String name = local(p.getName());
                if (name.equals("body")) inBody = true;
                else if (name.equals("br")) cur.append(' ');
                else if (BLOCKS.contains(name)) flush(cur, out);
            } else if (e == XmlPullParser.END_TAG) {
                String name = local(p.getName());
                if (BLOCKS.contains(name) || name.equals("body")) flush(cur, out);
            } else if (e == XmlPullParser.TEXT && inBody) {
                cur.append(p.getText());
            }
        }
        flush(cur, out);
        return out;
    }

    private static void flush(StringBuilder cur, List<String> out) {
        String text = cur.toString().replaceAll("\\s+", " ").trim();
        if (!text.isEmpty()) out.add(text);
        cur.setLength(0);
    }

    private static String local(String name) {
        int i = name.indexOf(':');
        return (i >= 0 ? name.substring(i + 1) : name).toLowerCase(Locale.ROOT);
    }

    private static String attr(XmlPullParser p, String name) {
        for (int i = 0; i < p.getAttributeCount(); i++) {
            if (local(p.getAttributeName(i)).equals(name)) return p.getAttributeValue(i);
        }
        return null;
    }

    /** The zip path of an href relative to base: without its fragment, percent-decoded, "dir/../x" resolved to "x". */
    private static String resolve(String base, String href) throws java.io.UnsupportedEncodingException {
        int i = href.indexOf('#');
        String path = base + java.net.URLDecoder.decode((i >= 0 ? href.substring(0, i) : href).replace("+", "%2B"), "UTF-8");
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.equals("..") && !segs.isEmpty()) segs.remove(segs.size() - 1);
            else if (!s.equals(".") && !s.isEmpty()) segs.add(s);
        }
        return String.join("/", segs);
    }
}
