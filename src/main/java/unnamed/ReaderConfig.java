/*
 * Holds the layout values as plain mutable fields that callers set directly. Only the font size
 * and the alignment have setters, and the alignment is kept private as a Layout.Alignment built
 * from an integer code. Two helpers derive values from the fields: the summed horizontal padding,
 * and a line height of 1.2 times the font size plus the line spacing.
 */
package unnamed;

import android.text.Layout;

/**
 * How the reader lays text out: font, size and its bounds, line and paragraph spacing, the page paddings and
 * the page size left for text. The defaults come from the assets defaultconfig.xml (Persian) and
 * defaultconfigen.xml; savedConfig keeps them for a reset.
 */
public class ReaderConfig {
    public String fontName = "";
    public int fontSize = 20;
    public int minFontSize = 10;
    public int maxFontSize = 40;
    /** Extra space between lines, in pixels. */
    public int lineSpacing = 8;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int paragraphSpacing;
    public int textIndent;
    public float wordSpacing;
    public float letterSpacing;
    public boolean rtl = true;
    public int pageWidth;
    public int pageHeight;
    public int headerHeight;
    public int footerHeight;
    public int headerMargin;
    public int noteMarkerSize = 24;
    /** 0 fills the highlighted text, 1 underlines it. */
    public int highlightStyle;
    public ReaderConfig savedConfig;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public ReaderConfig() {
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /** 0 aligns to the start of the line, 1 centers, 2 aligns to the end. */
    public void setTextAlign(int textAlign) {
        // Any code other than 1 or 2, negative ones included, falls back to ALIGN_NORMAL.
        // ALIGN_NORMAL and ALIGN_OPPOSITE follow the paragraph direction, so in right-to-left text
        // the start is the right edge.
        alignment = textAlign == 1 ? Layout.Alignment.ALIGN_CENTER
                : textAlign == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int horizontalPadding() {
        return paddingLeft + paddingRight;
    }

    /** The height of one line of text at the font size, with its line spacing. */
    public int getLineHeight() {
        // Example: fontSize 20 with lineSpacing 8 gives round(24.0) + 8 = 32. fontSize 13 gives
        // round(15.6) + 8 = 24, and fontSize 15 gives round(18.0) + 8 = 26.
        return Math.round(fontSize * 1.2f) + lineSpacing;
    }
}
