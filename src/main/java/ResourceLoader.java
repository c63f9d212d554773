/*
 * Parses the resources.txt index once into a static table from id to numbers, and builds every
 * sprite set, blank image, group table and sound from those numbers. Lookups go through entry,
 * which throws for an unknown id; loops is the one reader that uses the table directly. String
 * tables and raw files are read from the class path, one text id per line.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Reads the game's resources from /res: the index resources.txt (sprite sets, animation groups,
 * images and sounds, by id), the string tables <id>.txt and the sound data. The art, sounds and
 * texts shipped there are placeholders: blank images, silence, and texts that name their id.
 */
public class ResourceLoader {

    /** Sound format per resource entry (id & 1023): 1 wav, 2 mpeg, 8 tone sequence, 19 mp4. */
    public static byte[] formatTable = new byte[1024];

    // id -> the numbers after the id on its index line
    static Hashtable index;

    static int[] entry(int id) {
        // Built on first use; a parse error throws before index is set, so the next call reads the
        // file again.
        if (index == null) {
            Hashtable table = new Hashtable();
            String[] lines = readLines("/res/resources.txt");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() == 0 || lines[i].charAt(0) == '#') {
                    continue;
                }
                Vector words = new Vector();
                // The added space ends the last word; runs of spaces give empty ranges, which end
                // > start skips.
                String line = lines[i] + " ";
                for (int start = 0, end; (end = line.indexOf(' ', start)) >= 0; start = end + 1) {
                    if (end > start) {
                        words.addElement(line.substring(start, end));
                    }
                }
                // Word 0 is a tag, word 1 the id, the rest the values: "A 1025 1" stores {1} under
                // 1025 and sets formatTable[1025 & 1023], that is [1], to 1.
                int[] values = new int[words.size() - 2];
                for (int j = 0; j < values.length; j++) {
                    values[j] = Integer.parseInt((String) words.elementAt(j + 2));
                }
                int key = Integer.parseInt((String) words.elementAt(1));
                table.put(new Integer(key), values);
                if (words.elementAt(0).equals("A")) {
                    formatTable[key & 1023] = (byte) values[0];
                }
            }
            index = table;
        }
        int[] values = (int[]) index.get(new Integer(id));
        if (values == null) {
            // Unknown ids throw here rather than returning null.
            throw new IllegalArgumentException("no resource " + id);
        }
        return values;
    }

    /** A sprite set: its pieces side by side on one blank image. */
    public static SpriteObject[] loadSpriteSet(int id) {
        int[] values = entry(id);
        // Values are count, piece width and height: "3 16 20" gives three pieces, piece i getting
        // offset i * 16, width 16 and height 20 in its parameter array.
        SpriteObject[] list = new SpriteObject[values[0]];
        for (int i = 0; i < list.length; i++) {
            list[i] = new SpriteObject();
            list[i].setParams(new short[]{0, 0, (short) (i * values[1]), 0, (short) values[1], (short) values[2], 0, 0, 0, 0});
        }
        SpriteObject.loadImages(list, id, null);
        return list;
    }

    public static Image getImage(int id) {
        return createImage(id, null);
    }

    /**
     * Decodes buf when it holds image data; without data, the placeholder is a transparent image of
     * the size the index gives (for a sprite set, wide enough for all its pieces).
     */
    public static Image createImage(int id, byte[] buf) {
        if (buf != null) {
            return Image.createImage(buf, 0, buf.length);
        }
        int[] values = entry(id);
        // Two values are width and height; otherwise count times piece width: "3 16 20" gives a
        // 48x20 image.
        int width = values.length == 2 ? values[0] : values[0] * values[1];
        int height = values[values.length - 1];
        return Image.createRGBImage(new int[width * height], width, height, true);
    }

    /** Sound data: every sound is the silent placeholder. */
    public static byte[] readBytes(int id) {
        // Called only for its check, so an unknown id still throws.
        entry(id);
        return readAll("/res/silence.wav");
    }

    /** Whether a group's animations start over after their last frame (a 1 after the count). */
    public static boolean loops(int id) {
        int[] values = (int[]) index.get(new Integer(id));
        // Reads index directly, so it is false until entry has loaded it, and false for a line
        // with fewer than three values.
        return values != null && values.length > 2 && values[2] == 1;
    }

    /** Frame counts of a group's animations. */
    public static int[] loadGroup(int id) {
        int[] values = entry(id);
        // Every animation gets the same count: "4 6" gives {6, 6, 6, 6}.
        int[] lengths = new int[values[0]];
        for (int i = 0; i < lengths.length; i++) {
            lengths[i] = values[1];
        }
        return lengths;
    }

    /** A string table: line n is the text with id n. */
    public static String[] loadStrings(int id) {
        return readLines("/res/" + id + ".txt");
    }

    static byte[] readAll(String name) {
        try {
            // A missing resource gives a null stream; the NullPointerException becomes the
            // IllegalArgumentException below.
            InputStream in = ResourceLoader.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + name);
        }
    }

    static String[] readLines(String name) {
        try {
            InputStreamReader in = new InputStreamReader(ResourceLoader.class.getResourceAsStream(name), "UTF-8");
            Vector lines = new Vector();
            StringBuffer line = new StringBuffer();
            // Carriage returns are dropped so CRLF files read the same; text after the last
            // newline is not added, so every line must end with one.
            for (int c; (c = in.read()) >= 0;) {
                if (c == '\n') {
                    lines.addElement(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            in.close();
            String[] result = new String[lines.size()];
            lines.copyInto(result);
            return result;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + name);
        }
    }
}
