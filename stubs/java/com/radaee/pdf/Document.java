// Stand-in for the Radaee PDF engine's document and renderer (a vendor library with native code that can't be had):
// it opens a file, checks that it is a PDF, counts its pages and reads their sizes; it draws each page as a plain
// white page with its number, not the page's content.
package com.radaee.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document {
    /** open's answers: the file is missing or unreadable, or it is not a PDF. */
    public static final int ERROR_OPEN = -1;
    public static final int ERROR_FORMAT = -2;

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    private int pageCount = -1;
    /** Each page's width and height, in points. */
    private final List<float[]> sizes = new ArrayList<>();

    /** Opens the PDF at path: 0, or ERROR_OPEN / ERROR_FORMAT. */
    public int open(String path) {
        close();
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return ERROR_OPEN;
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            return ERROR_FORMAT;
        }
        // A page without its own media box has its page tree's (the file's first), else an A4 page's.
        Matcher first = MEDIA_BOX.matcher(text);
        float[] inherited = first.find() ? size(first) : new float[]{595, 842};
        // Pages are found by scanning the raw bytes for page dictionaries, so a page kept inside a
        // compressed object stream is not counted here, while the real engine parses the file's
        // structure and finds it.
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            int end = text.indexOf("endobj", m.end());
            Matcher box = MEDIA_BOX.matcher(text.substring(Math.max(0, text.lastIndexOf(" obj", m.start())), end < 0 ? text.length() : end));
            sizes.add(box.find() ? size(box) : inherited);
        }
        pageCount = sizes.size();
        return 0;
    }

    private static float[] size(Matcher box) {
        return new float[]{Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
    }

    /** The number of pages of the open document, -1 when none is open. */
    public int getPageCount() {
        return pageCount;
    }

    public float getPageWidth(int page) {
        return sizes.get(page)[0];
    }

    public float getPageHeight(int page) {
        return sizes.get(page)[1];
    }

    /** Draws the page into the bitmap: a white page with its number (from 1) in the middle. */
    public void renderPage(int page, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(bitmap.getWidth(), bitmap.getHeight()) / 6f);
        canvas.drawText(String.valueOf(page + 1), bitmap.getWidth() / 2f, (bitmap.getHeight() + paint.getTextSize() / 2) / 2f, paint);
    }

    public boolean isOpened() {
        return pageCount >= 0;
    }

    public void close() {
        pageCount = -1;
        sizes.clear();
    }
}
