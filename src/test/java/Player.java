import static org.junit.Assert.fail;

/** Starts the game's MIDlet on the phone and presses keys as a player would. */
public class Player {

    public static GameScreen2 game() throws Exception {
        GarfieldMIDlet midlet = (GarfieldMIDlet) Phone.start("GarfieldMIDlet");
        for (int i = 0; i < 100 && midlet.gameScreen == null; i++) {
            Thread.sleep(50);
        }
        GameScreen2 game = (GameScreen2) midlet.gameScreen;
        // the first frames start the game up before it reads keys
        while (game.getFrameTick() < 10) {
            Thread.sleep(20);
        }
        return game;
    }

    /** Presses and releases a MIDP key code, then lets a few frames pass. */
    public static void press(GameScreen2 game, int keyCode) throws Exception {
        game.keyPressed(keyCode);
        Thread.sleep(60);
        game.keyReleased(keyCode);
        Thread.sleep(100);
    }

    public static void waitFor(GameScreen2 game, int state) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (game.screenState == state) {
                return;
            }
            Thread.sleep(25);
        }
        fail("screen state " + game.screenState + ", expected " + state);
    }
}
