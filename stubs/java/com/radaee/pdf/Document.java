// Stand-in for the Radaee PDF engine's document (a vendor library with native code that can't be had): it opens a file, checks that it is a PDF and counts its pages; it renders nothing.
package com.radaee.pdf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document {
    /** open's answers: the file is missing or unreadable, or it is not a PDF. */
    public static final int ERROR_OPEN = -1;
    public static final int ERROR_FORMAT = -2;

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount = -1;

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
        int count = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            count++;
        }
        pageCount = count;
        return 0;
    }

    /** The number of pages of the open document, -1 when none is open. */
    public int getPageCount() {
        return pageCount;
    }

    public boolean isOpened() {
        return pageCount >= 0;
    }

    public void close() {
        pageCount = -1;
    }
}
