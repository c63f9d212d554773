/*
 * Opens help from the main menu, visits each of its three items and returns to help after each. It
 * then draws the about page with a font whose sprites record their characters, to read the page's
 * text and find the MIDlet-Version property in it. Each Glyph appends its character when drawn, so
 * a draw pass turns into a string.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Help (16): instructions, controls and about, the about page with the application's version. */
public class HelpTest {

    /** A font whose glyphs write down the characters they draw. */
    static class Glyph extends SpriteObject {
        /**
         * Shared by all glyphs and written from the drawing thread, so every write and read holds
         * its lock.
         */
        static final StringBuffer drawn = new StringBuffer();
        final char c;

        Glyph(char c) {
            this.c = c;
            width = 6;
            height = 10;
        }

        public void draw(Graphics target, int baseX, int baseY, int pieceType) {
            synchronized (drawn) {
                drawn.append(c);
            }
        }
    }

    @Test
    public void pagesOpenAndAboutShowsTheVersion() throws Exception {
        GameScreen2 game = MainMenuTest.toMainMenu();
        Player.press(game, -6); // closes the intro panel
        MainMenuTest.open(game, 5);
        Player.waitFor(game, 16);
        int down = game.getKeyCode(Canvas.DOWN);

        int[] pages = { 19, 17, 18 };
        for (int item = 0; item < 3; item++) {
            // Item n is reached with n presses of DOWN, so help must reopen on its first item
            // after each return.
            for (int i = 0; i < item; i++) {
                Player.press(game, down);
            }
            Player.press(game, -6);
            Player.waitFor(game, pages[item]);
            Player.press(game, -7);
            Player.waitFor(game, 16);
        }

        // the about page again, drawn with the recording font
        Player.press(game, down);
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 18);
        Thread.sleep(100);
        // 96 glyphs cover character codes 32 to 127, so font index i draws character 32 + i.
        SpriteObject[] font = new SpriteObject[96];
        for (int i = 0; i < font.length; i++) {
            font[i] = new Glyph((char) (32 + i));
        }
        synchronized (game) {
            game.assets.bigFont = font;
            // The buffer is cleared together with the font swap, so over the next 200 ms it
            // collects only text drawn with this font.
            Glyph.drawn.setLength(0);
        }
        Thread.sleep(200);
        String page;
        synchronized (Glyph.drawn) {
            page = Glyph.drawn.toString();
        }
        String version = Phone.midlet.getAppProperty("MIDlet-Version");
        assertEquals("1.0.0", version);
        assertTrue(page, page.indexOf("94 " + version) >= 0);
        assertTrue(page, page.indexOf('#') < 0);

        Player.press(game, -7);
        Player.waitFor(game, 16);
        Player.press(game, -7);
        Player.waitFor(game, 9);
    }
}
