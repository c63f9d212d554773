/*
 * Goes from a fresh profile's main menu into settings (15) and checks each row against saved
 * state. Volume is checked through GameScreen.volumeLevel and the sound player's private volume,
 * difficulty through the profile's record, and change of profile through the confirm screen (11)
 * and the profile list (5). It also checks the volume a new profile gets when made while sound is
 * off, and that the full version opens settings through the options menu (14). Rows are reached by
 * counting Downs from the top, so the order of the rows matters.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Settings (15): volume, difficulty and change of profile; the language menu is StartupTest's. */
public class SettingsTest {

    /** The volume the sound player plays at. */
    static int playerVolume(GameScreen2 game) throws Exception {
        // The field is private, so it is read by reflection. getDeclaredField throws if the field
        // is renamed.
        Field volume = SoundPlayer.class.getDeclaredField("volume");
        volume.setAccessible(true);
        return volume.getInt(game.soundPlayer);
    }

    static void assertVolume(GameScreen2 game, int level) throws Exception {
        assertEquals(level, GameScreen.volumeLevel);
        // 100 ms lets the player apply the change. With the volume at 0 the player is disabled and
        // its volume is not compared.
        Thread.sleep(100);
        assertEquals(level != 0, game.soundPlayer.isEnabled());
        if (level != 0) {
            assertEquals(level, playerVolume(game));
        }
    }

    /** The difficulty stored in the profile's record: after name, sound, volume and vibration. */
    static int savedDifficulty(GameScreen2 game) {
        synchronized (game) {
            // The fields are read in their stored order, and each read advances readPos. Skipping
            // the first four leaves the int that follows, so a change to the record's layout
            // breaks this.
            GameCanvas.readBuffer = game.openRecord(game.assets.currentProfile);
            GameCanvas.readPos = 0;
            GameCanvas.readString();
            GameCanvas.readBoolean();
            GameCanvas.readByte();
            GameCanvas.readBoolean();
            return GameCanvas.readInt();
        }
    }

    @Test
    public void volumeDifficultyAndProfile() throws Exception {
        GameScreen2 game = MainMenuTest.toMainMenu();
        Player.press(game, -6); // closes the intro panel
        MainMenuTest.open(game, 4);
        Player.waitFor(game, 15);
        int down = game.getKeyCode(Canvas.DOWN);

        // volume: 60 -> 100 -> off -> 30 -> 60
        assertVolume(game, 60);
        // Each OK on the volume row takes one step, and the cycle wraps from 60 back round to 60.
        int[] steps = { 100, 0, 30, 60 };
        for (int i = 0; i < steps.length; i++) {
            Player.press(game, -6);
            assertVolume(game, steps[i]);
        }

        // difficulty steps on and is saved with the profile
        Player.press(game, down);
        int difficulty = game.assets.difficultyLevel;
        Player.press(game, -6);
        // Difficulty cycles through three values: 2 becomes 0, and 0 becomes 1.
        assertEquals((difficulty + 1) % 3, game.assets.difficultyLevel);
        assertEquals(game.assets.difficultyLevel, savedDifficulty(game));

        // change profile asks first (11): Back stays, OK opens the profile list
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 11);
        Player.press(game, -7);
        Player.waitFor(game, 15);
        Player.press(game, down);
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 11);
        Player.press(game, -6);
        Player.waitFor(game, 5);
        // the profile picked there leads back to the main menu, which opens with a tip
        Player.pressUntil(game, -6, 9);
        assertTrue(game.assets.showingProfileMsg);
        Player.press(game, -6);

        // with the volume off, a new profile made through change profile gets sound on at a
        // volume the volume row steps on from
        MainMenuTest.open(game, 4);
        Player.waitFor(game, 15);
        // Two OKs from 60 step the volume to 100 and then off.
        Player.press(game, -6);
        Player.press(game, -6);
        assertVolume(game, 0);
        Player.press(game, down);
        Player.press(game, down);
        Player.pressUntil(game, -6, 11);
        Player.pressUntil(game, -6, 5);
        Player.slideIn(game);
        // Down selects the next, empty slot. A name of KEY_NUM3 and a difficulty then lead to the
        // series intro (23).
        Player.press(game, down);
        Player.pressUntil(game, -6, 7);
        Player.slideIn(game);
        Player.press(game, 51);
        Player.pressUntil(game, -6, 8);
        Player.pressUntil(game, -6, 23);
        assertVolume(game, 30);
        synchronized (game) {
            // The profile is marked as played so that Back from the intro reaches the main menu.
            game.assets.hasPlayed = 1;
            game.assets.syncProfile(1, game.assets.currentProfile);
        }
        Player.pressUntil(game, -7, 9);
        Player.press(game, -6);
        MainMenuTest.open(game, 4);
        Player.waitFor(game, 15);
        // One OK from 30 gives 60, so the new profile's volume is a point in the same cycle.
        Player.press(game, -6);
        assertVolume(game, 60);
        Player.press(game, -7);
        Player.waitFor(game, 9);
        assertFalse(game.assets.fromSettings);
        assertTrue(game.assets.soundEnabled);

        // the full version reaches settings and help through the options menu (14)
        synchronized (game) {
            // With fullVersion set, item 4 opens the options menu (14). Its first item opens
            // settings and its second opens help (16).
            game.assets.fullVersion = true;
        }
        MainMenuTest.open(game, 4);
        Player.waitFor(game, 14);
        Player.press(game, -6);
        Player.waitFor(game, 15);
        Player.press(game, -7);
        Player.waitFor(game, 14);
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 16);
        Player.press(game, -7);
        Player.waitFor(game, 14);
        Player.press(game, -7);
        Player.waitFor(game, 9);
    }
}
