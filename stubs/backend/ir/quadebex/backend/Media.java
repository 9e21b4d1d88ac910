// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: the audio and cover bytes it serves, made from ids so no binary is committed.
package ir.quadebex.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Generated media and byte-range serving. */
final class Media {

    static final int SAMPLE_RATE = 8000;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private Media() {
    }

    /**
     * A valid PCM WAV file (8 kHz, 8 bit, mono) of the given length: a tone whose pitch comes from
     * the seed text, with a short beat each second. Same seed and length give the same bytes.
     */
    static byte[] wav(String seed, int seconds) {
        int samples = SAMPLE_RATE * Math.max(1, seconds);
        byte[] out = new byte[44 + samples];
        ByteBuffer b = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + samples).put(ascii("WAVE"));
        b.put(ascii("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        b.put(ascii("data")).putInt(samples);
        double frequency = 220 + Math.floorMod(seed.hashCode(), 440);
        for (int i = 0; i < samples; i++) {
            boolean beat = i % SAMPLE_RATE < SAMPLE_RATE / 10;
            double amplitude = beat ? 90 : 40;
            double value = StrictMath.sin(2 * StrictMath.PI * frequency * i / SAMPLE_RATE);
            out[44 + i] = (byte) (128 + (int) Math.round(amplitude * value));
        }
        return out;
    }

    /** A plain PNG cover whose colour comes from the seed text. */
    static byte[] cover(String seed) {
        int h = seed.hashCode();
        Color color = new Color(80 + Math.floorMod(h, 150), 80 + Math.floorMod(h >> 8, 150), 80 + Math.floorMod(h >> 16, 150));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                boolean band = y > 150 && y < 190;
                image.setRGB(x, y, band ? Color.WHITE.getRGB() : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Lowercase MD5 hex, the form the app's checksum test compares with. */
    static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers with the whole file (200) or, for a single "Range: bytes=a-b" (or "bytes=a-",
     * "bytes=-n"), with that part (206 + Content-Range). A range starting past the end gives 416.
     */
    static void serve(Http.Exchange ex, byte[] data, String contentType) throws IOException {
        ex.raw.getResponseHeaders().set("Content-Type", contentType);
        ex.raw.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            ex.sendBytes(200, data);
            return;
        }
        long length = data.length;
        long start;
        long end;
        if (m.group(1).isEmpty()) {
            start = Math.max(0, length - Long.parseLong(m.group(2)));
            end = length - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? length - 1 : Math.min(length - 1, Long.parseLong(m.group(2)));
        }
        if (start >= length || end < start) {
            ex.raw.getResponseHeaders().set("Content-Range", "bytes */" + length);
            ex.sendBytes(416, new byte[0]);
            return;
        }
        ex.raw.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(data, (int) start, part, 0, part.length);
        ex.sendBytes(206, part);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
