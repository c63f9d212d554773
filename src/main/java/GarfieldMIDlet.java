/*
 * Creates one GameScreen2 on the first start and shows it; later starts, pauses and destroy are
 * forwarded to that screen's showNotify, hideNotify and handleEvent(3).
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GarfieldMIDlet extends MIDlet {

    public SpriteCanvas gameScreen;

    public void startApp() {
        if (gameScreen == null) {
            gameScreen = new GameScreen2(this);
            Display.getDisplay(this).setCurrent(gameScreen);


        } else gameScreen.showNotify();
    }

    public void destroyApp(boolean unconditional) {
        gameScreen.handleEvent(3);
    }

    public void pauseApp() {
        gameScreen.hideNotify();
    }
}
