/*
 * Runs a fixed-rate loop on its own thread: each pass calls updateFrame under the canvas lock,
 * then paints and waits for the paint, with paintGame as the drawing hook. Key presses and taps
 * arrive on the platform's event thread into pending state under keyLock; endFrame moves them into
 * the frame's keys and paint clears them afterwards, so a press is acted on in one frame, plus
 * repeats while held. The lifecycle callbacks take the same lock as the loop, so hide, show and
 * size events never run during an update. Animation slots move once per distinct tick, using frame
 * counts loaded once per group into a static table. Text is drawn glyph by glyph from a sprite
 * set, and records use one store per slot with static byte cursors.
 */
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The engine under every screen: the frame loop, keys and touch, animation slots, bitmap fonts,
 * string tables, records and the sound flags. DrawingScreen, SpriteScreen and SpriteCanvas sit
 * above it and only add the other names their callers use for the same operations.
 */
public class GameCanvas extends Canvas implements Runnable {

    // key codes: bit numbers of one mask (1 up, 2 left, 5 right, 6 down, 8 fire, 16..25 digits,
    // 3 clear, 10 menu, 27 OK, 29 Back)
    public static final byte CODE_UP = 1, CODE_LEFT = 2, CODE_CLEAR = 3, CODE_RIGHT = 5, CODE_DOWN = 6,
            CODE_FIRE = 8, CODE_MENU = 10, CODE_NUM0 = 16, CODE_OK = 27, CODE_BACK = 29;
    /**
     * Size of every slot array, so slot numbers run 0..1023; no method checks the range.
     */
    static final int SLOTS = 1024;

    public MIDlet midlet;

    // frame loop
    Thread loop;
    /**
     * Volatile because it can be cleared from another thread while run's loop reads it; the loop
     * ends after the frame in progress.
     */
    volatile boolean running;
    /**
     * Target frame length in milliseconds: 50 gives at most 20 frames a second, fewer when a frame
     * takes longer.
     */
    int frameDelay = 50;
    /**
     * Counts endFrame calls; setSpriteFrame stamps it on a slot so a later tick can be told apart.
     */
    int frameTick;
    boolean interrupted;

    // keys: pending collects presses between frames, current is what this frame reads
    final Object keyLock = new Object();
    int pendingKeys;
    /**
     * The frame's keys, pending bits plus repeats; paint clears them once the frame is drawn.
     */
    int currentKeys;
    int heldKeys;
    /**
     * heldFrames[n] counts endFrame calls since key n went down, starting at -1 so the first
     * endFrame makes it 0.
     */
    int[] heldFrames = new int[32];
    /**
     * At the default 50 ms a frame, 20 frames is one second before the first repeat.
     */
    int repeatDelay = 20;
    /**
     * Taps between frames; endFrame copies them into the public touch flags the same way as keys.
     */
    boolean pendingSelect, pendingBack, pendingUp, pendingDown;
    public boolean touchSelect, touchBack, touchUp, touchDown;

    // drawing offsets (0 on a 240x320 screen)
    public int offsetX, offsetY, stepX, stepY;

    // animation slots: group, animation, step, tick of the last advance, and whether it ended
    final int[] slotGroup = new int[SLOTS];
    final int[] slotAnim = new int[SLOTS];
    final int[] slotStep = new int[SLOTS];
    final int[] slotTick = new int[SLOTS];
    final boolean[] slotEnded = new boolean[SLOTS];
    // group id -> frame count of each animation
    static final Hashtable groups = new Hashtable();

    // text
    SpriteObject[] font;
    String[] strings = new String[0];
    static final Hashtable stringTables = new Hashtable();

    // sound flags read by SoundPlayer
    public SoundPlayer soundPlayer;
    public boolean soundEnabled;
    public boolean musicEnabled = true;
    public boolean useSfxFlag;
    public boolean keepData;

    // records: the opened record and the read/write cursors the static helpers use
    public static byte[] readBuffer;
    public static int readPos;
    public static byte[] writeBuffer;
    public static int writePos;

    public GameCanvas(MIDlet midlet) {
        this.midlet = midlet;
    }

    // ===== frame loop =====

