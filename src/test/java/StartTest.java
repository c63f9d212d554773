import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The MIDlet started as a player starts it, driven with a player's keys. */
public class StartTest {

    @Test
    public void okLeadsFromTheLanguageMenuThroughTheSoundPromptToTheProfileList() throws Exception {
        GameScreen2 game = Player.game();
        Player.waitFor(game, 2);
        Player.press(game, -6);
        Player.waitFor(game, 3);
        Player.press(game, -6);
        Player.waitFor(game, 5);
        assertEquals(60, GameScreen.volumeLevel);
    }
}
