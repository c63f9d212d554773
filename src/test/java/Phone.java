/*
 * Starts the game's MIDlet once in MicroEmulator's headless runner and keeps it in a static field,
 * so every later call returns the same instance.
 */
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a MIDlet once per test run in MicroEmulator's headless runner, in this JVM, on the
 * 240x320 screen with an in-memory record store and the game's application descriptor. Each test
 * class runs in a JVM of its own (see the pom), so each starts the MIDlet afresh.
 */
public class Phone {

    static MIDlet midlet;

    public static synchronized MIDlet start(String midletClass) throws Exception {
        // Only the first call launches the MIDlet. If no MIDlet appears, the field stays null and
        // the next call tries again.
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[]{"--propertiesjad", "game.jad", "--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", midletClass});
            // Polls for up to 200 × 50 ms, which is 10 s.
            for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == null; i++) {
                Thread.sleep(50);
            }
            midlet = MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }
}