    /**
     * Sends handleSystemEvent(0) once, then each frame runs updateFrame, repaints and waits for
     * the repaint to be served.
     */
    public void run() {
        // Locks this, as the lifecycle callbacks do, so event 0 cannot overlap a hide, show or
        // size event.
        synchronized (this) {
            handleSystemEvent(0);
        }
        while (running) {
            long start = System.currentTimeMillis();
            synchronized (this) {
                // Under the same lock, so hideNotify or showNotify waits until the update is done.
                updateFrame();
            }
            repaint();
            // Blocks until the paint has run, so paint's key clearing happens before the sleep and
            // the next update.
            serviceRepaints();
            // Sleeps what is left of frameDelay: a 30 ms frame at 50 sleeps 20 ms; a 60 ms frame
            // gives -10, so it still sleeps 1 ms.
            long rest = frameDelay - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 1 ? rest : 1);
            } catch (InterruptedException e) {
                // An interrupt ends the thread; running is left as it was.
                return;
            }
        }
    }

    public void updateFrame() {
    }

    public void paintGame(Graphics g) {
    }

    /**
     * The screens read keys while painting too, so a frame's keys are used up by its first paint:
     * a repaint asked for while painting must not act on them again.
     */
    protected void paint(Graphics g) {
        paintGame(g);
        synchronized (keyLock) {
            // Cleared after paintGame so paintGame still sees the frame's keys; new presses go to
            // pendingKeys, so this clear cannot lose them.
            currentKeys = 0;
            touchSelect = touchBack = touchUp = touchDown = false;
        }
    }

    public void showNotify() {
        // The first show starts the loop; this class never sets loop back to null, so later shows
        // take the resume branch.
        if (loop == null) {
            // Set before start so the new thread's first while test sees true.
            running = true;
            loop = new Thread(this);
            loop.start();
        } else {
            synchronized (this) {
                // Shown again: the interruption was handled while hidden (handleEvent(1) parks
                // play in the pause menu), so it must not pause the game again after resume.
                interrupted = false;
                handleEvent(2);
            }
        }
    }

    public void hideNotify() {
        synchronized (this) {
            // Set before handleEvent(1) so the handler can already read it through isInterrupted.
            interrupted = true;
            handleEvent(1);
        }
    }

    protected void sizeChanged(int w, int h) {
        // Ignored until the loop exists, so a size change before the first show sends no event 4.
        if (loop != null) {
            synchronized (this) {
                handleSystemEvent(4);
            }
        }
    }

    public void handleEvent(int type) {
        // By default every event type goes to handleSystemEvent, which here acts only on 3.
        handleSystemEvent(type);
    }

    /**
     * Code 3 ends the program: the loop stops, the sound shuts down and the MIDlet is destroyed.
     */
    public void handleSystemEvent(int code) {
        // Only once: notifyDestroyed hides the canvas, and the repaint that handleEvent(1) makes
        // then can ask to end again.
        if (code == 3 && running) {
            running = false;
            if (soundPlayer != null) {
                soundPlayer.shutdown();
            }
            // Called after the sound is shut down; the loop sees running false and stops after its
            // current frame.
            midlet.notifyDestroyed();
        }
    }

    /** Reports an interruption (hideNotify) once. */
    public boolean isInterrupted() {
        // Read-and-clear: two calls after one hide return true, then false.
        boolean was = interrupted;
        interrupted = false;
        return was;
    }

    public void setFrameDelay(int millis) {
        frameDelay = millis;
    }

    public int getFrameTick() {
        return frameTick;
    }

    /**
     * Starts the next frame: the presses since the last frame become this frame's keys, held keys
     * repeat after the repeat delay, and the tick moves on.
     */
    public void endFrame() {
        synchronized (keyLock) {
            int repeats = 0;
            // Only bits 0..31 exist in an int mask, so key numbers must stay below 32.
            for (int bit = 0; bit < 32; bit++) {
                if ((heldKeys & (1 << bit)) != 0) {
                    int held = ++heldFrames[bit];
                    // A key pressed before this call gets held 0 here; with repeatDelay 20 the
                    // step is 20 / 4 = 5, so repeats come at held 20, 25, 30 and on; a delay below
                    // 4 gives a step of 1, a repeat every frame.
                    if (held >= repeatDelay && (held - repeatDelay) % Math.max(1, repeatDelay / 4) == 0) {
                        repeats |= 1 << bit;
                    }
                }
            }
            // A key pressed and released between two frames still shows for one frame, since
            // pendingKeys is kept until here.
            currentKeys = pendingKeys | repeats;
            pendingKeys = 0;
            touchSelect = pendingSelect;
            touchBack = pendingBack;
            touchUp = pendingUp;
            touchDown = pendingDown;
            pendingSelect = pendingBack = pendingUp = pendingDown = false;
        }
        frameTick++;
    }

    /** The 240x320 portrait screen reports 240 here; any other value parks the game. */
    public int getScreenHeight() {
        return getWidth();
    }

    public void setFullScreen(boolean fullScreen) {
        setFullScreenMode(fullScreen);
    }

    /**
     * The frame loop paints every frame. A repaint asked for here, from an update or a paint,
     * would be painted by the platform's thread while the next frame updates, so that paint
     * would see that frame's keys and a screen state changed half-way; the request is left to
     * the frame's own paint.
     */
    public void repaintScreen() {
    }

    public void platformRequest(String url) {
        try {
            // Any exception from the request, such as ConnectionNotFoundException, is dropped and
            // the call returns normally.
            midlet.platformRequest(url);
        } catch (Exception e) {
        }
    }

    public static void drawRGB(Graphics g, int[] rgb, int offset, int scan, int x, int y, int w, int h,
            boolean alpha) {
        g.drawRGB(rgb, offset, scan, x, y, w, h, alpha);
    }

    // ===== keys and touch =====

    /** Maps a MIDP key code to the engine's key number, or -1. */
    public int mapKey(int keyCode) {
        // Digits come first so a digit the device also maps to a game action keeps its digit code:
        // KEY_NUM7 gives 16 + 7 = 23.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return CODE_NUM0 + keyCode - KEY_NUM0;
        }
        switch (keyCode) {
            // These raw codes are matched before getGameAction, so they never count as directions
            // or fire.
            case -6:
                return CODE_OK;
            case -7:
                return CODE_BACK;
            case -8:
            case 8:
                return CODE_CLEAR;
            case KEY_STAR:
            case KEY_POUND:
                return CODE_MENU;
        }
        int action = 0;
        try {
            // A code the device does not know makes getGameAction throw; action stays 0, matches
            // no case and the method returns -1.
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        switch (action) {
            case UP:
                return CODE_UP;
            case DOWN:
                return CODE_DOWN;
            case LEFT:
                return CODE_LEFT;
            case RIGHT:
                return CODE_RIGHT;
            case FIRE:
                return CODE_FIRE;
        }
        return -1;
    }

    public void keyPressed(int keyCode) {
        int key = mapKey(keyCode);
        if (key >= 0) {
            synchronized (keyLock) {
                // Pending, not current: the press is seen from the next endFrame on, never halfway
                // through a frame.
                pendingKeys |= 1 << key;
                heldKeys |= 1 << key;
                // Pressing again while held restarts the repeat count.
                heldFrames[key] = -1;
            }
        }
    }

    public void keyReleased(int keyCode) {
        int key = mapKey(keyCode);
        if (key >= 0) {
            synchronized (keyLock) {
                // Only the held bit is cleared: a press still pending is still delivered.
                heldKeys &= ~(1 << key);
            }
        }
    }

    /**
     * The soft-key corners select and go back; elsewhere the upper half scrolls up and the lower
     * half down.
     */
    public void pointerPressed(int x, int y) {
        synchronized (keyLock) {
            // On 240x320 the bottom 30 pixels (y 290 and up) give select for x below 80 and back
            // for x 160 and up; a tap in the middle of that strip falls through to down, since y
            // is at least 160.
            if (y >= getHeight() - 30 && x < getWidth() / 3) {
                pendingSelect = true;
            } else if (y >= getHeight() - 30 && x >= getWidth() * 2 / 3) {
                pendingBack = true;
            } else if (y < getHeight() / 2) {
                pendingUp = true;
            } else {
                pendingDown = true;
            }
        }
    }

    /** True in the frame a key is pressed, and again while it is held past the repeat delay. */
    public boolean isKeyPressed(int code) {
        // code must be a key number 0..31; Java shifts use only the low five bits of the count.
        return (currentKeys & (1 << code)) != 0;
    }

    /** The keys of this frame as a mask, bit n for key number n. */
    public int getKeyMask() {
        return currentKeys;
    }

    public void clearKeys() {
        synchronized (keyLock) {
            // heldKeys is cleared too, so held keys stop repeating until pressed again; that press
            // resets heldFrames.
            pendingKeys = currentKeys = heldKeys = 0;
            pendingSelect = pendingBack = pendingUp = pendingDown = false;
            touchSelect = touchBack = touchUp = touchDown = false;
        }
    }

    /** Frames a key must be held before it repeats. */
    public void setRepeatDelay(int frames) {
        repeatDelay = frames;
    }

    // ===== animation groups and slots =====

    /** Loads a group's animation table; loading it again changes nothing. */
    public void initGroup(int groupId) {
        // groups is static, so one table per group is shared by every canvas; loadGroup throws for
        // an unknown id and nothing is stored.
        if (groups.get(new Integer(groupId)) == null) {
            groups.put(new Integer(groupId), ResourceLoader.loadGroup(groupId));
        }
    }

    /** Groups stay loaded once read, so keeping one resident needs nothing more. */
    public void setGroupFlag(int groupId, boolean on) {
        // on changes nothing; either value only loads the group.
        initGroup(groupId);
    }

    /** Starts animation anim of the group in the slot, at its first frame. */
    public void setSpriteFrame(int slot, int groupId, int anim) {
        initGroup(groupId);
        slotGroup[slot] = groupId;
        slotAnim[slot] = anim;
        slotStep[slot] = 0;
        // Stamping the current tick keeps the new animation on frame 0 when applyPalette is called
        // with that same tick.
        slotTick[slot] = frameTick;
        slotEnded[slot] = false;
    }

    public void setAnimFrame(int slot, int frame) {
        // No range check: a frame past the animation's length ends or wraps on the next distinct
        // tick.
        slotStep[slot] = frame;
        slotEnded[slot] = false;
    }

    /** Frame count of the slot's animation. */
    public int getAnimationLength(int slot) {
        int[] lengths = (int[]) groups.get(new Integer(slotGroup[slot]));
        // Length 1 when the group is not loaded or anim is past its table, so such a slot ends or
        // restarts on its first move.
        if (lengths == null || slotAnim[slot] >= lengths.length) {
            return 1;
        }
        return lengths[slotAnim[slot]];
    }

    /**
     * Moves the slot one frame on when tick differs from the tick it last moved on. Returns true
     * while the animation runs and false once it has passed its last frame; a looping group's
     * animations start over instead.
     */
    public boolean applyPalette(int slot, int tick) {
        // Example, a 3-frame animation that does not loop, started at tick 4: ticks 5, 6 and 7
        // move it 0 to 1, 1 to 2, then end it with step left at 2; another call with tick 7
        // changes nothing. An ended slot stays ended until setSpriteFrame or setAnimFrame.
        if (!slotEnded[slot] && tick != slotTick[slot]) {
            slotTick[slot] = tick;
            if (slotStep[slot] + 1 < getAnimationLength(slot)) {
                slotStep[slot]++;
            } else if (ResourceLoader.loops(slotGroup[slot])) {
                slotStep[slot] = 0;
            } else {
                slotEnded[slot] = true;
            }
        }
        return !slotEnded[slot];
    }

    /** The current frame of the slot's animation, from 0. */
    public int getSpriteFrame(int slot) {
        return slotStep[slot];
    }

    /** Draws the slot's current frame with the pieces of set. */
    public void drawSprite(Graphics g, SpriteObject[] set, int slot, int x, int y, int transform) {
        if (set != null && set.length > 0) {
            // Steps past the last piece draw the last one: step 5 with three pieces draws piece 2.
            set[Math.min(slotStep[slot], set.length - 1)].draw(g, x, y, transform);
        }
    }

    /** Draws frame of a group directly: frame n is piece n of the set. */
    public void drawSpriteFrame(Graphics g, SpriteObject[] set, int groupId, int frame, int x, int y,
            int transform) {
        if (set != null) {
            // frame alone picks the piece and must be within set; groupId plays no part in the
            // choice.
            set[frame].draw(g, x, y, transform);
        }
    }

    // ===== bitmap fonts and strings =====

    /** Selects the font for the next text calls; a null set keeps the current one. */
    public void setFont(SpriteObject[] set) {
        if (set != null) {
            font = set;
        }
    }

    SpriteObject glyph(char c) {
        if (font == null || font.length == 0) {
            return null;
        }
        // Pieces start at the space: ' ' is piece 0 and 'A' (65) piece 33; characters outside the
        // set draw the '?' piece, index 31, taken modulo the length for sets shorter than 32.
        int index = c - 32;
        return font[index >= 0 && index < font.length ? index : ('?' - 32) % font.length];
    }

    public int getCharWidth(char c) {
        SpriteObject piece = glyph(c);
        // Without a font every character counts as 6 pixels wide and lines as 10 high, so layout
        // still works.
        return piece == null ? 6 : piece.width;
    }

    public int getFontHeight() {
        SpriteObject piece = glyph(' ');
        return piece == null ? 10 : piece.height;
    }

    public int getStringWidth(String s) {
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += getCharWidth(s.charAt(i));
        }
        return width;
    }

    /** Draws s with the current font; the anchor takes the MIDP bits, 0 meaning TOP|LEFT. */
    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            // Example: "AB" with 8-pixel glyphs, HCENTER at x 120, starts at 112; RIGHT at 120
            // starts at 104.
            x -= getStringWidth(s) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= getStringWidth(s);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= getFontHeight() / 2;
        } else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
            y -= getFontHeight();
        }
        for (int i = 0; i < s.length(); i++) {
            SpriteObject piece = glyph(s.charAt(i));
            if (piece != null) {
                piece.draw(g, x, y, 0);
            }
            // Advances by the character's width even when no piece was drawn.
            x += getCharWidth(s.charAt(i));
        }
    }

    /** Makes the string table resId (35840 + language) the one getText reads. */
    public void loadStrings(int resId) {
        // Tables are cached statically by id, so loading an id again reuses the table read before.
        String[] table = (String[]) stringTables.get(new Integer(resId));
        if (table == null) {
            table = ResourceLoader.loadStrings(resId);
            stringTables.put(new Integer(resId), table);
        }
        strings = table;
    }

    public String getText(int id) {
        // Ids outside the table give an empty string, not an exception.
        return id >= 0 && id < strings.length ? strings[id] : "";
    }

    // ===== records =====

    static String storeName(int slot) {
        // One record store per slot, holding a single record with id 1.
        return "slot" + slot;
    }

    /** The slot's record, or null when the slot has none. */
    public byte[] openRecord(int slot) {
        try {
            // false: a slot never saved is not created here; the exception that follows makes the
            // method return null.
            RecordStore store = RecordStore.openRecordStore(storeName(slot), false);
            try {
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            } finally {
                // Closed in finally so a failing read does not leave the store open.
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void saveRecord(int slot, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName(slot), true);
            try {
                // The first save adds the record, which in a new store gets id 1; later saves
                // overwrite record 1.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public void clearProfile(int slot) {
        try {
            // Deletes the whole store; a slot with no store throws and the call just returns.
            RecordStore.deleteRecordStore(storeName(slot));
        } catch (Exception e) {
        }
    }

    public static byte readByte() {
        // No bounds check: readBuffer and readPos must be set first, and reading past the end
        // throws ArrayIndexOutOfBoundsException.
        return readBuffer[readPos++];
    }

    public static boolean readBoolean() {
        return readByte() != 0;
    }

    public static int readInt() {
        // Big-endian; & 255 stops sign extension, and Java's left-to-right evaluation reads the
        // bytes in order: 0, 0, 1, 44 gives 300.
        return (readByte() & 255) << 24 | (readByte() & 255) << 16 | (readByte() & 255) << 8 | (readByte() & 255);
    }

    /** A length byte, then each char as two bytes, as writeString puts it. */
    public static String readString() {
        // & 255 lets lengths 128..255 read as positive.
        int length = readByte() & 255;
        StringBuffer text = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            // Each char comes high byte first: 0, 72 gives 'H'.
            text.append((char) ((readByte() & 255) << 8 | (readByte() & 255)));
        }
        return text.toString();
    }

    public static void writeByte(byte value) {
        // writeBuffer must be sized for everything written; writePos ends on the count of bytes to
        // save.
        writeBuffer[writePos++] = value;
    }

    public static void writeBoolean(boolean value) {
        writeByte((byte) (value ? 1 : 0));
    }

    public static void writeInt(int value) {
        // Mirrors readInt: 300 is written as 0, 0, 1, 44.
        writeByte((byte) (value >> 24));
        writeByte((byte) (value >> 16));
        writeByte((byte) (value >> 8));
        writeByte((byte) value);
    }

    public static void writeString(String text) {
        // One length byte, so readString gives back only strings of at most 255 chars.
        writeByte((byte) text.length());
        for (int i = 0; i < text.length(); i++) {
            writeByte((byte) (text.charAt(i) >> 8));
            writeByte((byte) text.charAt(i));
        }
    }

    // ===== sound =====

    /**
     * The flags above are the only copy of the sound settings: the game sets them, so there is
     * nothing to pull or push here.
     */
    public void syncSound(boolean push) {
    }
}
