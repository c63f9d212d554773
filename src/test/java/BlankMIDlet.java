import javax.microedition.midlet.MIDlet;

/** A MIDlet that shows nothing, so the engine's tests have a phone to run on. */
public class BlankMIDlet extends MIDlet {
    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
