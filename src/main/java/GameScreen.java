/*
 * Runs the menus, result screens and other non-play screens of the game around the shared canvas
 * object game. drawScreen and updateScreen dispatch on game.screenState; enterScreen resets
 * per-screen fields and loads sprite sets for the current state; most draw methods also read keys
 * and write the next screenState themselves. Progress lives in shared arrays (lockFlags,
 * bonusLocks, bestStars, challengeLocks) plus a few scalars, and syncProfile copies them to and
 * from one record per profile slot, while record 4 holds only the sound flag. computeMedal,
 * checkChallengeResult and finishTestRound turn win and loss counts into medals, unlocks and
 * percentages, and drawWrappedText with drawLabel lays out, scrolls and decorates the text.
 */
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen implements GameConstants {

    /**
     * Canvas object shared with the rest of the program. This class reads screenState, key state,
     * counters and level data from it and writes the next screenState back. Most drawing and text
     * calls cast it to GameCanvas, so at run time the object passed to the constructor must be a
     * GameCanvas or those casts throw ClassCastException.
     */
    public GameScreen2 game;
    /**
     * Scratch values written while drawWrappedText or countLines lays out text; charWidth ends up
     * holding the width of the last character measured, so neither field means anything between
     * calls.
     */
    public byte charWidth;
    public byte fontHeight;
    /**
     * Soft-key selectors read by drawLeftSoftKey and drawRightSoftKey: -1 draws nothing, 1 and 2
     * pick icon frames, and the right key also accepts 3. enterScreen resets both to -1 before
     * each state sets its own pair, and some draw methods change them while a message is up.
     */
    public byte leftSoftState = -1;
    public byte rightSoftState = -1;
    /**
     * Highlighted row or tile of the current screen, kept as a byte. prevIndex and nextIndex wrap
     * it between 0 and a given last index, and enterScreen resets it to 0 unless the state
     * restores a remembered value, as the language menu does.
     */
    public byte selection = 0;
    /**
     * First wrapped line drawn by drawWrappedText. Key handlers add or subtract one page of lines;
     * drawWrappedText raises a negative value to 0 and forces 0 when the text fits in its page, so
     * handlers may step below 0 freely.
     */
    public int scrollOffset = 0;
    /**
     * Built in drawIntro at frame 30 as four phases of five entries; handleGameList sums the row
     * lengths of earlier phases to turn a phase and row into game.level.
     */
    public byte[][] gameNameIds = null; // text ids of the game names per phase
    /**
     * Value 1 means locked. resetProgress locks indices 3 and 4 of each phase and computeMedal
     * unlocks index 3, then 4, so locked rows always sit at the end of a phase under this code.
     */
    public byte[][] lockFlags = null; // per-phase game lock flags
    /**
     * Value 1 means locked; computeMedal clears index 0 together with lockFlags index 3, index 1
     * together with index 4, and index 2 on its own.
     */
    public byte[][] bonusLocks = null; // per-phase bonus game lock flags
    /**
     * Holds tierResult values 0..3; computeMedal only raises an entry, and drawGameList turns 3, 2
     * and 1 into three different star frames.
     */
    public byte[][] bestStars = null; // best medal per game
    /**
     * Set to 1 by checkChallengeResult when the challenge at that index is won; drawChallengeMenu
     * shows a different icon for it.
     */
    public byte[] challengeLocks = null; // challenge completion flags
    /**
     * Number of locked rows in the list now shown, counted in enterScreen. handleGameList and
     * handleBonusChoice subtract it from the row count so the cursor stops before the locked rows
     * at the end; it is reset between uses, so its value belongs to the last screen that counted.
     */
    public byte lockedCount;
    public SpriteObject[] buttonSprites = null;
    public SpriteObject[] smallFont;
    /**
     * Font used for colour 0 in drawLabel and drawWrappedText. It comes from a different sprite
     * set when first loaded during level 27 in state 27, and keeps that set until releaseImages
     * drops it.
     */
    public SpriteObject[] smallFontAlt;
    public SpriteObject[] bigFont = null;
    public SpriteObject[] iconSprites = null;
    public SpriteObject[] panelSprites = null;
    public SpriteObject[] keypadSprites = null;
    public SpriteObject[] hudSprites = null;
    public Image titleImage = null;
    public SpriteObject[] menuSprites = null;
    public SpriteObject[] backgroundSprites = null;
    public Image bgImage = null;
    public Image overlayImage = null;
    public Image extraImage = null;
    /**
     * Profile slot 0..3 that syncProfile saves to after setting changes, medals and challenge
     * wins.
     */
    public int currentProfile;
    /**
     * Phase 0..3 chosen in handlePhaseSelect; enterScreen state 22 maps it to ownerName.
     */
    public byte chosenPhase;
    public String statusText = "";
    /**
     * Passed to platformRequest by level-select tile 5 in the full version and by
     * drawPlatformLink; nothing in this class assigns it.
     */
    public String platformUrl;
    /**
     * Switches level-select tiles 4 and 5 and the menu list in enterScreen state 9, and makes Back
     * in settings and help return to the mode menu (14) instead of the level select (9).
     */
    public boolean fullVersion = false;
    public int menuBaseIndex = 0;
    public int tickCounter = 0;
    public int textY = 0;
    public int messageId = 0;
    public int animCounter = 0;
    public boolean firstLaunch = false;
    /**
     * Frame counter of drawIntro from 0 to 100, used directly as the width in pixels of the red
     * loading bar.
     */
    public int introFrame = 0;
    /**
     * Frame counter of drawLogo; the logo stays for 15 frames.
     */
    public byte logoFrame = 0;
    /**
     * When set, drawIntro passes through the logo screen, and drawWrappedText appends a support
     * line in state 18.
     */
    public boolean globalFunSupport = false;
    /**
     * Row image shared by the list menus, loaded on first draw and dropped on leaving the language
     * and pause menus or by releaseImages.
     */
    public Image listBackground = null;
    public int rowY = 0;
    public int scrollStep = 30;
    /**
     * Language index 0..4 in four roles: savedLanguage picks per-language sprite frames,
     * currentLanguage picks strings and some layout cases, selectedLanguage is the row the
     * language menu opens on, and pendingLanguage is what Back restores when the menu was opened
     * from settings.
     */
    public byte savedLanguage = 0;
    public byte pendingLanguage;
    public byte selectedLanguage;
    public byte currentLanguage = savedLanguage;
    public boolean soundEnabled = false;
    /**
     * Static volume step: 0 with sound off, otherwise 30, 60 or 100. syncProfile stores it per
     * profile and drawLabel shows it after the sound label.
     */
    public static byte volumeLevel = 60;
    public String drawText = "";
    public boolean loadingDone = false;
    /**
     * Slot highlighted in the profile menu, copied from selection each frame; the name editor and
     * the delete confirmation act on this slot.
     */
    public int profileSlot = 0;
    public String emptyName = "------";
    public String defaultProfileName = "Jordan";
    public boolean profileExists = false;
    /**
     * Names shown for the four profile slots; a slot without a record keeps the dash placeholder,
     * and syncProfile mode 0 fills the entry for the slot it reads.
     */
    public String[] profileNames = { "------", "------", "------", "------" };
    /**
     * Colour argument handed to drawLabel for the row being drawn: 0 for the selected row, 1 for
     * the others.
     */
    public int highlightFlag = 0;
    /**
     * Vertical position of the sliding panel on menu screens. enterScreen starts it at -160 and
     * the draw methods add 6 per frame until it is at least 1; only then do they read keys.
     */
    public int slideOffset = 0;
    public int panelX = 0;
    /**
     * Profile-menu layout: rows 25 pixels apart and a selector rectangle 114 wide (selectorWidth +
     * 23) by 15 high.
     */
    public int rowHeight = 25;
    public int selectorWidth = 91;
    public int selectorHeight = 15;
    /**
     * Six-character name being edited, with '-' marking an empty position; releaseImages drops it
     * together with charSet.
     */
    public StringBuffer nameBuffer = null;
    /**
     * Frame countdowns started at 20 for on-screen notices. errorTimer shows text 38 in the name
     * editor and text 150 on the level select; warnTimer shows the duplicate-name text 39.
     */
    public byte errorTimer = 0;
    public byte warnTimer = 0;
    public int lastDirection = -1;
    /**
     * Index 0..5 into nameBuffer; left and right wrap from one end to the other.
     */
    public int cursorPos = 0;
    /**
     * Counter run by handleNameInput from 0 to 31 and back to 0; the letter under the cursor is
     * drawn while bit 2 is clear, so it shows for 4 counts out of every 8.
     */
    public int cursorBlink = 0;
    /**
     * Frames since the last number key, capped at 20. Below 20 a second press of the same key
     * cycles the letter; reaching 20 ends the tap and may advance the cursor.
     */
    public byte keyRepeatCounter = 20;
    /**
     * keyIndex of the previous number key; enterScreen sets -1 and the timeout sets 0, so the next
     * press counts as a new key.
     */
    public byte lastKey = -1;
    /**
     * Letter of the current key group shown at the cursor: 0..2, or 0..3 for key indexes 7 and 9.
     * Set to -1 after clear or right so the next cycling press lands on letter 0.
     */
    public byte letterIndex = 0;
    /**
     * Dash at index 0 so the letter formula in handleNameInput starts the alphabet at index 1.
     */
    public String charSet;
    public int keyState = 0;
    public boolean nameDuplicate = false;
    /**
     * True once a letter has been typed at the cursor; the repeat timeout advances the cursor only
     * while it is set, and the clear key resets it.
     */
    public boolean insertMode = true;
    public static int DIFFICULTY_EASY = 0;
    public static int DIFFICULTY_NORMAL = 1;
    public static int DIFFICULTY_HARD = 2;
    /**
     * The difficulty chosen in drawDifficultySelect, in the range 0..2.
     */
    public int difficultyLevel = DIFFICULTY_NORMAL;
    public boolean nameChanged = false;
    /**
     * Medal decided by computeMedal: 3 gold, 2 silver, 1 bronze, 0 none.
     */
    public byte tierResult = 0;
    /**
     * Per-level medal thresholds set by computeMedal; a tier needs at least its win target and at
     * most its loss limit. checkChallengeResult reuses goldWinTarget as the challenge target.
     */
    public byte goldWinTarget = 0;
    public byte goldLossLimit = 0;
    public byte silverWinTarget = 0;
    public byte silverLossLimit = 0;
    public byte bronzeWinTarget = 0;
    public byte bronzeLossLimit = 0;
    /**
     * Test-series score 0..100 of the last level, worked out in computeMedal and copied into
     * score0..score3 by finishTestRound.
     */
    public int winLosePercent = 0;
    /**
     * True when a gold medal found nothing left to unlock in the phase; computeMedal then shows a
     * plain praise text.
     */
    public boolean wonAllLocks = false;
    /**
     * Horizontal reference for the medal sprite, which drawResultBody draws at medalX - 30;
     * computeMedal sets 70, 62 or 55 by tier.
     */
    public int medalX = 70;
    /**
     * Phase name placed in the gold-medal unlock message; empty for a chosenPhase outside 0..3.
     */
    public String ownerName = "";
    public boolean challengeWon = false;
    /**
     * Percentage per test round. drawTestSeriesResult prints round 0 at the right, round 1 at the
     * left, round 2 at the bottom and round 3 at the top.
     */
    public int score0 = 0;
    public int score1 = 0;
    public int score2 = 0;
    public int score3 = 0;
    /**
     * Index 0..4 of the running challenge; it indexes challengeLocks and picks intro text 52 +
     * index.
     */
    public int selectedChallenge = 0;
    /**
     * Text ids of the five challenge-menu rows, rebuilt in enterScreen state 13.
     */
    public byte[] sequence = null;
    public boolean inChallengeMode = false;
    /**
     * One level per phase for the test series, chosen at random among unlocked games in
     * enterScreen state 23.
     */
    public byte[] testSeriesLevels;
    public boolean inTestSeries = false;
    /**
     * Index 0..3 into testSeriesLevels and the score slots.
     */
    public byte testRound = 0;
    /**
     * Highlight position on the level-select grid, set by updateLevelSprite.
     */
    public int circleX;
    public int circleY;
    /**
     * Text panels over the level select. While either is up, up and down scroll the text, left,
     * right and Back are swallowed, and OK dismisses it.
     */
    public boolean showingMessage = false;
    public boolean showingProfileMsg = false;
    /**
     * Completed test series, counted 0, 1, 2 by finishTestRound and held at 2.
     */
    public byte testSeriesCount = 0;
    /**
     * 0 until the first test series ends. While 0, level-select tile 0 is refused and Back on the
     * test intro is ignored.
     */
    public byte hasPlayed = 0;
    /**
     * Text ids of the six level-select tiles, rebuilt in enterScreen state 9.
     */
    public static int[] menuItemIds = null;
    public int spacing = 25;
    /**
     * Pointer position on the phase select, set per phase in drawPhaseSelect.
     */
    public int pointerX = 20;
    public int pointerY = 40;
    /**
     * Base x for lock icons: 65 in the game list, giving x 5, and 100 in the bonus choice, giving
     * x 70.
     */
    public int lockOffset = 0;
    public final int ICON_X = 215;
    public int rowSpacing = 25;
    /**
     * Text ids of the rows of the mode menu, pause menu and settings. enterScreen replaces the
     * arrays, so the row count follows the current screen: 3 in pause and 4 in settings.
     */
    public int[] subMenuIds = new int[2];
    public int[] mainMenuIds = new int[3];
    /**
     * Marks that a screen was reached from settings. The language menu, leave confirm, profile
     * menu and difficulty menu read it to choose their return state, and each clears it when it
     * leaves along that path.
     */
    public boolean fromSettings = false;
    public int repeatDelay = 30;
    /**
     * Number of rows in the help menu.
     */
    public byte menuItemCount;
    public int textX;
    /**
     * Wrapped line count of the text last drawn by drawWrappedText; scroll handlers compare
     * scrollOffset with lineCount minus their page size.
     */
    public int lineCount = 0;
    /**
     * Id of the text last drawn through drawTextId; the challenge placeholders in drawWrappedText
     * depend on it.
     */
    public int textId = 0;
    /**
     * Position where drawWrappedText draws its scroll arrows.
     */
    public int arrowX = 0;
    public int arrowY = 0;
    /**
     * Texts and ids cached by drawLabel to recognise the sound, vibration and difficulty rows in
     * the settings and pause menus.
     */
    public String soundLabel = "";
    public String vibrationLabel = "";
    public int soundLabelId = 0;
    public int vibrationLabelId = 0;
    public int difficultyLabelId = 0;
    public String difficultyLabel = "";
    /**
     * Scroll-arrow sprites, loaded by drawArrow on first use.
     */
    public SpriteObject[] rankSprites = null;
    /**
     * Result-screen sprites. State 31 loads a different set than states 22 and 32, and
     * releaseImages keeps the set only while one of those three states is current.
     */
    public SpriteObject[] resultSprites = null;
    public SpriteObject[] resultFont = null;
    /**
     * averageScore comes from finishTestRound and is what syncProfile writes; on reading, that
     * same byte lands in previousAverage, so the result screen shows the earlier series' average
     * beside the new one.
     */
    public byte averageScore = 0;
    public byte previousAverage = 0;
    /**
     * Stages of the test-series result animation: input waits for resultInputEnabled, and the show
     * flags reveal the average, the four scores and the total in turn.
     */
    public boolean resultInputEnabled = false;
    public boolean animationDone = false;
    public boolean showingVerdict = false;
    public boolean showAverage = false;
    public boolean showScores = false;
    public boolean showTotal = false;
    /**
     * Step 1..3 of the test-series result animation.
     */
    public byte animStep = 0;
    public int bonusRowSpacing = 25;
    /**
     * Set when phase 2 is chosen in the bonus menu; with a language other than 0 it swaps the
     * bonus-choice panel frame, and Back from the bonus choice clears it.
     */
    public boolean visualPhase = false;
    /**
     * True while a bonus level runs, so the leave confirmation returns to the bonus choice.
     */
    public boolean inBonusGame = false;
    public int rowStep = 25;
    /**
     * Rows shown in the bonus choice: 3, or 2 for phase 2 in any language but 0.
     */
    public int bonusChoices = 3;
    /**
     * Bonus game number 20 + 3 * phase + row; currentBonusGame keeps it for the hint and visual
     * screens.
     */
    public byte bonusGameId = 0;
    public byte currentBonusGame = 0;
    /**
     * Bar positions in visual bonus 23; both start at 0 and change together.
     */
    public int blueBarX = 0;
    public int redBarX = 0;
    /**
     * Direction flags of the bars in visual bonus 23.
     */
    public boolean movingRight = true;
    public boolean movingLeft = false;
    /**
     * Effect switches of visual bonus games 23, 24 and 25, toggled by fire or key 5.
     */
    public boolean stripesOn = true;
    /**
     * Whether the hint panel covers the visual bonus; drawWrappedText also moves its scroll arrows
     * by it.
     */
    public boolean showingHint = true;
    public boolean curtainClosed = true;
    public boolean overlayOn = true;
    /**
     * Width of the opening curtain in visual bonus 24; grows by 10 per frame to 250 and returns to
     * 0 while closed.
     */
    public int curtainWidth = 0;
    /**
     * Lets drawLevelBackground run its per-level reset once per start; cleared wherever a level is
     * launched.
     */
    public boolean levelStarted = false;
    /**
     * Read by playFeedback and shown after the vibration label; a new profile starts with it on.
     */
    public boolean vibrationOn = true;
    /**
     * Streak state of updateStreak: current and previous win and loss runs, and the level 0..6
     * derived from them.
     */
    public byte lossStreak = 0;
    public byte winStreak = 0;
    public byte previousLossStreak = 0;
    public byte previousWinStreak = 0;
    public byte streakLevel = 0;

    /**
     * Only stores the canvas; init and enterScreen do the setup.
     */
    public GameScreen(GameScreen2 canvas) {
        this.game = canvas;
    }

    /**
     * Paints the screen for game.screenState. States without a case here, including 10 and 27,
     * draw nothing from this method.
     */
    public void drawScreen(Graphics g) {

        switch (game.screenState) {
        case 0:
            drawIntro(g);
            break;

        case 1:
            drawLogo(g);
            break;

        case 2:
            drawLanguageMenu(g);
            break;

        case 3:
            drawSoundPrompt(g);
            break;

        case 4:
            drawProfileSelect(g);
            break;

        case 5:
            drawProfileMenu(g);
            break;

        case 6:
            drawProfileConfirm(g);
            break;

        case 7:
            drawNameEditor(g);
            break;

        case 8:
            drawDifficultySelect(g);
            break;

        case 9:
            drawLevelSelect(g);
            break;

        case 11:
            drawLeaveConfirm(g);
            break;

        case 12:
            drawGameList(g);
            break;

        case 13:
            drawChallengeMenu(g);
            break;

        case 14:
            drawModeMenu(g);
            break;

        case 15:
            drawSettings(g);
            break;

        case 16:
            drawHelpMenu(g);
            break;

        case 17:
            drawControlsPage(g);
            break;

        case 18:
            drawAboutPage(g);
            break;

        case 19:
            drawInstructionsPage(g);
            break;

        case 20:
            drawExitConfirm(g);
            break;

        case 21:
            drawPhaseSelect(g);
            break;

        case 22:
            drawResultScreen(g);
            break;

        case 23:
            drawTestSeriesIntro(g);
            break;

        case 24:
            drawBonusMenu(g);
            break;

        case 25:
            drawBonusChoice(g);
            break;

        case 26:
            drawLevelIntro(g);
            break;

        case 28:
            drawPauseMenu(g);
            break;

        case 29:
            drawMessage(g);
            break;

        case 30:
            drawBonusHint(g);
            break;

        case 31:
            drawTestSeriesResult(g);
            break;

        case 32:
            drawChallengeResult(g);
            break;

        case 33:
            drawSplash(g);
            break;

        case 34:
            drawChallengeIntro(g);
            break;

        case 35:
            drawPlatformLink(g);
            break;

        case 36:
            drawNotice(g);
            break;

        default:
            break;
        }
    }

    /**
     * Key handling for the five states whose draw methods do not read keys themselves; other
     * screens read keys inside their draw methods.
     */
    public void updateScreen() {

        switch (game.screenState) {
        case 21:
            handlePhaseSelect();
            break;

        case 22:
            handleResultScreen();
            break;

        case 26:
            handleLevelIntro();
            break;

        case 28:
            handlePauseMenu();
            break;

        case 29:
            handleConfirm();
            break;

        default:
            break;
        }
    }

    public void releaseImages() {
        // drop cached images and sprite sets so they can be collected
        if (nameBuffer != null) {
            nameBuffer = null;
            charSet = null;
        }
        if (titleImage != null)
            titleImage = null;
        if (menuSprites != null)
            menuSprites = null;
        if (bgImage != null) {
            bgImage = null;
            overlayImage = null;
            extraImage = null;
        }
        // keypadSprites survives states 28 and 27; everywhere else it is dropped.
        if (game.screenState != 28 && game.screenState != 27 && keypadSprites != null)
            keypadSprites = null;
        if (hudSprites != null)
            hudSprites = null;
        if (bigFont != null)
            bigFont = null;
        if (rankSprites != null)
            rankSprites = null;
        if (panelSprites != null)
            panelSprites = null;
        if (smallFont != null) {
            smallFont = null;
            smallFontAlt = null;
        }
        // The result sprites survive states 22, 31 and 32, which draw them across many frames.
        if (game.screenState != 22 && game.screenState != 31 && game.screenState != 32
                && resultSprites != null) {
            resultSprites = null;
        }
        // buttonSprites, iconSprites and game.sprites are not touched here, so they outlive screen
        // changes.
        if (backgroundSprites != null)
            backgroundSprites = null;
        if (listBackground != null)
            listBackground = null;

        // Asks the runtime to reclaim the references just dropped.
        System.gc();
    }

    /**
     * Prepares the current game.screenState: resets soft keys, text, selection and scroll, frees
     * cached images, then sets the fields and sprites that state needs. It clears its own
     * state-level fields, so a state's draw method must not depend on values left by the previous
     * screen unless set here.
     */
    public void enterScreen() {
        leftSoftState = -1;
        rightSoftState = -1;
        drawText = "";
        selection = 0;
        scrollOffset = 0;
        // Runs before the per-state loads below, so a state loads only what it uses on top of what
        // releaseImages keeps.
        releaseImages();

        switch (game.screenState) {
        case 0:
            leftSoftState = -1;
            rightSoftState = -1;
            if (titleImage == null)
                titleImage = ResourceLoader.getImage(59392);
            break;

        case 2:
            // Opens on the language last chosen.
            selection = selectedLanguage;
            textY = 100;
            break;

        case 3:
            if (titleImage != null)
                titleImage = null;
            leftSoftState = 1;
            rightSoftState = 1;
            textY = 160;
            break;

        // State 4 drops the previous sprite set and plays cue 0 when sound is on.
        case 4:
            if (game.sprites != null)
                game.sprites = null;
            if (soundEnabled)
                game.audio.playCue((byte) 0);
            break;

        case 5:
            {
                menuSprites = null;
                // Slide-in start. Adding 6 per frame, slideOffset goes -160, -154, ... -4, 2,
                // which takes 27 frames, and textY goes from -101 to 61 with it.
                slideOffset = -160;
                panelX = 70;
                textY = -101;
                highlightFlag = 0;
                drawText = "";
                // Loaded once; releaseImages never drops buttonSprites, so later screens keep
                // drawing sprites 57 and 58 from it.
                if (buttonSprites == null) {
                    buttonSprites = ResourceLoader.loadSpriteSet(17410);
                    ((GameCanvas) game).initGroup(17408);
                    ((GameCanvas) game).setGroupFlag(17408, true);
                }
                ((GameCanvas) game).setSpriteFrame(57, 17408, 2);
                ((GameCanvas) game).setSpriteFrame(58, 17408, 12);
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                ((GameCanvas) game).setSpriteFrame(51, 31744, 0);
                game.audio.playCue((byte) 1);
                break;
            }

        case 6:
            leftSoftState = 1;
            rightSoftState = 1;
            messageId = 40;
            textY = 99;
            break;

        case 7:
            {
                leftSoftState = 1;
                rightSoftState = 2;
                slideOffset = -160;
                panelX = 80;
                textY = -68;
                cursorPos = 0;
                keyRepeatCounter = 20;
                lastKey = -1;
                letterIndex = 0;
                // releaseImages has just dropped nameBuffer, so editing starts from six dashes.
                if (nameBuffer == null) {
                    nameBuffer = new StringBuffer("------");
                    charSet = "-abcdefghijklmnopqrstuvwxyz";
                }
                highlightFlag = 0;
                errorTimer = 0;
                ((GameCanvas) game).setSpriteFrame(57, 17408, 2);
                ((GameCanvas) game).setSpriteFrame(58, 17408, 12);
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                ((GameCanvas) game).setSpriteFrame(51, 31744, 0);
                game.audio.playCue((byte) 1);
                break;
            }

        case 8:
            {
                leftSoftState = 1;
                rightSoftState = -1;
                slideOffset = -160;
                panelX = 80;
                textY = -100;
                highlightFlag = 0;
                ((GameCanvas) game).setSpriteFrame(57, 17408, 2);
                ((GameCanvas) game).setSpriteFrame(58, 17408, 12);
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                ((GameCanvas) game).setSpriteFrame(51, 31744, 0);
                game.audio.playCue((byte) 1);
                break;
            }

        case 9:
            // Back in the phase select (21, read in updateScreen) leads here; drawLevelSelect
            // must not read that Back again as its own.
            game.clearKeys();
            leftSoftState = 1;
            rightSoftState = -1;
            circleX = 53;
            circleY = 65;
            inTestSeries = false;
            // A player without a finished test series opens on tile 1, the test series.
            if (hasPlayed == 0)
                selection = 1;
            errorTimer = 0;
            game.sprites = ResourceLoader.loadSpriteSet(26625);
            ((GameCanvas) game).initGroup(26624);
            ((GameCanvas) game).setSpriteFrame(55, 26624, 6);
            updateLevelSprite();
            // 2000 is a marker: drawLevelSelect replaces it with a random message id 192..201 on
            // the first frame showing the profile message.
            messageId = 2000;
            textY = 33;
            // The two versions share tiles 0..3; tiles 4 and 5 show texts 4 and 5 in the full
            // version and 6 and 7 otherwise.
            menuItemIds = new int[6];
            if (fullVersion) {
                menuItemIds[0] = 0;
                menuItemIds[1] = 1;
                menuItemIds[2] = 2;
                menuItemIds[3] = 3;
                menuItemIds[4] = 4;
                menuItemIds[5] = 5;
                break;
            }
            menuItemIds[0] = 0;
            menuItemIds[1] = 1;
            menuItemIds[2] = 2;
            menuItemIds[3] = 3;
            menuItemIds[4] = 6;
            menuItemIds[5] = 7;
            break;

        case 11:
            // The pause menu opens this screen from updateScreen, so the OK that chose quit is
            // still this frame's key when drawLeaveConfirm reads it.
            game.clearKeys();
            textY = 120;
            leftSoftState = 1;
            rightSoftState = 1;
            break;

        case 12:
            {
                lockedCount = 0;
                game.clearKeys();
                leftSoftState = 1;
                rightSoftState = 2;
                // Reloads the profile so lockFlags is current, then counts the locked games of the
                // chosen phase for handleGameList.
                syncProfile(0, currentProfile);
                for (int i = 0; i < gameNameIds[game.subLevel].length; i++) {
                    if (lockFlags[game.subLevel][i] == 1)
                        lockedCount++;
                }
                logDebug(new StringBuffer("Number of Lock game==>").append(lockedCount).toString());

                inTestSeries = false;
                inChallengeMode = false;
                slideOffset = -160;
                panelX = 60;
                textY = -100;
                lockOffset = 0;
                highlightFlag = 0;
                ((GameCanvas) game).setSpriteFrame(57, 17408, 2);
                ((GameCanvas) game).setSpriteFrame(58, 17408, 12);
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                ((GameCanvas) game).setSpriteFrame(51, 31744, 0);
                game.audio.playCue((byte) 1);
                break;
            }

        case 13:
            {
                leftSoftState = 1;
                rightSoftState = 2;
                // Text ids of the five challenge rows, drawn in drawChallengeMenu.
                sequence = new byte[5];
                sequence[0] = 62;
                sequence[1] = 78;
                sequence[2] = 69;
                sequence[3] = 80;
                sequence[4] = 79;
                inChallengeMode = false;
                game.clearKeys();
                panelX = 60;
                slideOffset = -160;
                textY = -100;
                highlightFlag = 0;
                lockedCount = 0;
                ((GameCanvas) game).setSpriteFrame(57, 17408, 2);
                ((GameCanvas) game).setSpriteFrame(58, 17408, 12);
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                ((GameCanvas) game).setSpriteFrame(51, 31744, 0);
                game.audio.playCue((byte) 1);
                break;
            }

        case 14:
            leftSoftState = 1;
            rightSoftState = 2;
            // Mode menu rows: settings and help.
            subMenuIds = new int[2];
            subMenuIds[0] = 6;
            subMenuIds[1] = 7;
            break;

        case 15:
            leftSoftState = 1;
            rightSoftState = 2;
            rowY = 0;
            // Settings rows in the order drawSettings acts on them.
            mainMenuIds = new int[4];
            mainMenuIds[0] = 9;
            mainMenuIds[1] = 12;
            mainMenuIds[2] = 13;
            mainMenuIds[3] = 14;
            break;

        case 16:
            leftSoftState = 1;
            rightSoftState = 2;
            rowY = 0;
            // Help rows use texts 15..17.
            menuBaseIndex = 15;
            menuItemCount = 3;
            textY = 37;
            break;

        case 17:
            leftSoftState = -1;
            rightSoftState = 2;
            // Page text drawn by drawControlsPage.
            messageId = 95;
            textY = 37;
            break;

        case 18:
            leftSoftState = -1;
            rightSoftState = 2;
            messageId = 94;
            textY = 37;
            break;

        case 19:
            leftSoftState = -1;
            rightSoftState = 2;
            messageId = 96;
            textY = 37;
            break;

        case 20:
            leftSoftState = 1;
            rightSoftState = 1;
            messageId = 0;
            textY = 100;
            break;

        case 21:
            leftSoftState = 1;
            rightSoftState = 2;
            // keyLatched is set here and cleared by handlePhaseSelect when a phase is committed or
            // Back is taken.
            game.keyLatched = true;
            ((GameCanvas) game).setSpriteFrame(57, 17408, 14);
            game.sprites = ResourceLoader.loadSpriteSet(29697);
            ((GameCanvas) game).initGroup(29696);
            ((GameCanvas) game).setSpriteFrame(53, 29696, 5);
            updateSelectionSprite();
            break;

        case 22:
            leftSoftState = 1;
            rightSoftState = -1;
            // Challenges use drawChallengeResult instead, so medal setup only runs for other
            // modes.
            if (!inChallengeMode) {
                if (resultSprites == null) {
                    resultSprites = ResourceLoader.loadSpriteSet(27651);
                    ((GameCanvas) game).initGroup(27649);
                }
                // chosenPhase 0..3 picks ownerName from texts 26..29; any other value leaves
                // it empty.
                if (chosenPhase == 0)
                    ownerName = ((GameCanvas) game).getText(26);
                else if (chosenPhase == 1)
                    ownerName = ((GameCanvas) game).getText(27);
                else if (chosenPhase == 2)
                    ownerName = ((GameCanvas) game).getText(28);
                else if (chosenPhase == 3)
                    ownerName = ((GameCanvas) game).getText(29);
                else
                    ownerName = "";
            }
            nameChanged = false;
            drawText = "";
            tierResult = 0;
            winLosePercent = 0;
            goldWinTarget = 0;
            goldLossLimit = 0;
            silverWinTarget = 0;
            silverLossLimit = 0;
            bronzeWinTarget = 0;
            bronzeLossLimit = 0;
            if (!inChallengeMode) {
                logDebug("only from ingame unlock & write");
                // Levels 3 and 15 count their results in bonusCount2 and lossesCount instead of
                // wins and losses.
                if (game.level != 15 && game.level != 3)
                    computeMedal(game.wins, game.losses);
                else
                    computeMedal(game.bonusCount2, game.lossesCount);
                // The medal and any unlocks computed above are saved at once.
                syncProfile(1, currentProfile);
            }
            textY = 240;
            break;

        case 23:
            leftSoftState = 1;
            // Back is offered only after the first series.
            if (hasPlayed == 1)
                rightSoftState = 2;
            testSeriesLevels = new byte[4];
            testRound = 0;
            ((GameCanvas) game).setSpriteFrame(38, 17408, 13);
            syncProfile(0, currentProfile);
            inTestSeries = true;
            lockedCount = 0;
            game.timerStopped = true;
            // Picks one unlocked game per phase. With 2 of the 5 locked, randomRange(0, 2) gives
            // 0..2, and phase 1 with result 2 gives level 7; lockedCount is reset after each
            // phase.
            for (int phase = 0; phase < 4; phase++) {
                for (int sub = 0; sub < 5; sub++) {
                    if (lockFlags[phase][sub] == 1)
                        lockedCount++;
                }
                int tempRnum = randomRange(0, 5 - lockedCount - 1);
                lockedCount = 0;
                logDebug(new StringBuffer("tempRnum==>").append(tempRnum).toString());
                testSeriesLevels[phase] = (byte) (phase * 5 + tempRnum);
                textY = 70;
                logDebug(new StringBuffer("testGameAraay[").append(phase).append("]==>")
                        .append(testSeriesLevels[phase]).toString());
            }
            break;

        case 24:
            {
                leftSoftState = 1;
                rightSoftState = 2;
                menuBaseIndex = 26;
                slideOffset = -160;
                panelX = 70;
                textY = -100;
                highlightFlag = 0;
                ((GameCanvas) game).setSpriteFrame(57, 17408, 2);
                ((GameCanvas) game).setSpriteFrame(58, 17408, 12);
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                ((GameCanvas) game).setSpriteFrame(51, 31744, 0);
                game.audio.playCue((byte) 1);
                break;
            }

        case 25:
            {
                menuBaseIndex = 30;
                slideOffset = -160;
                panelX = 70;
                textY = -100;
                highlightFlag = 0;
                lockedCount = 0;
                lockOffset = 100;
                // Explanation text for the phase is messageId + subLevel, drawn by
                // drawBonusChoice.
                messageId = 33;
                syncProfile(0, currentProfile);
                for (int i = 0; i < 3; i++) {
                    if (bonusLocks[game.subLevel][i] == 1)
                        lockedCount++;
                }
                logDebug(new StringBuffer("Number of Bonus game Lock==>").append(lockedCount).toString());
                ((GameCanvas) game).setSpriteFrame(57, 17408, 2);
                ((GameCanvas) game).setSpriteFrame(58, 17408, 12);
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                ((GameCanvas) game).setSpriteFrame(51, 31744, 0);
                game.audio.playCue((byte) 1);
                // With all three bonus games locked, the left soft key is hidden.
                if (lockedCount == 3)
                    leftSoftState = -1;
                else
                    leftSoftState = 1;
                rightSoftState = 2;
                // Phase 2 in a language other than 0 lists only two choices, so lockedCount drops
                // by one when above 0. With all three locked it becomes 2, equal to bonusChoices,
                // which disables the cursor.
                if (currentLanguage != 0 && game.subLevel == 2) {
                    bonusChoices = 2;
                    if (lockedCount == 3) {
                        lockedCount--;
                        break;
                    }
                    if (lockedCount == 2) {
                        lockedCount--;
                        break;
                    }
                    if (lockedCount == 1) {
                        lockedCount--;
                    }
                    break;
                }
                bonusChoices = 3;
                break;
            }

        case 26:
            leftSoftState = 1;
            rightSoftState = -1;
            // Intro text per level: level 7 uses text 104.
            messageId = 97 + game.level;
            logDebug(new StringBuffer("textId==>").append(messageId).toString());
            textY = 90;
            game.showLevelInfo = true;
            ((GameCanvas) game).setSpriteFrame(57, 17408, 13);
            break;

        case 28:
            leftSoftState = 1;
            rightSoftState = -1;
            rowY = 0;
            // Pause rows; text 9 is the sound label, so drawLabel appends the volume to row 1.
            mainMenuIds = new int[3];
            mainMenuIds[0] = 8;
            mainMenuIds[1] = 9;
            mainMenuIds[2] = 11;
            game.audio.stopAudio();
            break;

        case 29:
            leftSoftState = 1;
            rightSoftState = 1;
            drawText = "";
            break;

        case 30:
            stripesOn = true;
            movingRight = true;
            movingLeft = false;
            // Only visual bonus games 23..25 get a left soft key.
            if (currentBonusGame != 23 && currentBonusGame != 24 && currentBonusGame != 25)
                leftSoftState = -1;
            else
                leftSoftState = 1;
            rightSoftState = 2;
            break;

        case 31:
            leftSoftState = -1;
            rightSoftState = -1;
            // Result input waits for the animation in drawTestSeriesResult.
            game.clearKeys();
            inTestSeries = true;
            resultInputEnabled = false;
            animationDone = false;
            ((GameCanvas) game).setSpriteFrame(57, 17408, 13);
            break;

        case 32:
            textY = 240;
            // After a win only the left key is shown; after a loss both are, for retry and Back.
            if (challengeWon) {
                leftSoftState = 1;
                rightSoftState = -1;
                break;
            }
            leftSoftState = 1;
            rightSoftState = 1;
            break;

        case 34:
            leftSoftState = 1;
            rightSoftState = -1;
            textY = 60;
            ((GameCanvas) game).setSpriteFrame(57, 17408, 13);
            break;

        case 35:
            leftSoftState = 1;
            rightSoftState = 1;
            textY = 120;
            break;

        default:
            break;
        }
    }

    /**
     * Full-screen notice with text 167; this state reads no keys here.
     */
    public void drawNotice(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 320, 240);
        drawWrappedText(g, ((GameCanvas) game).getText(167), 150, 80, 220, 8, 17, 0, 2);
    }

    /**
     * One-time start-up: loads the first language's strings, resets level indexes, reads the sound
     * flag and decides whether this is the first launch.
     */
    public void init() {

        ((GameCanvas) game).loadStrings(35840);
        game.level = 0;
        game.subLevel = 0;
        // 5 by 5 grid for the canvas; nothing in this class reads it.
        game.grid3 = new int[5][5];
        // Record 4 holds only the sound flag, apart from the four profile slots.
        syncSoundRecord(0, 4);
        // firstLaunch is true only when slot 4 does not exist yet. That sends the language menu
        // to the sound prompt (state 3), which creates slot 4.
        if (profileExists(4)) {
            firstLaunch = false;
        } else {
            firstLaunch = true;
        }
        game.random = new Random();
    }

    /**
     * Loads the splash sprite set each time it draws; the state change below limits that to one
     * frame.
     */
    public void drawSplash(Graphics g) {
        game.sprites = ResourceLoader.loadSpriteSet(23553);
        ((GameCanvas) game).initGroup(23552);
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 23552, 6, 0, 0, 0);
        drawLabel(g, ((GameCanvas) game).getText(166), 120, 320 - 60, 17, 1, 2);
        // Drawn once: the state moves to 27 in the same frame, and inBonusGame sends the info
        // screen back to the bonus choice later.
        game.screenState = 27;
        game.resetLevel();
        inBonusGame = true;
        // Since the state has already changed, a key here only requests a repaint.
        if (isOkPressed() || isBackPressed() || isMenuPressed())
            requestRepaint();
    }

    /**
     * Confirmation before a bonus level: OK starts it, through the splash (33) for level 26,
     * directly (27) for others; Back drops the puzzle data and returns to the bonus choice.
     */
    public void handleConfirm() {
        if (isOkPressed()) {
            if (game.level == 26) {
                game.screenState = 33;
            } else {
                game.screenState = 27;
            }
            requestRepaint();
        } else if (isBackPressed()) {
            inBonusGame = false;
            if (game.wordPuzzle.wordSets != null) {
                game.wordPuzzle.wordSets = null;
                game.wordPuzzle.wordParts = null;
                game.wordPuzzle.letterSets = null;
                game.wordPuzzle.partFrames = null;
            }
            if (game.candidates != null)
                game.clearArrays();
            game.screenState = 25;
            requestRepaint();
        }
    }

    /**
     * Message before a bonus level; levels 27 and 28 put text 149 in front of text 148.
     */
    public void drawMessage(Graphics g) {

        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        drawBackground(g);
        g.setColor(255, 255, 0);
        if (game.level == 27 || game.level == 28) {
            drawText = new StringBuffer(String.valueOf(((GameCanvas) game).getText(149))).append(" ")
                    .append(((GameCanvas) game).getText(148)).toString();
        } else {
            drawText = ((GameCanvas) game).getText(148);
        }
        drawWrappedText(g, drawText, 120, textY, 200, 8, 17, 0, 2);

    }

    /**
     * Loading screen: a 100-frame bar with loads spread over fixed frames, so no single frame does
     * all the work.
     */
    public void drawIntro(Graphics g) {
        if (introFrame < 100) {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            g.drawImage(titleImage, 120, 40, 17);
            g.setColor(16777215);
            // White frame 101 wide just below the title image; the red fill inside is introFrame
            // pixels wide.
            g.drawRect(69, 40 + titleImage.getHeight() + 10, 100, 8);
            g.setColor(16711680);
            g.fillRect(70, 40 + titleImage.getHeight() + 11, introFrame, 7);
            introFrame++;
            // Frame 10 loads the soft-key icons and sounds.
            if (introFrame == 10) {
                if (iconSprites == null) {
                    iconSprites = ResourceLoader.loadSpriteSet(18433);
                    ((GameCanvas) game).initGroup(18432);
                    ((GameCanvas) game).setGroupFlag(18432, true);
                }
                game.audio.loadSounds();
            }
            if (introFrame == 30) {
                // Game name text ids run on from 62: phase 1 game 2 gets 62 + 5 + 2 = 69.
                gameNameIds = new byte[4][5];
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 5; j++) {
                        gameNameIds[i][j] = (byte) (62 + i * 5 + j);
                    }
                }
            }
            if (introFrame == 50) {
                // The progress arrays exist by frame 50, before the profile reads at frame 70 fill
                // them.
                challengeLocks = new byte[5];
                bestStars = new byte[4][5];
                lockFlags = new byte[4][5];
                bonusLocks = new byte[4][3];
            }
            if (introFrame == 70) {
                // Reads every slot to fill profileNames; each read also overwrites the shared
                // progress fields, so after the loop they hold the last slot that has a record.
                for (int i = 0; i < 4; i++) {
                    syncProfile(0, i);
                }
            }
        } else {
            introFrame = 0;
            // After the intro, globalFunSupport leads to the logo screen (state 1); otherwise the
            // profile menu (state 5) opens.
            if (globalFunSupport) {
                game.screenState = 1;
            } else {
                game.screenState = 5;
            }
            selection = 0;
            return;
        }
    }

    /**
     * Shows the logo for 15 frames, then moves to the profile menu.
     */
    private void drawLogo(Graphics g) {
        if (titleImage == null)
            titleImage = ResourceLoader.getImage(1033);
        if (logoFrame < 15) {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            g.drawImage(titleImage, 120, 55, 17);
            logoFrame++;
        } else {
            game.screenState = 5;
            selection = 0;
            return;
        }
    }

    /**
     * Five-language list. The highlighted language's strings load every frame as a preview; OK
     * keeps them, and Back from settings reloads the language that was active before.
     */
    public void drawLanguageMenu(Graphics g) {

        if (fromSettings) {
            rightSoftState = 2;
        } else {
            rightSoftState = -1;
        }

        leftSoftState = 1;
        drawBackground(g);
        if (listBackground == null) {
            listBackground = ResourceLoader.getImage(61440);
        }
        for (int i = 0; i < 5; i++) {
            rowY = 60 + (listBackground.getHeight() + 4) * i;
            g.drawImage(listBackground, 120, rowY, 17);
            // abs and % 5 keep the highlight on a row even for an out-of-range selection.
            if (i == Math.abs(selection) % 5) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(57 + i), 120, rowY + 2, 17, highlightFlag, 1);
        }
        // Live preview: the highlighted language's strings load on each frame.
        switch (selection) {
        case 0:
            ((GameCanvas) game).loadStrings(35840);
            break;
        case 1:
            ((GameCanvas) game).loadStrings(35841);
            break;
        case 2:
            ((GameCanvas) game).loadStrings(35842);
            break;
        case 3:
            ((GameCanvas) game).loadStrings(35843);
            break;
        case 4:
            ((GameCanvas) game).loadStrings(35844);
            break;
        default:
            break;
        }
        if (isUpPressed()) {
            // Wraps between rows 0 and 4.
            selection = prevIndex(4);
            requestRepaint();
        } else if (isDownPressed()) {
            selection = nextIndex(4);
            requestRepaint();
        } else if (isOkPressed() || isFirePressed() || game.touchSelect) {
            switch (selection) {
            case 0:
                ((GameCanvas) game).loadStrings(35840);
                break;
            case 1:
                ((GameCanvas) game).loadStrings(35841);
                break;
            case 2:
                ((GameCanvas) game).loadStrings(35842);
                break;
            case 3:
                ((GameCanvas) game).loadStrings(35843);
                break;
            case 4:
                ((GameCanvas) game).loadStrings(35844);
                break;
            default:
                break;
            }
            savedLanguage = selection;
            selectedLanguage = selection;
            // From settings the menu returns there; on first launch it goes to the sound prompt,
            // otherwise to the intro.
            if (fromSettings) {
                game.screenState = 15;
                fromSettings = false;
            } else if (firstLaunch) {
                game.screenState = 3;
            } else {
                game.screenState = 0;
            }
            currentLanguage = selection;
            selection = 0;
            listBackground = null;
            requestRepaint();
        } else if (isBackPressed()) {
            if (fromSettings) {
                System.out.println(new StringBuffer("lang2 in drawlang").append(pendingLanguage).toString());
                currentLanguage = pendingLanguage;
                switch (currentLanguage) {
                case 0:
                    ((GameCanvas) game).loadStrings(35840);
                    break;
                case 1:
                    ((GameCanvas) game).loadStrings(35841);
                    break;
                case 2:
                    ((GameCanvas) game).loadStrings(35842);
                    break;
                case 3:
                    ((GameCanvas) game).loadStrings(35843);
                    break;
                case 4:
                    ((GameCanvas) game).loadStrings(35844);
                    break;
                default:
                    break;
                }
                game.screenState = 15;
                fromSettings = false;
                selection = 0;
                listBackground = null;
            }
            requestRepaint();
        }
    }

    /**
     * First-launch sound question: OK turns sound on at volume 60, Back turns it off at 0. Either
     * answer writes record 4, so later launches skip the prompt.
     */
    public void drawSoundPrompt(Graphics g) {
        drawBackground(g);
        if (titleImage == null)
            titleImage = ResourceLoader.getImage(61441);
        g.drawImage(titleImage, 120, 145, 17);
        if (isOkPressed() || game.touchSelect) {
            soundEnabled = true;
            volumeLevel = 60;
            game.screenState = 0;
            titleImage = null;
            syncSoundRecord(1, 4);
            requestRepaint();
        } else if (isBackPressed() || game.touchBack) {
            soundEnabled = false;
            volumeLevel = 0;
            game.screenState = 0;
            titleImage = null;
            syncSoundRecord(1, 4);
            requestRepaint();
        }
    }

    /**
     * Profile welcome screen: plays sprite 50, then enables OK, which leads to the level select
     * for an existing profile or to the test-series intro for a new one.
     */
    public void drawProfileSelect(Graphics g) {

        if (menuSprites == null) {
            menuSprites = ResourceLoader.loadSpriteSet(17411);
            ((GameCanvas) game).initGroup(17409);
            ((GameCanvas) game).setSpriteFrame(50, 17409, 0);
        }
        // Language 0 and any language above 2 share frame 2; language 1 uses frame 0 and language
        // 2 frame 1.
        if (currentLanguage == 0) {
            ((GameCanvas) game).drawSpriteFrame(g, menuSprites, 17409, 2, 0, 0, 0);
        } else if (currentLanguage == 1) {
            ((GameCanvas) game).drawSpriteFrame(g, menuSprites, 17409, 0, 0, 0, 0);
        } else if (currentLanguage == 2) {
            ((GameCanvas) game).drawSpriteFrame(g, menuSprites, 17409, 1, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, menuSprites, 17409, 2, 0, 0, 0);
        }

        ((GameCanvas) game).applyPalette(50, game.palette);
        ((GameCanvas) game).drawSprite(g, menuSprites, 50, 0, 0, 0);
        // Once applyPalette for sprite 50 returns false, sprite 50 switches to frame 1 and the OK
        // key is enabled; before that OK only repaints.
        if (!((GameCanvas) game).applyPalette(50, game.palette)) {
            ((GameCanvas) game).setSpriteFrame(50, 17409, 1);
            loadingDone = true;
            leftSoftState = 1;
            rightSoftState = -1;
        }
        if (isOkPressed() || isFirePressed() || game.touchSelect) {
            if (!loadingDone) {
                requestRepaint();
                return;
            }
            // profileExists was set in drawProfileMenu for the chosen slot. A freshly named
            // profile had no record then, so it goes to the test series (23).
            if (profileExists)
                game.screenState = 9;
            else
                game.screenState = 23;
            requestRepaint();
        }
    }

    /**
     * Profile slot menu: after the panel slides in, checks whether the highlighted slot has a
     * record and sets soft keys and help text 43 or 44 to match.
     */
    public void drawProfileMenu(Graphics g) {
        drawProfileMenuBody(g);

        profileSlot = selection;
        if (slideOffset >= -1) {
            // The record is opened on each frame after the slide, which also resets
            // GameCanvas.readBuffer.
            if (profileExists(profileSlot)) {
                profileExists = true;
            } else
                profileExists = false;
        }
        if (slideOffset >= -1) {
            if (profileExists) {
                leftSoftState = 1;
                rightSoftState = 1;
                drawText = ((GameCanvas) game).getText(43);
            } else {
                leftSoftState = 1;
                rightSoftState = -1;
                drawText = ((GameCanvas) game).getText(44);
            }
        }
        if (slideOffset >= -1) {
            if (profileExists) {
                leftSoftState = 1;
                rightSoftState = 1;
                drawText = ((GameCanvas) game).getText(43);
            } else {
                leftSoftState = 1;
                rightSoftState = -1;
                drawText = ((GameCanvas) game).getText(44);
            }
        }
        if (slideOffset >= -1) {
            drawWrappedText(g, drawText, 140, 180, 220, 8, 17, 0, 2);
        }
    }

    /**
     * Draws the sliding profile panel shared with drawProfileMenu, then reads keys once the panel
     * is in place.
     */
    public void drawProfileMenuBody(Graphics g) {
        // The panel moves 6 pixels per frame until slideOffset reaches 1 or more; textY moves with
        // it so the names slide too.
        if (slideOffset < 1) {
            slideOffset += 6;
            textY += 6;
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 0, 0, 0, 0);
        // During the slide sprite 51 is drawn, then frame 1 once the panel has arrived; the same
        // switch is used by the other sliding menus.
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(51, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 51, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 1, 0, 0, 0);
        }
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 35, 200, 0);
        } else {
            ((GameCanvas) game).applyPalette(58, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 58, 35, 200, 0);
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 3, panelX, slideOffset, 0);
        for (int i = 0; i < 4; i++) {
            if (selection == i) {
                highlightFlag = 0;
                g.setColor(255, 0, 0);
                // Red box around the selected name; each row is rowHeight = 25 below the previous.
                g.drawRect(78, (textY + 2) + rowHeight * i, selectorWidth + 23, selectorHeight);
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, profileNames[i], 135, textY + rowHeight * i, 17, highlightFlag, 1);
        }
        if (slideOffset >= -1) {
            // Keys are read only after the slide, so a press during the animation is not taken.
            handleProfileMenu();
        }
    }

    /**
     * Up and down wrap over the four slots. OK loads an existing profile or opens the name editor
     * for an empty slot; Back on an existing profile asks to delete it.
     */
    public void handleProfileMenu() {
        if (isUpPressed()) {
            selection = prevIndex(3);
            requestRepaint();
        } else if (isDownPressed()) {
            selection = nextIndex(3);
            requestRepaint();
        } else if (isOkPressed() || isFirePressed() || game.touchSelect) {
            if (profileExists(profileSlot)) {
                // Loads the record into the shared fields before currentProfile switches to the
                // slot.
                syncProfile(0, profileSlot);
                currentProfile = profileSlot;
                if (fromSettings) {
                    game.screenState = 9;
                    fromSettings = false;
                } else {
                    game.screenState = 4;
                }
                showingProfileMsg = true;
                logDebug("PROFILE LOADED");
                logDebug(new StringBuffer("My Current Profile Name==>").append(currentProfile).toString());
                requestRepaint();
            }
            // The slot loaded above still has its record, so this branch runs only for empty
            // slots.
            if (!profileExists(profileSlot)) {
                game.screenState = 7;
                defaultProfileName = "      ";
                logDebug("PROFILE NEW");

                requestRepaint();
            }

            requestRepaint();
            return;
        } else if (isBackPressed() || game.touchBack) {
            // Back on an empty slot does nothing.
            if (profileExists(profileSlot)) {
                game.screenState = 6;
                logDebug("PROFILE RESET");
                requestRepaint();
            }
            return;
        }
    }

    /**
     * Delete confirmation for profileSlot: OK blanks the name and clears the record, Back keeps
     * it; both return to the profile menu.
     */
    public void drawProfileConfirm(Graphics g) {
        drawBackground(g);
        drawTextId(g, messageId, 120, textY, 185, 8, 17, 0, 2);

        if (isOkPressed() || game.touchSelect) {
            profileNames[profileSlot] = emptyName;
            ((GameCanvas) game).clearProfile(profileSlot);
            game.screenState = 5;
            requestRepaint();
        } else if (isBackPressed() || game.touchBack) {
            // keep the profile and return to the profile menu
            game.screenState = 5;
            requestRepaint();
        }
    }

    /**
     * Name entry panel: slides in like the other menus, shows notice texts while their timers run,
     * draws the six letters and then reads keys through handleNameInput.
     */
    public void drawNameEditor(Graphics g) {

        if (slideOffset < 1) {
            slideOffset += 6;
            textY += 6;
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 0, 0, 0, 0);
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(51, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 51, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 1, 0, 0, 0);
        }

        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 35, 200, 0);
        } else {
            ((GameCanvas) game).applyPalette(58, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 58, 35, 200, 0);
        }

        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 7, panelX, slideOffset, 0);

        // Text 38 stays for 20 frames after an empty name was rejected.
        if (errorTimer > 0) {
            errorTimer--;
            drawTextId(g, 38, 135, 120, 220, 8, 17, 0, 2);
            requestRepaint();
        }
        // Showing the duplicate warning also clears nameDuplicate, so the next OK is checked
        // afresh.
        if (warnTimer > 0) {
            warnTimer--;
            drawTextId(g, 39, 115, 130, 220, 8, 17, 0, 2);
            nameDuplicate = false;
        }

        drawTextId(g, 37, 137, 155, 220, 8, 17, 0, 2);
        drawTextId(g, 41, 120, 178, 220, 2, 17, 0, 2);

        // Letter i is drawn at x = 102 + 14 * i, so the sixth letter sits at 172.
        for (int i = 0; i < nameBuffer.length(); i++) {
            if (i != cursorPos) {
                drawLabel(g, new StringBuffer().append(nameBuffer.charAt(i)).toString(), 102 + i * 14, textY, 17, 0, 1);
            }
            // blinking cursor character
            if ((cursorBlink & 4) == 0) {
                drawLabel(g, new StringBuffer().append(nameBuffer.charAt(cursorPos)).toString(),
                        102 + cursorPos * 14, textY, 17, 0, 1);
            }
        }
        if (slideOffset >= -1) {
            handleNameInput();
        }
    }

    /**
     * Difficulty panel listing texts 21..23, the same texts drawLabel appends after the difficulty
     * label.
     */
    public void drawDifficultySelect(Graphics g) {

        if (slideOffset < 1) {
            slideOffset += 6;
            textY += 6;
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 0, 0, 0, 0);
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(51, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 51, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 1, 0, 0, 0);
        }

        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 35, 200, 0);
        } else {
            ((GameCanvas) game).applyPalette(58, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 58, 35, 200, 0);
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 8, panelX, slideOffset, 0);
        for (int i = 0; i < 3; i++) {

            if (selection == i)
                highlightFlag = 0;
            else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(21 + i), 145, textY + rowStep * i, 17, highlightFlag, 1);
        }
        // Heading text 12, the difficulty label.
        drawLabel(g, ((GameCanvas) game).getText(12), 145, 150, 17, 1, 2);
        if (slideOffset >= -1) {
            handleDifficultySelect();
        }
    }

    /**
     * Up and down wrap over three rows; OK stores the choice, saves the profile and moves on.
     */
    public void handleDifficultySelect() {

        if (isDownPressed()) {
            selection = nextIndex(2);
            requestRepaint();
        } else if (isUpPressed()) {
            selection = prevIndex(2);
            requestRepaint();
        }

        // The choice 0..2 is stored in difficultyLevel. The settings row for text 12 and the challenge
        // time limits in drawWrappedText read it back.
        if (isOkPressed() || isFirePressed()) {
            difficultyLevel = selection;

            // fromSettings is still set when a new profile is made after a profile change from
            // settings. Then OK leads to the test-series intro and turns sound on, raising volume
            // 0 to 30; otherwise it goes to the profile welcome screen.
            if (fromSettings) {
                game.screenState = 23;
                fromSettings = false;
                soundEnabled = true;
                if (volumeLevel == 0) {
                    volumeLevel = 30;
                }
            } else {
                game.screenState = 4;
            }
            // profileSlot equals currentProfile here, as the name editor set both.
            syncProfile(1, profileSlot);
        }
    }

    /**
     * Settings row 1: steps the difficulty by one and saves.
     */
    public void cycleDifficulty() {

        // Cycles DIFFICULTY_EASY → DIFFICULTY_NORMAL → DIFFICULTY_HARD → DIFFICULTY_EASY and saves the profile.
        if (difficultyLevel == DIFFICULTY_EASY) {
            difficultyLevel = DIFFICULTY_NORMAL;
        } else if (difficultyLevel == DIFFICULTY_NORMAL) {
            difficultyLevel = DIFFICULTY_HARD;
        } else if (difficultyLevel == DIFFICULTY_HARD) {
            difficultyLevel = DIFFICULTY_EASY;
        }
        syncProfile(1, currentProfile);
    }

    /**
     * Text entry with multi-tap number keys, cursor keys, clear and Back, followed by the OK check
     * that creates the profile.
     */
    public void handleNameInput() {

        // Bit mask of pressed keys; number keys occupy the bits tested below.
        int keyCode = ((GameCanvas) game).getKeyMask();
        if (cursorBlink++ > 30)
            cursorBlink = 0;

        // Clear removes the letter at the cursor and appends a dash, keeping six characters. On
        // "ab----" with the cursor on index 2, the cursor steps back to 1 and the result is
        // "a-----".
        if (isClearPressed()) {
            // clear current character
            if (nameBuffer.charAt(cursorPos) == '-' && cursorPos > 0) {
                cursorPos--;
            }
            nameBuffer = nameBuffer.deleteCharAt(cursorPos);
            nameBuffer.append("-");
            insertMode = false;
            letterIndex = -1;
            requestRepaint();
        } else if (!isBackPressed() && !game.touchBack) {
            if (isLeftPressed()) {
                // move cursor left
                lastDirection = 0;
                if (cursorPos > 0) {
                    cursorPos--;
                } else {
                    cursorPos = nameBuffer.length() - 1;
                }
                requestRepaint();
            } else if (isRightPressed()) {
                // move cursor right
                letterIndex = -1;
                lastDirection = 0;
                if (cursorPos < nameBuffer.length() - 1) {
                    cursorPos++;
                } else {
                    cursorPos = 0;
                }
                requestRepaint();
            } else if (keyCode >= 262144 && keyCode <= 33554432) {
                // number key pressed: handle multi-tap letter input
                int keyIndex = highestBit(keyCode / 65536);
                int tapOffset = 0;
                // A different key while the previous tap is still open (counter 1..19) first moves
                // the cursor on, then starts at letter 0.
                if (keyIndex != lastKey) {
                    if (keyRepeatCounter < 20 && keyRepeatCounter > 0 && cursorPos < nameBuffer.length() - 1) {
                        cursorPos++;
                    }
                    letterIndex = 0;
                    keyRepeatCounter = 0;
                } else if (keyRepeatCounter < 20 || cursorPos == nameBuffer.length() - 1) {
                    keyRepeatCounter = 0;
                    letterIndex++;
                    if (keyIndex != 7 && keyIndex != 9) {
                        if (letterIndex > 2) {
                            letterIndex = 0;
                        }
                    } else if (letterIndex > 3) {
                        letterIndex = 0;
                    }
                }
                // Key index 7 has four letters, so the groups of keys 8 and 9 start one place
                // later.
                if (keyIndex > 7)
                    tapOffset = 1;
                lastKey = (byte) keyIndex;
                keyCode = keyIndex - 2;
                // Index = (keyIndex - 2) * 3 + letterIndex + tapOffset + 1. Key 2 letter 0 gives
                // 1, 'a'; key 7 letter 3 gives 19, 's'; key 8 letter 0 gives 20, 't'; key 9 letter
                // 3 gives 26, 'z'.
                nameBuffer.setCharAt(cursorPos,
                        charSet.charAt(keyCode * 3 + letterIndex + tapOffset + 1));
                insertMode = true;
                requestRepaint();
            } else {
                // no key: handle auto-advance on key repeat timeout
                if (keyRepeatCounter < 20) {
                    keyRepeatCounter++;
                    if (keyRepeatCounter == 20) {
                        if (insertMode && cursorPos < nameBuffer.length() - 1) {
                            cursorPos++;
                        }
                        lastKey = 0;
                        letterIndex = 0;
                    }
                }
            }
        } else {
            // reset name to empty and return to the profile menu
            logDebug(new StringBuffer("strBuff==>").append(nameBuffer.toString()).toString());
            nameBuffer = null;
            nameBuffer = new StringBuffer("------");
            profileNames[profileSlot] = nameBuffer.toString();
            logDebug(new StringBuffer("strBuff==>").append(nameBuffer.toString()).toString());

            game.screenState = 5;
            requestRepaint();
        }
        // Dashes become spaces for the stored name. A name of only dashes is rejected; otherwise
        // it is stored, compared with the other slots and, if unique, becomes a new profile.
        if (isOkPressed() || isFirePressed() || game.touchSelect) {
            // check name validity and whether it is a duplicate
            int blanks = 0;
            for (int i = 0; i < nameBuffer.length(); i++) {
                if (nameBuffer.charAt(i) == '-') {
                    logDebug("in For");
                    blanks++;
                    nameBuffer.setCharAt(i, ' ');
                }
            }
            if (blanks < nameBuffer.length()) {
                logDebug("in If");
                // The name is stored before the check because the loop compares this entry with
                // the other slots.
                profileNames[profileSlot] = nameBuffer.toString();
                for (int i = 0; i < 4; i++) {
                    if (profileSlot == i)
                        continue;
                    // Exact match, spaces included; "ab    " in another slot matches only that
                    // same padding.
                    if (profileNames[profileSlot].equals(profileNames[i])) {
                        nameDuplicate = true;
                    }
                }
                // A new profile starts with vibration on, difficultyLevel DIFFICULTY_NORMAL and fresh progress
                // from resetProgress. It is then written to its slot before the game list opens.
                if (!nameDuplicate) {
                    vibrationOn = true;
                    difficultyLevel = DIFFICULTY_NORMAL;
                    currentProfile = profileSlot;
                    game.screenState = 8;
                    resetProgress();
                    syncProfile(1, profileSlot);
                } else {
                    // A duplicate keeps the editor open: the warning shows for 20 frames and
                    // spaces go back to dashes for further editing.
                    warnTimer = 20;
                    for (int i = 0; i < nameBuffer.length(); i++) {
                        if (nameBuffer.charAt(i) == ' ') {
                            blanks++;
                            nameBuffer.setCharAt(i, '-');
                        }
                    }
                }
            } else {
                // empty name: show error and reset
                errorTimer = 20;
                nameBuffer = null;
                nameBuffer = new StringBuffer("------");
            }
            requestRepaint();
            return;
        }
    }

    /**
     * True when the slot has a record. It leaves GameCanvas.readBuffer set to that record at
     * position 0, so a read can follow directly.
     */
    public boolean profileExists(int slot) {

        GameCanvas.readBuffer = ((GameCanvas) game).openRecord(slot);
        GameCanvas.readPos = 0;
        if (GameCanvas.readBuffer != null)
            return true;
        else
            return false;
    }

    /**
     * Index of the highest set bit, found by halving steps of 16, 8, 4, 2 and 1 bits; -1 for 0.
     * For 512: the 8-bit step leaves 2 and adds 8, the last step adds 1, giving 9.
     */
    public int highestBit(int value) {

        int bitPos = 0;
        if (value >= 65536) {
            value >>= 16;
            bitPos += 16;
        }
        if (value >= 256) {
            value >>= 8;
            bitPos += 8;
        }
        if (value >= 16) {
            value >>= 4;
            bitPos += 4;
        }
        if (value >= 4) {
            value >>= 2;
            bitPos += 2;
        }
        if (value >= 2) {
            bitPos++;
        }
        if (value != 0)
            return bitPos;
        else
            return -1;
    }

    // works out the medal for the finished game from its wins and losses
    public void computeMedal(int winCount, int lossCount) {
        logDebug(new StringBuffer("noOfWin==>").append(winCount).append("noOfLoose==>").append(lossCount).toString());
        // Thresholds per level. Levels with no case, such as bonus levels 20 and above, keep the
        // previous values.
        switch (game.level) {
        case 0:
            goldWinTarget = 23;
            goldLossLimit = 1;
            silverWinTarget = 22;
            silverLossLimit = 2;
            bronzeWinTarget = 21;
            bronzeLossLimit = 3;
            break;
        case 1:
            goldWinTarget = 21;
            goldLossLimit = 1;
            silverWinTarget = 20;
            silverLossLimit = 2;
            bronzeWinTarget = 19;
            bronzeLossLimit = 3;
            break;
        case 2:
            goldWinTarget = 8;
            goldLossLimit = 0;
            silverWinTarget = 7;
            silverLossLimit = 1;
            bronzeWinTarget = 6;
            bronzeLossLimit = 2;
            break;
        case 3:
            goldWinTarget = 52;
            goldLossLimit = 2;
            silverWinTarget = 50;
            silverLossLimit = 3;
            bronzeWinTarget = 48;
            bronzeLossLimit = 4;
            break;
        case 4:
            goldWinTarget = 9;
            goldLossLimit = 0;
            silverWinTarget = 8;
            silverLossLimit = 1;
            bronzeWinTarget = 7;
            bronzeLossLimit = 2;
            break;
        case 5:
            goldWinTarget = 26;
            goldLossLimit = 1;
            silverWinTarget = 25;
            silverLossLimit = 2;
            bronzeWinTarget = 24;
            bronzeLossLimit = 3;
            break;
        case 6:
            goldWinTarget = 24;
            goldLossLimit = 1;
            silverWinTarget = 23;
            silverLossLimit = 2;
            bronzeWinTarget = 22;
            bronzeLossLimit = 3;
            break;
        case 7:
            goldWinTarget = 24;
            goldLossLimit = 1;
            silverWinTarget = 23;
            silverLossLimit = 2;
            bronzeWinTarget = 22;
            bronzeLossLimit = 3;
            break;
        case 8:
            goldWinTarget = 37;
            goldLossLimit = 1;
            silverWinTarget = 35;
            silverLossLimit = 2;
            bronzeWinTarget = 33;
            bronzeLossLimit = 3;
            break;
        case 9:
            goldWinTarget = 16;
            goldLossLimit = 0;
            silverWinTarget = 15;
            silverLossLimit = 1;
            bronzeWinTarget = 14;
            bronzeLossLimit = 2;
            break;
        case 10:
            goldWinTarget = 14;
            goldLossLimit = 0;
            silverWinTarget = 13;
            silverLossLimit = 1;
            bronzeWinTarget = 12;
            bronzeLossLimit = 2;
            break;
        case 11:
            goldWinTarget = 10;
            goldLossLimit = 0;
            silverWinTarget = 9;
            silverLossLimit = 1;
            bronzeWinTarget = 8;
            bronzeLossLimit = 2;
            break;
        case 12:
            goldWinTarget = 10;
            goldLossLimit = 0;
            silverWinTarget = 9;
            silverLossLimit = 1;
            bronzeWinTarget = 8;
            bronzeLossLimit = 2;
            break;
        case 13:
            goldWinTarget = 9;
            goldLossLimit = 0;
            silverWinTarget = 8;
            silverLossLimit = 1;
            bronzeWinTarget = 7;
            bronzeLossLimit = 2;
            break;
        case 14:
            goldWinTarget = 10;
            goldLossLimit = 2;
            silverWinTarget = 9;
            silverLossLimit = 3;
            bronzeWinTarget = 8;
            bronzeLossLimit = 4;
            break;
        case 15:
            goldWinTarget = 20;
            goldLossLimit = 1;
            silverWinTarget = 19;
            silverLossLimit = 2;
            bronzeWinTarget = 18;
            bronzeLossLimit = 3;
            break;
        case 16:
            goldWinTarget = 10;
            goldLossLimit = 1;
            silverWinTarget = 9;
            silverLossLimit = 2;
            bronzeWinTarget = 8;
            bronzeLossLimit = 3;
            break;
        case 17:
            goldWinTarget = 11;
            goldLossLimit = 0;
            silverWinTarget = 10;
            silverLossLimit = 1;
            bronzeWinTarget = 9;
            bronzeLossLimit = 2;
            break;
        case 18:
            goldWinTarget = 9;
            goldLossLimit = 0;
            silverWinTarget = 8;
            silverLossLimit = 1;
            bronzeWinTarget = 7;
            bronzeLossLimit = 2;
            break;
        case 19:
            goldWinTarget = 6;
            goldLossLimit = 0;
            silverWinTarget = 5;
            silverLossLimit = 1;
            bronzeWinTarget = 5;
            bronzeLossLimit = 2;
            break;
        default:
            break;
        }
        // A test-series level earns a percentage instead of a medal. With a gold target of 23 the
        // half is 11: 8 wins and 2 losses give (8 - 2) * 100 / 11 = 54, and 15 wins and 3 losses
        // give 12 * 100 / 15 = 80; wins not above losses give 0.
        if (inTestSeries) {
            if (winCount <= lossCount) {
                winLosePercent = 0;
            } else if (winCount >= goldWinTarget / 2) {
                winLosePercent = (winCount - lossCount) * 100 / winCount;
            } else {
                winLosePercent = (winCount - lossCount) * 100 / (goldWinTarget / 2);
            }
            logDebug(new StringBuffer("Number of win      ==>").append(winCount).toString());
            logDebug(new StringBuffer("Number of Loose    ==>").append(lossCount).toString());
            logDebug(new StringBuffer("My gold win target ==>").append(goldWinTarget).toString());
            logDebug(new StringBuffer("winloosepercentage ==>").append(winLosePercent).toString());
        } else if (winCount >= goldWinTarget && lossCount <= goldLossLimit) {
            wonAllLocks = false;
            if (lockFlags[game.subLevel][3] == 1) {
                lockFlags[game.subLevel][3] = 0;
                bonusLocks[game.subLevel][0] = 0;
            } else if (lockFlags[game.subLevel][4] == 1) {
                lockFlags[game.subLevel][4] = 0;
                bonusLocks[game.subLevel][1] = 0;
            } else if (bonusLocks[game.subLevel][2] == 1) {
                bonusLocks[game.subLevel][2] = 0;
            } else {
                wonAllLocks = true;
            }
            tierResult = 3;
            // One of texts 129..134 at random.
            int pick = randomRange(0, 5);
            if (wonAllLocks) {
                drawText = new StringBuffer().append(((GameCanvas) game).getText(129 + pick)).toString();
            } else if (bonusLocks[game.subLevel][2] == 0) {
                if (currentLanguage == 0 && game.subLevel == 2) {
                    drawText = new StringBuffer().append(((GameCanvas) game).getText(129 + pick))
                            .append(((GameCanvas) game).getText(147)).toString();
                } else {
                    drawText = new StringBuffer().append(((GameCanvas) game).getText(129 + pick)).toString();
                }
            } else if (lockFlags[game.subLevel][4] == 0) {
                drawText = new StringBuffer().append(((GameCanvas) game).getText(129 + pick)).append(" ")
                        .append(((GameCanvas) game).getText(146)).append(" ").append(ownerName).append(".")
                        .append(((GameCanvas) game).getText(147)).toString();
            } else {
                drawText = new StringBuffer().append(((GameCanvas) game).getText(129 + pick)).append(" ")
                        .append(((GameCanvas) game).getText(146)).append(" ").append(ownerName).append(".")
                        .append(((GameCanvas) game).getText(147)).toString();
            }
            // Sprite 59 gets a frame per savedLanguage and tier, and sprite 60 frame 3, 4 or 5 by
            // tier; drawResultBody draws both.
            medalX = 70;
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 0);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 3);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 7);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 3);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 10);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 3);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 13);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 3);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 16);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 3);
                break;
            default:
                break;
            }
        } else if (winCount >= silverWinTarget && lossCount <= silverLossLimit) {
            // One of texts 135 and 136.
            tierResult = 2;
            int pick = randomRange(0, 1);
            drawText = new StringBuffer().append(((GameCanvas) game).getText(135 + pick)).toString();
            medalX = 62;
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 1);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 4);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 8);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 4);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 11);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 4);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 14);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 4);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 17);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 4);
                break;
            default:
                break;
            }
        } else if (winCount >= bronzeWinTarget && lossCount <= bronzeLossLimit) {
            // Bronze always uses text 137.
            tierResult = 1;
            drawText = new StringBuffer().append(((GameCanvas) game).getText(137)).toString();
            medalX = 55;
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 2);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 5);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 9);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 5);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 12);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 5);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 15);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 5);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(59, 27649, 18);
                ((GameCanvas) game).setSpriteFrame(60, 27649, 5);
                break;
            default:
                break;
            }
        } else {
            tierResult = 0;
            // One of texts 138..145, and sprite 57 is switched to frame 1, which drawResultBody
            // shows instead of a medal.
            int pick = randomRange(0, 7);
            drawText = new StringBuffer().append(((GameCanvas) game).getText(138 + pick)).toString();
            ((GameCanvas) game).setSpriteFrame(57, 17408, 1);
        }
        if (!inTestSeries && !inChallengeMode) {
            // game.level % 5 is the game's row within its phase. Practice only: test series and
            // challenges do not change the stars.
            byte best = bestStars[game.subLevel][game.level % 5];
            if (tierResult >= best) {
                bestStars[game.subLevel][game.level % 5] = tierResult;
            }
        }
    }

    /**
     * Result panel for state 22: wins and losses, the medal or the no-medal sprite, and the
     * verdict in drawText.
     */
    public void drawResultBody(Graphics g) {
        if (resultSprites == null) {
            resultSprites = ResourceLoader.loadSpriteSet(27651);
            ((GameCanvas) game).initGroup(27649);
        }
        ((GameCanvas) game).drawSpriteFrame(g, resultSprites, 27649, 0, 0, 0, 0);
        drawLabel(g, ((GameCanvas) game).getText(165), 120, 15, 17, 1, 2);
        if (bigFont == null) {
            bigFont = ResourceLoader.loadSpriteSet(40960);
        }
        ((GameCanvas) game).setFont(bigFont);
        // Levels 3 and 15 show the counters computeMedal used for them.
        if (game.level != 15 && game.level != 3) {
            ((GameCanvas) game).drawString(g, new StringBuffer().append(game.wins).toString(), 70, 138, 20);
            ((GameCanvas) game).drawString(g, new StringBuffer().append(game.losses).toString(), 70, 182, 20);
        } else {
            ((GameCanvas) game).drawString(g, new StringBuffer().append(game.bonusCount2).toString(), 70, 138, 20);
            ((GameCanvas) game).drawString(g, new StringBuffer().append(game.lossesCount).toString(), 70, 182, 20);
        }
        if (tierResult != 0) {
            ((GameCanvas) game).applyPalette(59, game.palette);
            ((GameCanvas) game).drawSprite(g, resultSprites, 59, medalX - 30, 70, 0);
            ((GameCanvas) game).applyPalette(60, game.palette);
            ((GameCanvas) game).drawSprite(g, resultSprites, 60, 120, 100, 0);
        } else {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 115, 100, 0);
        }
        // The verdict sits 18 below textY; scroll arrows use the positions drawWrappedText chooses
        // for state 22.
        drawWrappedText(g, drawText, 120, textY + 18, 210, 2, 17, 0, 2);
    }

    /**
     * Decides a challenge: sets the win target per challenge level, marks the challenge done and
     * saves on success, then moves to the challenge result screen (32). Every level
     * handleChallengeSelect can pick has a target case here.
     */
    public void checkChallengeResult() {
        switch (game.level) {
        case 0:
            goldWinTarget = 12;
            break;
        case 7:
            goldWinTarget = 11;
            break;
        case 16:
            goldWinTarget = 6;
            break;
        case 17:
            goldWinTarget = 11;
            break;
        case 18:
            goldWinTarget = 10;
            break;
        default:
            break;
        }
        // A challenge is won when game.wins reaches the target; losses do not count. Level 0 needs
        // 12 wins.
        if (game.wins >= goldWinTarget && (game.level == 0 || game.level == 18 || game.level == 17)) {
            logDebug("here 11111");
            challengeWon = true;
            // Sprite 62 gets its frame only when the result sprites are loaded here.
            if (resultSprites == null) {
                resultSprites = ResourceLoader.loadSpriteSet(27651);
                ((GameCanvas) game).initGroup(27649);
                ((GameCanvas) game).setSpriteFrame(62, 27649, 6);
            }
            if (challengeLocks[selectedChallenge] == 0) {
                challengeLocks[selectedChallenge] = 1;
            }
            syncProfile(1, currentProfile);
        } else if (game.wins >= goldWinTarget) {
            logDebug("here 22222");
            challengeWon = true;
            if (resultSprites == null) {
                resultSprites = ResourceLoader.loadSpriteSet(27651);
                ((GameCanvas) game).initGroup(27649);
                ((GameCanvas) game).setSpriteFrame(62, 27649, 6);
            }
            if (challengeLocks[selectedChallenge] == 0) {
                challengeLocks[selectedChallenge] = 1;
            }
            syncProfile(1, currentProfile);
        } else {
            logDebug("here 33333");
            challengeWon = false;
            ((GameCanvas) game).setSpriteFrame(57, 17408, 1);
        }
        game.screenState = 32;
    }

    /**
     * Challenge result: win count and badge or failure sprite. After a win OK returns to the
     * challenge menu; after a loss OK retries and Back returns.
     */
    public void drawChallengeResult(Graphics g) {
        if (resultSprites == null) {
            resultSprites = ResourceLoader.loadSpriteSet(27651);
            ((GameCanvas) game).initGroup(27649);
        }
        ((GameCanvas) game).drawSpriteFrame(g, resultSprites, 27649, 0, 0, 0, 0);
        drawLabel(g, ((GameCanvas) game).getText(165), 120, 15, 17, 1, 2);
        if (bigFont == null) {
            bigFont = ResourceLoader.loadSpriteSet(40960);
        }
        ((GameCanvas) game).setFont(bigFont);
        if (game.level != 15 && game.level != 3) {
            ((GameCanvas) game).drawString(g, new StringBuffer().append(game.wins).toString(), 70, 138, 20);
        } else {
            ((GameCanvas) game).drawString(g, new StringBuffer().append(game.bonusCount2).toString(), 70, 138, 20);
        }
        if (challengeWon) {
            ((GameCanvas) game).applyPalette(62, game.palette);
            ((GameCanvas) game).drawSprite(g, resultSprites, 62, 120, 80, 0);
            drawText = ((GameCanvas) game).getText(169);
        } else {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 115, 100, 0);
            drawText = ((GameCanvas) game).getText(170);
        }
        drawWrappedText(g, drawText, 120, textY + 18, 220, 8, 17, 0, 2);
        // Back after a win only repaints; the win is left with OK.
        if (!isOkPressed() && !isFirePressed()) {
            if (isBackPressed()) {
                if (!challengeWon) {
                    if (game.mathQuestions != null) {
                        game.mathQuestions = null;
                        game.mathAnswers = null;
                    }
                    game.screenState = 13;
                    inChallengeMode = false;
                }
                requestRepaint();
            }
        } else {
            if (challengeWon) {
                if (game.mathQuestions != null) {
                    game.mathQuestions = null;
                    game.mathAnswers = null;
                }
                game.screenState = 13;
                inChallengeMode = false;
                challengeWon = false;
            } else {
                // retry the same challenge
                inChallengeMode = true;
                game.timerStopped = true;
                game.wins = 0;
                GameScreen2.bonusAwarded = false;
                game.losses = 0;
                game.bonusCount2 = 0;
                game.lossesCount = 0;
                game.needsReset = true;
                game.screenState = 26;
                game.setupPending = true;
                game.idle = true;
                levelStarted = false;
                selection = 0;
                game.frameCounter = 0;
                game.replayable = true;
                if (game.level != 10 && game.level != 11 && game.level != 6 && game.level != 9 && game.level != 8
                        && game.level != 13) {
                    game.timeLeft = 60;
                } else {
                    game.timeLeft = 61;
                }
                game.loadSprites();
            }
            requestRepaint();
        }
    }

    /**
     * Medal screen for state 22; keys for it are read in handleResultScreen.
     */
    public void drawResultScreen(Graphics g) {
        game.audio.stopAudio();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        game.clearKeys();
        drawResultBody(g);
    }

    /**
     * OK leaves the medal screen for the game list with counters reset; up and down scroll the
     * verdict two lines at a time.
     */
    public void handleResultScreen() {
        if (!isOkPressed() && !isFirePressed()) {
            if (!isUpPressed() && !game.touchUp) {
                if (isDownPressed() || game.touchDown) {
                    if (scrollOffset < lineCount - 2) {
                        scrollOffset += 2;
                    }
                    requestRepaint();
                }
            } else {
                scrollOffset -= 2;
                requestRepaint();
            }
        } else {
            game.resetLevel();
            game.screenState = 12;
            nameChanged = false;
            if (resultSprites != null) {
                resultSprites = null;
            }
            game.wins = 0;
            game.losses = 0;
            GameScreen2.bonusAwarded = false;
            requestRepaint();
        }
    }

    /**
     * Challenge menu keys: five rows wrap, Back returns to the level select, OK starts the
     * challenge through its intro (34).
     */
    public void handleChallengeSelect() {
        if (isDownPressed()) {
            selection = nextIndex(4);
            requestRepaint();
        } else if (isUpPressed()) {
            selection = prevIndex(4);
            requestRepaint();
        } else if (!isOkPressed() && !isFirePressed() && !game.touchSelect) {
            if (isBackPressed() || game.touchBack) {
                game.screenState = 9;
                selection = 0;
                requestRepaint();
            }
        } else {
            // Row to level: 0 to level 0, 1 to 16, 2 to 7, 3 to 18, 4 to 17; selectedChallenge
            // keeps the row.
            game.level = 0;
            if (selection == 0) {
                game.level = 0;
                selectedChallenge = 0;
            } else if (selection == 1) {
                game.level = 16;
                selectedChallenge = 1;
            } else if (selection == 2) {
                game.level = 7;
                selectedChallenge = 2;
            } else if (selection == 3) {
                game.level = 18;
                selectedChallenge = 3;
            } else if (selection == 4) {
                game.level = 17;
                selectedChallenge = 4;
            }
            logDebug(new StringBuffer("Which game is Playing now==>").append(game.level).toString());
            logDebug(new StringBuffer("myCurrentChellangeGameNumber==>").append(selectedChallenge).toString());
            inChallengeMode = true;
            game.timerStopped = true;
            game.wins = 0;
            GameScreen2.bonusAwarded = false;
            game.losses = 0;
            game.bonusCount2 = 0;
            game.lossesCount = 0;
            game.needsReset = true;
            game.screenState = 34;
            game.setupPending = true;
            game.idle = true;
            levelStarted = false;
            selection = 0;
            game.replayable = true;
            // Levels 6, 8, 9, 10, 11 and 13 get 61 timer ticks; all others get 60. The same rule
            // is repeated wherever a level starts.
            if (game.level != 10 && game.level != 11 && game.level != 6 && game.level != 9 && game.level != 8
                    && game.level != 13) {
                game.timeLeft = 60;
            } else {
                game.timeLeft = 61;
            }
            game.loadSprites();
            game.showHud = true;
            game.frameCounter = 0;
            requestRepaint();
        }
    }

    /**
     * Challenge list on the sliding panel, with a done or open icon beside each row.
     */
    public void drawChallengeMenu(Graphics g) {
        if (slideOffset < 1) {
            slideOffset += 6;
            textY += 6;
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 0, 0, 0, 0);
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(51, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 51, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 1, 0, 0, 0);
        }
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 35, 200, 0);
        } else {
            ((GameCanvas) game).applyPalette(58, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 58, 35, 200, 0);
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 4, panelX, slideOffset, 0);
        for (int i = 0; i < 5; i++) {
            if (i == Math.abs(selection) % 5) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            // Row text ids come from sequence, set in enterScreen state 13.
            drawLabel(g, ((GameCanvas) game).getText(sequence[i]), 115, textY + rowSpacing * i, 17, highlightFlag, 1);
            if (challengeLocks[i] == 1) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 13, 215, textY + rowSpacing * i, 0);
            } else {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 9, 215, textY + rowSpacing * i, 0);
            }
        }
        drawLabel(g, ((GameCanvas) game).getText(2), 145, 185, 17, 1, 2);
        if (slideOffset >= -1) {
            handleChallengeSelect();
        }
    }

    /**
     * Test-series intro: text 47 before the first series, 48 after. OK starts round 0, Back
     * returns only after a first series, and up and down scroll six lines at a time.
     */
    public void drawTestSeriesIntro(Graphics g) {
        drawBackground(g);
        ((GameCanvas) game).applyPalette(38, game.palette);
        ((GameCanvas) game).drawSprite(g, buttonSprites, 38, 0, 185, 0);
        drawPanel(g);
        if (hasPlayed == 0) {
            drawTextId(g, 47, 120, textY, 185, 6, 17, 1, 1);
        } else {
            drawTextId(g, 48, 120, textY, 185, 6, 17, 1, 1);
        }
        if (!isOkPressed() && !isFirePressed()) {
            if (isBackPressed()) {
                if (hasPlayed == 0) {
                    requestRepaint();
                    return;
                }
                inTestSeries = true;
                game.screenState = 9;
                selection = 0;
                requestRepaint();
            } else if (!isUpPressed() && !game.touchUp) {
                if (isDownPressed() || game.touchDown) {
                    if (scrollOffset < lineCount - 6) {
                        scrollOffset += 6;
                    }
                    requestRepaint();
                }
            } else {
                scrollOffset -= 6;
                requestRepaint();
            }
        } else {
            // Starts round testRound, which enterScreen set to 0.
            game.level = 0;
            game.level = testSeriesLevels[testRound];
            logDebug(new StringBuffer("Which game is Playing now==>").append(game.level).toString());
            // timerStopped is set for levels 5..9, 11, 13, 15 and 18, and the same list is repeated
            // in handleGameList.
            if (game.level == 11 || game.level == 13 || game.level == 5 || game.level == 6 || game.level == 7
                    || game.level == 8 || game.level == 9 || game.level == 15 || game.level == 18) {
                game.timerStopped = true;
            }
            game.needsReset = true;
            game.screenState = 26;
            game.setupPending = true;
            game.idle = true;
            levelStarted = false;
            selection = 0;
            if (game.level != 10 && game.level != 11 && game.level != 6 && game.level != 9 && game.level != 8
                    && game.level != 13) {
                game.timeLeft = 60;
            } else {
                game.timeLeft = 61;
            }
            game.loadSprites();
            inTestSeries = true;
            game.showHud = true;
            game.frameCounter = 0;
            requestRepaint();
        }
    }

    /**
     * Hub screen: six tiles in a 2 by 3 grid with panels for messages. Left and right step through
     * the tiles, up and down move by rows, OK opens the tile's screen and Back asks to exit.
     */
    public void drawLevelSelect(Graphics g) {
        // With no panel shown both soft keys appear; panel code below changes them.
        if (!showingMessage && !showingProfileMsg) {
            leftSoftState = 1;
            rightSoftState = 1;
        }
        // Back from the phase select leaves another sprite set in place, so the hub set is
        // reloaded here when missing.
        if (game.sprites == null) {
            game.sprites = ResourceLoader.loadSpriteSet(26625);
            ((GameCanvas) game).initGroup(26624);
            ((GameCanvas) game).setSpriteFrame(55, 26624, 6);
            updateLevelSprite();
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 26624, 0, 0, 0, 0);
        // Unselected tiles draw their frame; the selected tile shows its text instead.
        for (int i = 0; i < 6; i++) {
            if (selection != i) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 26624, 1 + i, 0, 0, 0);
            } else {
                drawLabel(g, ((GameCanvas) game).getText(menuItemIds[i]), 128, 33, 17, 0, 2);
            }
        }
        ((GameCanvas) game).applyPalette(56, game.palette);
        ((GameCanvas) game).drawSprite(g, game.sprites, 56, circleX, circleY, 0);
        ((GameCanvas) game).applyPalette(54, game.palette);
        ((GameCanvas) game).drawSprite(g, game.sprites, 54, 0 + ((GameCanvas) game).offsetX,
                0 + ((GameCanvas) game).offsetY, 0);
        ((GameCanvas) game).applyPalette(55, game.palette);
        ((GameCanvas) game).drawSprite(g, game.sprites, 55, 0 + ((GameCanvas) game).offsetX,
                0 + ((GameCanvas) game).offsetY, 0);
        // Overlay frame 13 while no test series has been finished.
        if (hasPlayed == 0) {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 26624, 13, 80, 75, 0);
        }
        // After two completed series the message is not shown; the else at the end clears
        // showingMessage.
        if (showingMessage && testSeriesCount != 2) {
            drawPanel(g);
            if (testSeriesCount == 1 && hasPlayed == 1) {
                drawWrappedText(g, ((GameCanvas) game).getText(45), 120, textY, 185, 7, 17, 1, 1);
            } else {
                drawWrappedText(g, ((GameCanvas) game).getText(46), 120, textY, 185, 7, 17, 1, 1);
            }
        } else if (showingProfileMsg) {
            if (messageId == 2000) {
                messageId = 192 + randomRange(0, 9);
            }
            drawPanel(g);
            // Message 198 is drawn 25 pixels higher than the others.
            if (messageId == 198) {
                drawTextId(g, messageId, 120, textY, 185, 7, 17, 1, 1);
            } else {
                drawTextId(g, messageId, 120, textY + 25, 185, 7, 17, 1, 1);
            }
        } else {
            showingMessage = false;
        }
        // errorTimer 20 shows text 150 above the panel for 20 frames.
        if (errorTimer > 0) {
            drawLabel(g, ((GameCanvas) game).getText(150), 120, textY - 20, 17, 0, 2);
            errorTimer--;
        }
        if (!isDownPressed() && !game.touchDown) {
            if (!isUpPressed() && !game.touchUp) {
                if (isLeftPressed()) {
                    if (showingMessage || showingProfileMsg) {
                        requestRepaint();
                        return;
                    }
                    // Left wraps from tile 0 to 5, right from 5 to 0.
                    if (selection != 0) {
                        selection--;
                    } else {
                        selection = 5;
                    }
                    updateLevelSprite();
                    requestRepaint();
                } else if (isRightPressed()) {
                    if (showingMessage || showingProfileMsg) {
                        requestRepaint();
                        return;
                    }
                    if (selection != 5) {
                        selection++;
                    } else {
                        selection = 0;
                    }
                    updateLevelSprite();
                    requestRepaint();
                } else if (!isOkPressed() && !isFirePressed() && !game.touchSelect) {
                    if (isBackPressed()) {
                        if (showingMessage || showingProfileMsg) {
                            requestRepaint();
                            return;
                        }
                        game.screenState = 20;
                        selection = 0;
                        requestRepaint();
                    }
                } else {
                    // The first OK only closes a panel; a further OK opens the tile.
                    if (showingMessage) {
                        leftSoftState = 1;
                        rightSoftState = 1;
                        showingMessage = false;
                        requestRepaint();
                        return;
                    }
                    if (showingProfileMsg) {
                        leftSoftState = 1;
                        rightSoftState = 1;
                        showingProfileMsg = false;
                        requestRepaint();
                        return;
                    }
                    if (fullVersion) {
                        switch (selection) {
                        case 0:
                            if (hasPlayed == 1) {
                                game.screenState = 21;
                                break;
                            }
                            // Tile 0 before the first test series: shows the error and the message
                            // panel instead of opening.
                            errorTimer = 20;
                            scrollOffset = 0;
                            leftSoftState = 1;
                            rightSoftState = -1;
                            showingMessage = true;
                            break;
                        case 1:
                            game.screenState = 23;
                            break;
                        case 2:
                            game.screenState = 13;
                            break;
                        case 3:
                            game.screenState = 24;
                            break;
                        case 4:
                            game.screenState = 14;
                            game.sprites = null;
                            break;
                        case 5:
                            {
                                // Tile 5 in the full version hands platformUrl to the platform and
                                // stays on this screen.
                                System.out.println("is here for platformRequest");
                                ((GameCanvas) game).platformRequest(platformUrl);
                                System.gc();
                                try {
                                    Thread.sleep(100L);
                                    break;
                                } catch (Exception e) {
                                    break;
                                }
                            }
                        default:
                            break;
                        }
                    } else {
                        switch (selection) {
                        case 0:
                            if (hasPlayed == 1) {
                                game.screenState = 21;
                                break;
                            }
                            errorTimer = 20;
                            scrollOffset = 0;
                            leftSoftState = 1;
                            rightSoftState = -1;
                            showingMessage = true;
                            break;
                        case 1:
                            game.screenState = 23;
                            break;
                        case 2:
                            game.screenState = 13;
                            break;
                        case 3:
                            game.screenState = 24;
                            break;
                        case 4:
                            game.screenState = 15;
                            game.sprites = null;
                            break;
                        case 5:
                            game.screenState = 16;
                            game.sprites = null;
                            break;
                        default:
                            break;
                        }
                    }
                    // Every OK ends with tile 0 selected.
                    selection = 0;
                    updateLevelSprite();
                    requestRepaint();
                }
            } else {
                // Up moves one row: tiles 0 and 1 wrap to 4 and 5, others step back by 2, so 3
                // goes to 1.
                if (showingMessage || showingProfileMsg) {
                    scrollOffset -= 7;
                    requestRepaint();
                    return;
                }
                if (selection == 0) {
                    selection = 4;
                } else if (selection == 1) {
                    selection = 5;
                } else {
                    selection -= 2;
                }
                updateLevelSprite();
                requestRepaint();
            }
        } else {
            // Down moves one row: tiles 4 and 5 wrap to 0 and 1, others step on by 2.
            if (showingMessage || showingProfileMsg) {
                if (scrollOffset < lineCount - 7) {
                    scrollOffset += 7;
                }
                requestRepaint();
                return;
            }
            if (selection == 4) {
                selection = 0;
            } else if (selection == 5) {
                selection = 1;
            } else {
                selection += 2;
            }
            updateLevelSprite();
            requestRepaint();
        }
    }

    /**
     * Places the highlight for the selected tile: sprite 54 shows frame = selection, and circleX
     * and circleY move to its grid cell, with columns at 55 and 137 (52 for tile 4) and rows at
     * 65, 124 and 175.
     */
    public void updateLevelSprite() {
        ((GameCanvas) game).setSpriteFrame(56, 26624, 7);
        switch (selection) {
        case 0:
            ((GameCanvas) game).setSpriteFrame(54, 26624, 0);
            circleX = 55;
            circleY = 65;
            break;
        case 1:
            ((GameCanvas) game).setSpriteFrame(54, 26624, 1);
            circleX = 137;
            circleY = 65;
            break;
        case 2:
            ((GameCanvas) game).setSpriteFrame(54, 26624, 2);
            circleX = 55;
            circleY = 124;
            break;
        case 3:
            ((GameCanvas) game).setSpriteFrame(54, 26624, 3);
            circleX = 137;
            circleY = 124;
            break;
        case 4:
            ((GameCanvas) game).setSpriteFrame(54, 26624, 4);
            circleX = 52;
            circleY = 175;
            break;
        case 5:
            ((GameCanvas) game).setSpriteFrame(54, 26624, 5);
            circleX = 137;
            circleY = 175;
            break;
        default:
            break;
        }
    }

    /**
     * Sets the phase-select sprites for selection and savedLanguage: sprite 61 gets a per-language
     * frame, sprite 57 frame 14..17 by phase, and only phase 0 also sets sprite 52.
     */
    public void updateSelectionSprite() {
        switch (selection) {
        case 0:
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 0);
                ((GameCanvas) game).setSpriteFrame(52, 29696, 4);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 14);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 6);
                ((GameCanvas) game).setSpriteFrame(52, 29696, 10);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 14);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 11);
                ((GameCanvas) game).setSpriteFrame(52, 29696, 15);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 14);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 16);
                ((GameCanvas) game).setSpriteFrame(52, 29696, 20);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 14);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 21);
                ((GameCanvas) game).setSpriteFrame(52, 29696, 25);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 14);
                break;
            default:
                break;
            }
            break;
        case 1:
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 1);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 15);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 7);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 15);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 12);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 15);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 17);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 15);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 22);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 15);
                break;
            default:
                break;
            }
            break;
        case 2:
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 2);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 16);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 8);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 16);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 13);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 16);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 18);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 16);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 23);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 16);
                break;
            default:
                break;
            }
            break;
        case 3:
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 3);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 17);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 9);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 17);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 14);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 17);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 19);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 17);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(61, 29696, 24);
                ((GameCanvas) game).setSpriteFrame(57, 17408, 17);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Pause menu list; its keys are read by handlePauseMenu from updateScreen.
     */
    public void drawPauseMenu(Graphics g) {
        drawBackground(g);
        if (listBackground == null) {
            listBackground = ResourceLoader.getImage(61440);
        }
        for (int i = 0; i < mainMenuIds.length; i++) {
            rowY = 80 + (listBackground.getHeight() + 4) * i;
            g.drawImage(listBackground, 120, rowY, 17);
            if (i == Math.abs(selection) % mainMenuIds.length) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(mainMenuIds[i]), 120, rowY + 2, 17, highlightFlag, 1);
        }
    }

    /**
     * Pause menu keys: row 0 resumes (27), row 1 steps the volume, row 2 opens the leave
     * confirmation (11).
     */
    public void handlePauseMenu() {
        // Audio is stopped on each update unless player reports 2 as playing.
        if (!game.audio.player.isPlaying(2)) {
            game.audio.stopAudio();
        }
        if (isUpPressed()) {
            // mainMenuIds holds 3 rows here, so the selection wraps between 0 and 2.
            selection = prevIndex(mainMenuIds.length - 1);
            requestRepaint();
        } else if (isDownPressed()) {
            selection = nextIndex(mainMenuIds.length - 1);
            requestRepaint();
        } else if (isOkPressed() || isFirePressed()) {
            switch (selection) {
            case 0:
                game.screenState = 27;
                listBackground = null;
                requestRepaint();
                break;
            case 1:
                cycleVolume();
                break;
            case 2:
                game.screenState = 11;
                listBackground = null;
                requestRepaint();
                break;
            default:
                break;
            }
            requestRepaint();
        }
    }

    /**
     * Phase map: a background per language, unselected phases as frames base + i, and a pointer at
     * the selected phase.
     */
    public void drawPhaseSelect(Graphics g) {
        switch (savedLanguage) {
        case 0:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 16, 0, 0, 0);
            break;
        case 1:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 35, 0, 0, 0);
            break;
        case 2:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 51, 0, 0, 0);
            break;
        case 3:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 67, 0, 0, 0);
            break;
        case 4:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 83, 0, 0, 0);
            break;
        default:
            break;
        }
        // Per-language frame bases 0, 20, 36, 52 and 68; the selected phase is not drawn as a
        // plain frame.
        for (int i = 0; i < 4; i++) {
            if (selection != i) {
                switch (savedLanguage) {
                case 0:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 0 + i, 0, 0, 0);
                    break;
                case 1:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 20 + i, 0, 0, 0);
                    break;
                case 2:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 36 + i, 0, 0, 0);
                    break;
                case 3:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 52 + i, 0, 0, 0);
                    break;
                case 4:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 29696, 68 + i, 0, 0, 0);
                    break;
                default:
                    break;
                }
            }
        }
        if (selection == 0) {
            pointerX = 120;
            pointerY = 40;
        } else if (selection == 1) {
            pointerX = 195;
            pointerY = 145;
        } else if (selection == 2) {
            pointerX = 25;
            pointerY = 170;
        } else if (selection == 3) {
            pointerX = 175;
            pointerY = 219;
        }
        // For phase 0 the result of applyPalette for sprite 61 decides which sprites are drawn and
        // in which order.
        if (selection == 0) {
            if (((GameCanvas) game).applyPalette(61, game.palette)) {
                ((GameCanvas) game).drawSprite(g, game.sprites, 61, 0, 0, 0);
                ((GameCanvas) game).applyPalette(53, game.palette);
                ((GameCanvas) game).drawSprite(g, game.sprites, 53, pointerX, pointerY, 0);
            } else {
                ((GameCanvas) game).applyPalette(53, game.palette);
                ((GameCanvas) game).drawSprite(g, game.sprites, 53, pointerX, pointerY, 0);
                ((GameCanvas) game).applyPalette(52, game.palette);
                ((GameCanvas) game).drawSprite(g, game.sprites, 52, 0, 0, 0);
            }
        } else {
            ((GameCanvas) game).applyPalette(61, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 61, 0, 0, 0);
            ((GameCanvas) game).applyPalette(53, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 53, pointerX, pointerY, 0);
        }
        if (!game.selectionMade) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 75, 190, 0);
        } else {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 75, 190, 0);
        }
    }

    public void handlePhaseSelect() {
        // The phase is committed on a later update, once sprite 57 reads frame 2 after OK set it
        // to frame 6. The phase index is also stored as chosenPhase, which picks ownerName on
        // the result screen.
        if (game.selectionMade && ((GameCanvas) game).getSpriteFrame(57) == 2) {
            game.screenState = 12;
            game.subLevel = selection;
            chosenPhase = selection;
            selection = 0;
            game.keyLatched = false;
            game.selectionMade = false;
        }
        // Up and down wrap over four phases and reset the pointer sprites through
        // updateSelectionSprite.
        if (isDownPressed()) {
            if (selection != 3) {
                selection++;
            } else {
                selection = 0;
            }
            updateSelectionSprite();
            game.keyLatched = true;
            requestRepaint();
        } else if (isUpPressed()) {
            if (selection != 0) {
                selection--;
            } else {
                selection = 3;
            }
            updateSelectionSprite();
            game.keyLatched = true;
            requestRepaint();
        } else if (!isOkPressed() && !isFirePressed() && !game.touchSelect) {
            // Back returns to the level select and loads sprite set 31746 for it.
            if (isBackPressed() || game.touchBack) {
                game.screenState = 9;
                game.sprites = ResourceLoader.loadSpriteSet(31746);
                ((GameCanvas) game).initGroup(31744);
                selection = 0;
                game.keyLatched = false;
                game.selectionMade = false;
                requestRepaint();
            }
        } else {
            // OK only starts sprite 57 on frame 6; the check at the top of this method commits the
            // phase once it reads frame 2.
            game.keyLatched = true;
            game.selectionMade = true;
            ((GameCanvas) game).setSpriteFrame(57, 17408, 6);
            requestRepaint();
        }
    }

    /**
     * Game list of the chosen phase on the sliding panel, with a lock icon for locked games and a
     * star frame for each best medal.
     */
    public void drawGameList(Graphics g) {
        if (slideOffset < 1) {
            slideOffset += 6;
            textY += 6;
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 0, 0, 0, 0);
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(51, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 51, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 1, 0, 0, 0);
        }
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 35, 200, 0);
        } else {
            ((GameCanvas) game).applyPalette(58, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 58, 35, 200, 0);
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 4, panelX, slideOffset, 0);
        for (int i = 0; i < gameNameIds[game.subLevel].length; i++) {
            if (i == Math.abs(selection) % gameNameIds[game.subLevel].length) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(gameNameIds[game.subLevel][i]), 112, textY + rowSpacing * i, 17,
                    highlightFlag, 1);
            // Lock icons sit at x = 65 - 60 = 5, left of the names.
            lockOffset = 65;
            if (lockFlags[game.subLevel][i] != 0) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 5, lockOffset - 60, textY + rowSpacing * i, 0);
            }
            // Star frames 10, 11 and 12 for gold, silver and bronze, frame 9 for none.
            if (bestStars[game.subLevel][i] == 3) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 10, 215, textY + rowSpacing * i, 0);
            } else if (bestStars[game.subLevel][i] == 2) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 11, 215, textY + rowSpacing * i, 0);
            } else if (bestStars[game.subLevel][i] == 1) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 12, 215, textY + rowSpacing * i, 0);
            } else {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 9, 215, textY + rowSpacing * i, 0);
            }
        }
        if (slideOffset >= -1) {
            handleGameList();
        }
    }

    /**
     * Up and down move only over unlocked games; OK starts the level, Back returns to the phase
     * select.
     */
    public void handleGameList() {
        if (isDownPressed()) {
            // With 2 of 5 games locked the last index is 5 - 2 - 1 = 2, so the cursor wraps over
            // rows 0..2.
            selection = nextIndex(gameNameIds[game.subLevel].length - lockedCount - 1);
            requestRepaint();
        } else if (isUpPressed()) {
            selection = prevIndex(gameNameIds[game.subLevel].length - lockedCount - 1);
            requestRepaint();
        } else {
            if (isOkPressed() || isFirePressed() || game.touchSelect) {
                // Level = rows of all earlier phases + selection; phase 2 row 1 gives 5 + 5 + 1 =
                // 11.
                game.level = 0;
                for (int i = 0; i < game.subLevel; i++) {
                    game.level += gameNameIds[i].length;
                }
                game.level += selection;
                // Same list of levels as in drawTestSeriesIntro.
                if (game.level == 11 || game.level == 13 || game.level == 5 || game.level == 6 || game.level == 7
                        || game.level == 8 || game.level == 9 || game.level == 15 || game.level == 18) {
                    game.timerStopped = true;
                }
                game.needsReset = true;
                game.screenState = 26;
                game.setupPending = true;
                game.idle = true;
                levelStarted = false;
                game.replayable = true;
                selection = 0;
                if (game.level != 10 && game.level != 11 && game.level != 6 && game.level != 9 && game.level != 8
                        && game.level != 13) {
                    game.timeLeft = 60;
                } else {
                    game.timeLeft = 61;
                }
                game.loadSprites();
                game.showHud = true;
                game.frameCounter = 0;
                requestRepaint();
                return;
            }
            if (isBackPressed() || game.touchBack) {
                game.screenState = 21;
                game.level = 0;
                game.subLevel = 0;
                selection = 0;
                game.keyLatched = true;
                game.selectionMade = false;
                updateSelectionSprite();
                requestRepaint();
            }
        }
    }

    /**
     * Quit confirmation. From settings it confirms a profile change; from a level it leaves the
     * running mode and clears its counters and puzzle data.
     */
    public void drawLeaveConfirm(Graphics g) {
        drawBackground(g);
        drawText = ((GameCanvas) game).getText(42);
        drawTextId(g, 42, 120, textY, 185, 8, 17, 0, 2);
        // Back returns to settings or, from a level, to the pause menu.
        if (!isOkPressed() && !game.touchSelect) {
            if (isBackPressed() || game.touchBack) {
                if (fromSettings) {
                    game.screenState = 15;
                    fromSettings = false;
                    requestRepaint();
                    return;
                }
                game.screenState = 28;
                requestRepaint();
            }
        } else {
            // From settings OK goes to the profile menu with fromSettings still set, so the
            // profile menu returns to the level select.
            if (fromSettings) {
                game.screenState = 5;
                requestRepaint();
                return;
            }
            // Each mode returns to its own menu: test series to the level select, bonus to the
            // bonus choice, challenge to the challenge menu, practice to the game list.
            if (inTestSeries) {
                game.needsReset = true;
                inTestSeries = false;
                game.screenState = 9;
            } else if (inBonusGame) {
                game.needsReset = true;
                inBonusGame = false;
                game.screenState = 25;
                requestRepaint();
            } else if (inChallengeMode) {
                game.needsReset = true;
                inChallengeMode = false;
                game.screenState = 13;
                requestRepaint();
            } else {
                game.screenState = 12;
                requestRepaint();
            }
            game.won = false;
            game.lost = false;
            game.wins = 0;
            GameScreen2.bonusAwarded = false;
            game.losses = 0;
            game.bonusCount2 = 0;
            game.lossesCount = 0;
            if (game.mathQuestions != null) {
                game.mathQuestions = null;
                game.mathAnswers = null;
            }
            if (game.wordPuzzle.wordSets != null) {
                game.wordPuzzle.wordSets = null;
                game.wordPuzzle.wordParts = null;
                game.wordPuzzle.letterSets = null;
                game.wordPuzzle.partFrames = null;
            }
            game.clearKeys();
            if (game.candidates != null) {
                game.clearArrays();
            }
        }
    }

    // steps the sound volume 30 -> 60 -> 100 -> off
    public void cycleVolume() {
        System.out.println("Here in MyQuickDicision");
        // Sound on: 30 goes to 60, 60 to 100, and 100 turns sound off at 0. Sound off: turns on,
        // with volume 0 raised to 30. Each press saves the profile.
        if (soundEnabled) {
            if (volumeLevel == 30) {
                volumeLevel = 60;
                game.audio.playCue((byte) 2);
            } else if (volumeLevel == 60) {
                volumeLevel = 100;
                game.audio.playCue((byte) 2);
            } else if (volumeLevel == 100) {
                volumeLevel = 0;
                soundEnabled = false;
                game.audio.stopAudio();
            }
        } else {
            soundEnabled = true;
            if (volumeLevel == 0) {
                volumeLevel = 30;
            }
            game.audio.playCue((byte) 2);
        }
        syncProfile(1, currentProfile);
    }

    /**
     * Settings list with current values appended by drawLabel; up and down wrap over the four
     * rows.
     */
    public void drawSettings(Graphics g) {
        drawBackground(g);
        if (listBackground == null) {
            listBackground = ResourceLoader.getImage(61440);
        }
        drawLabel(g, ((GameCanvas) game).getText(6), 120, 22, 17, 1, 2);
        for (int i = 0; i < mainMenuIds.length; i++) {
            rowY = 80 + (listBackground.getHeight() + 4) * i;
            g.drawImage(listBackground, 120, rowY, 17);
            if (i == Math.abs(selection) % mainMenuIds.length) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(mainMenuIds[i]), 120, rowY + 2, 17, highlightFlag, 1);
        }
        if (isUpPressed()) {
            selection = prevIndex(mainMenuIds.length - 1);
            requestRepaint();
        } else if (isDownPressed()) {
            selection = nextIndex(mainMenuIds.length - 1);
            requestRepaint();
        } else if (!isOkPressed() && !isFirePressed()) {
            // Back goes to the mode menu in the full version, otherwise to the level select.
            if (isBackPressed()) {
                if (fullVersion) {
                    game.screenState = 14;
                } else {
                    game.screenState = 9;
                }
                requestRepaint();
            }
        } else {
            // Rows are volume, difficulty, change profile (after the confirmation in state 11) and language.
            switch (selection) {
            case 0:
                cycleVolume();
                break;
            case 1:
                cycleDifficulty();
                break;
            case 2:
                fromSettings = true;
                game.screenState = 11;
                break;
            case 3:
                fromSettings = true;
                // pendingLanguage keeps the current language so Back in the language menu can
                // restore it after the preview.
                pendingLanguage = selectedLanguage;
                selection = selectedLanguage;
                System.out.println(new StringBuffer("lang2 in  setting ").append(pendingLanguage).toString());
                game.screenState = 2;
                break;
            default:
                break;
            }
            requestRepaint();
        }
    }

    /**
     * Mode menu of the full version: row 0 opens settings, row 1 help, Back returns to the level
     * select.
     */
    public void drawModeMenu(Graphics g) {
        drawBackground(g);
        if (listBackground == null) {
            listBackground = ResourceLoader.getImage(61440);
        }
        drawLabel(g, ((GameCanvas) game).getText(4), 120, 22, 17, 1, 2);
        for (int i = 0; i < subMenuIds.length; i++) {
            rowY = 80 + (listBackground.getHeight() + 4) * i;
            g.drawImage(listBackground, 120, rowY, 17);
            if (i == Math.abs(selection) % subMenuIds.length) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(subMenuIds[i]), 120, rowY + 2, 17, highlightFlag, 1);
        }
        if (isUpPressed()) {
            selection = prevIndex(subMenuIds.length - 1);
            requestRepaint();
        } else if (isDownPressed()) {
            selection = nextIndex(subMenuIds.length - 1);
            requestRepaint();
        } else if (!isOkPressed() && !isFirePressed()) {
            if (isBackPressed()) {
                game.screenState = 9;
                scrollOffset = 0;
                requestRepaint();
            }
        } else {
            switch (selection) {
            case 0:
                game.screenState = 15;
                scrollOffset = 0;
                break;
            case 1:
                game.screenState = 16;
                scrollOffset = 0;
                break;
            default:
                break;
            }
            requestRepaint();
        }
    }

    /**
     * Help menu rows from menuBaseIndex: instructions (19), controls (17) and about (18).
     */
    public void drawHelpMenu(Graphics g) {
        drawBackground(g);
        if (listBackground == null) {
            listBackground = ResourceLoader.getImage(61440);
        }
        drawLabel(g, ((GameCanvas) game).getText(7), 120, 22, 17, 1, 2);
        for (int i = 0; i < menuItemCount; i++) {
            rowY = 80 + (listBackground.getHeight() + 4) * i;
            g.drawImage(listBackground, 120, rowY, 17);
            if (i == Math.abs(selection) % mainMenuIds.length) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(menuBaseIndex + i), 120, rowY + 2, 17, highlightFlag, 1);
        }
        if (isUpPressed()) {
            selection = prevIndex(menuItemCount - 1);
            requestRepaint();
        } else if (isDownPressed()) {
            selection = nextIndex(menuItemCount - 1);
            requestRepaint();
        } else if (!isOkPressed() && !isFirePressed()) {
            if (isBackPressed()) {
                if (fullVersion) {
                    game.screenState = 14;
                } else {
                    game.screenState = 9;
                }
                selection = 0;
                requestRepaint();
            }
        } else {
            switch (selection) {
            case 0:
                game.screenState = 19;
                scrollOffset = 0;
                break;
            case 1:
                game.screenState = 17;
                scrollOffset = 0;
                break;
            case 2:
                game.screenState = 18;
                scrollOffset = 0;
                break;
            default:
                break;
            }
            requestRepaint();
        }
    }

    /**
     * About page: eight lines per page, scrolled by whole pages; Back returns to help.
     */
    public void drawAboutPage(Graphics g) {
        drawBackground(g);
        drawLabel(g, ((GameCanvas) game).getText(17), 120, 10, 17, 1, 2);
        drawTextId(g, messageId, 120, textY + 15, 180, 8, 17, 0, 2);
        if (isBackPressed()) {
            game.screenState = 16;
            selection = 0;
            requestRepaint();
        } else if (!isUpPressed() && !game.touchUp) {
            if (isDownPressed() || game.touchDown) {
                if (scrollOffset < lineCount - 8) {
                    scrollOffset += 8;
                }
                requestRepaint();
            }
        } else {
            scrollOffset -= 8;
            requestRepaint();
        }
    }

    /**
     * Instructions page: ten lines per page, scrolled by whole pages.
     */
    public void drawInstructionsPage(Graphics g) {
        drawBackground(g);
        drawLabel(g, ((GameCanvas) game).getText(15), 120, 10, 17, 1, 2);
        drawTextId(g, messageId, 120, textY, 185, 10, 17, 0, 2);
        if (isBackPressed()) {
            game.screenState = 16;
            selection = 0;
            requestRepaint();
        } else if (!isUpPressed() && !game.touchUp) {
            if (isDownPressed() || game.touchDown) {
                if (scrollOffset < lineCount - 10) {
                    scrollOffset += 10;
                }
                requestRepaint();
            }
        } else {
            scrollOffset -= 10;
            requestRepaint();
        }
    }

    /**
     * Controls page: nine lines per page, scrolled by whole pages.
     */
    public void drawControlsPage(Graphics g) {
        drawBackground(g);
        drawLabel(g, ((GameCanvas) game).getText(16), 120, 10, 17, 1, 2);
        drawTextId(g, messageId, 120, textY + 10, 220, 9, 17, 0, 2);
        if (isBackPressed()) {
            game.screenState = 16;
            selection = 0;
            requestRepaint();
        } else if (!isUpPressed() && !game.touchUp) {
            if (isDownPressed() || game.touchDown) {
                if (scrollOffset < lineCount - 9) {
                    scrollOffset += 9;
                }
                requestRepaint();
            }
        } else {
            scrollOffset -= 9;
            requestRepaint();
        }
    }

    /**
     * Exit confirmation from the level select: OK calls game.exitGame(3), Back returns.
     */
    public void drawExitConfirm(Graphics g) {
        drawText = ((GameCanvas) game).getText(168);
        drawBackground(g);
        drawWrappedText(g, drawText, 120, textY, 180, 8, 17, 0, 2);
        if (isOkPressed()) {
            game.exitGame(3);
            requestRepaint();
        } else if (isBackPressed()) {
            game.screenState = 9;
            requestRepaint();
        }
    }

    // number of lines the text wraps into at the given width
    public int countLines(String text, int maxWidth) {
        // Measures with the big font, loading it on each call.
        bigFont = ResourceLoader.loadSpriteSet(40960);
        ((GameCanvas) game).setFont(bigFont);
        int lastLine = -1;
        char[] chars = text.toCharArray();
        int length = text.length();
        // Room for length * 7 / maxWidth + 50 line ends; 500 characters at width 100 give 85.
        int[] lineEnds = new int[length * 7 / maxWidth + 50];
        int[] lineWidths = new int[lineEnds.length - 1];
        lineEnds[0] = -1;
        int wordWidth = 0;
        for (int i = 0; i < length; i++) {
            charWidth = (byte) ((GameCanvas) game).getCharWidth(chars[i]);
            if (chars[i] != ' ' && chars[i] != '^') {
                wordWidth += charWidth;
            }
            if (i == length - 1 || chars[i] == ' ' || chars[i] == '^') {
                if (lastLine != -1 && lineWidths[lastLine] + wordWidth + 8 <= maxWidth) {
                    lineWidths[lastLine] += charWidth;
                } else {
                    lastLine++;
                }
                lineWidths[lastLine] += wordWidth;
                lineEnds[lastLine + 1] = i == length - 1 ? i + 1 : i;
                wordWidth = 0;
                if (chars[i] == '^') {
                    chars[i] = ' ';
                    lastLine++;
                }
            }
        }
        return lastLine + 1;
    }

    /**
     * Records textId first, since drawWrappedText's challenge placeholders check it.
     */
    public void drawTextId(Graphics g, int textId, int x, int y, int maxWidth, int maxLines, int anchor, int colour,
            int fontType) {
        this.textId = textId;
        drawWrappedText(g, ((GameCanvas) game).getText(textId), x, y, maxWidth, maxLines, anchor, colour, fontType);
    }

    // draws word-wrapped text ('^' forces a new line) with scroll arrows
    public void drawWrappedText(Graphics g, String text, int x, int y, int maxWidth, int maxLines, int anchor,
            int colour, int fontType) {
        // Selects the font, wraps the text, draws the page at scrollOffset and adds scroll arrows;
        // fontType 1 is the small font, alt set for colour 0, fontType 2 the big one.
        if (fontType == 1) {
            if (smallFont == null) {
                smallFont = ResourceLoader.loadSpriteSet(32768);
                if (game.level == 27 && game.screenState == 27) {
                    smallFontAlt = ResourceLoader.loadSpriteSet(52225);
                } else {
                    smallFontAlt = ResourceLoader.loadSpriteSet(32769);
                }
            }
            if (colour == 0) {
                ((GameCanvas) game).setFont(smallFontAlt);
            } else {
                ((GameCanvas) game).setFont(smallFont);
            }
        } else if (fontType == 2) {
            if (bigFont == null) {
                bigFont = ResourceLoader.loadSpriteSet(40960);
            }
            ((GameCanvas) game).setFont(bigFont);
        }
        charWidth = 0;
        fontHeight = fontType == 1 ? (byte) ((GameCanvas) game).getFontHeight()
                : (byte) ((GameCanvas) game).getFontHeight();
        int lineAnchor = 17;
        int lastLine = -1;
        char[] chars = text.toCharArray();
        int length = text.length();
        // Room for length * 7 / maxWidth + 50 line ends, with one fewer width slot.
        int[] lineEnds = new int[length * 7 / maxWidth + 50];
        int[] lineWidths = new int[lineEnds.length - 1];
        lineEnds[0] = -1;
        lineCount = 0;
        int wordWidth = 0;
        // Splits the text into words at spaces, '^' and the last character, and adds each word to
        // the current line or a new one.
        for (int i = 0; i < length; i++) {
            charWidth = (byte) ((GameCanvas) game).getCharWidth(chars[i]);
            if (chars[i] != ' ' && chars[i] != '^') {
                wordWidth += charWidth;
            }
            if (i == length - 1 || chars[i] == ' ' || chars[i] == '^') {
                if (lastLine != -1 && lineWidths[lastLine] + wordWidth + 8 <= maxWidth) {
                    lineWidths[lastLine] += charWidth;
                } else {
                    lastLine++;
                }
                lineWidths[lastLine] += wordWidth;
                lineEnds[lastLine + 1] = i == length - 1 ? i + 1 : i;
                wordWidth = 0;
                // '^' closes its line, so the next word starts a new one even if it would fit.
                if (chars[i] == '^') {
                    chars[i] = ' ';
                    lastLine++;
                }
            }
        }
        lineCount = lastLine + 1;
        StringBuffer buffer = new StringBuffer(0);
        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }
        if (lastLine < maxLines) {
            this.scrollOffset = 0;
        }
        this.textX = x;
        for (int line = this.scrollOffset; line < this.scrollOffset + maxLines; line++) {
            if (anchor == 17) {
                lineAnchor = 17;
            }
            if (line < lastLine + 1 && line > -1) {
                buffer.setLength(0);
                // Line text runs from just past the previous separator to the next one, so the
                // separator itself is not drawn.
                buffer.insert(0, text.substring(lineEnds[line] + 1, lineEnds[line + 1]));
                if (buffer.length() > 0) {
                    if (anchor == 17) {
                        lineAnchor = 17;
                    }
                    // In state 18 a '#' (35) is replaced through game.appendAppVersion. A '$' (36) is
                    // removed, and a fixed string is appended at the end of that line only when
                    // globalFunSupport is set.
                    if (game.screenState == 18) {
                        int indexOf = buffer.toString().indexOf(35);
                        if (indexOf > -1) {
                            buffer = game.appendAppVersion(buffer, indexOf);
                        }
                        int indexOf1 = buffer.toString().indexOf(36);
                        if (indexOf1 > -1) {
                            if (globalFunSupport) {
                                buffer = buffer.deleteCharAt(indexOf1);
                                buffer.append(" support@studio.example ");
                            } else {
                                buffer = buffer.deleteCharAt(indexOf1);
                            }
                        }
                    }
                    // fill in the time limit for the chosen difficulty
                    if (game.screenState == 34) {
                        // The placeholder is removed and the number goes at the end of the line,
                        // not where the placeholder stood.
                        int indexOf = buffer.toString().indexOf(36);
                        if (indexOf > -1) {
                            buffer = buffer.deleteCharAt(indexOf);
                            if (textId != 56) {
                                if (difficultyLevel == DIFFICULTY_EASY) {
                                    buffer.append("45");
                                } else if (difficultyLevel == DIFFICULTY_NORMAL) {
                                    buffer.append("38");
                                } else {
                                    buffer.append("30");
                                }
                            } else if (difficultyLevel == DIFFICULTY_EASY) {
                                buffer.append("135");
                            } else if (difficultyLevel == DIFFICULTY_NORMAL) {
                                buffer.append("112");
                            } else {
                                buffer.append("90");
                            }
                        }
                    }
                    // fill in the target for the current challenge text
                    if (game.screenState == 34) {
                        // Each marker is removed from any text, but its number is added only for
                        // the matching challenge text id 52..56.
                        int indexOf = buffer.toString().indexOf(43);
                        if (indexOf > -1) {
                            buffer = buffer.deleteCharAt(indexOf);
                            if (textId == 52) {
                                buffer.append("10");
                            }
                        }
                        int indexOf1 = buffer.toString().indexOf(45);
                        if (indexOf1 > -1) {
                            buffer = buffer.deleteCharAt(indexOf1);
                            if (textId == 53) {
                                buffer.append("6");
                            }
                        }
                        int indexOf2 = buffer.toString().indexOf(42);
                        if (indexOf2 > -1) {
                            buffer = buffer.deleteCharAt(indexOf2);
                            if (textId == 54) {
                                buffer.append("11");
                            }
                        }
                        int indexOf3 = buffer.toString().indexOf(47);
                        if (indexOf3 > -1) {
                            buffer = buffer.deleteCharAt(indexOf3);
                            if (textId == 55) {
                                buffer.append("10");
                            }
                        }
                        int indexOf4 = buffer.toString().indexOf(64);
                        if (indexOf4 > -1) {
                            buffer = buffer.deleteCharAt(indexOf4);
                            if (textId == 56) {
                                buffer.append("12");
                            }
                        }
                    }
                }
                // Lines are 18 pixels apart whatever the font height.
                drawLabel(g, buffer.toString(), this.textX, y + (line - this.scrollOffset) * 18, lineAnchor, colour,
                        fontType);
            }
        }
        // Down arrow (3) at x 107 while lines remain below the page, up arrow (2) at x 120 while
        // scrolled down.
        if (lastLine + 1 > maxLines) {
            if (this.scrollOffset < lastLine + 1 - maxLines) {
                // Arrow height by screen: 300 for results 22 and 32; 235 for help pages 17..19 and
                // state 30 with the hint hidden; 165 for panel screens 26, 34, 9, 31, 23, state 30
                // with the hint and levels 26 and 28; 300 elsewhere.
                if (game.screenState != 22 && game.screenState != 32) {
                    if (game.screenState != 18 && game.screenState != 17 && game.screenState != 19
                            && (game.screenState != 30 || showingHint)) {
                        if (game.screenState != 26 && game.screenState != 34 && game.screenState != 9
                                && (game.screenState != 30 || !showingHint) && game.screenState != 31
                                && game.screenState != 23 && game.level != 26 && game.level != 28) {
                            arrowX = 107;
                            arrowY = 300;
                        } else {
                            arrowX = 107;
                            arrowY = 165;
                        }
                    } else {
                        arrowX = 107;
                        arrowY = 235;
                    }
                } else {
                    arrowX = 107;
                    arrowY = 300;
                }
                drawArrow(g, 3, arrowX, arrowY);
            }
            if (this.scrollOffset > 0) {
                if (game.screenState != 22 && game.screenState != 32) {
                    if (game.screenState != 18 && game.screenState != 17 && game.screenState != 19
                            && (game.screenState != 30 || showingHint)) {
                        if (game.screenState != 26 && game.screenState != 34 && game.screenState != 9
                                && (game.screenState != 30 || !showingHint) && game.screenState != 31
                                && game.screenState != 23 && game.level != 26 && game.level != 28) {
                            arrowX = 120;
                            arrowY = 300;
                        } else {
                            arrowX = 120;
                            arrowY = 165;
                        }
                    } else {
                        arrowX = 120;
                        arrowY = 235;
                    }
                } else {
                    arrowX = 120;
                    arrowY = 300;
                }
                drawArrow(g, 2, arrowX, arrowY);
            }
        }
    }

    public void drawLabel(Graphics g, String text, int x, int y, int anchor, int colour, int fontType) {
        // settings rows show their current value after the label
        if (game.screenState == 28 || game.screenState == 15) {
            // Text ids 9, 10 and 12 mark the sound, vibration and difficulty rows. Volume 60 turns
            // the sound label into "label text19"; volume 0 appends text 24 with no space.
            soundLabelId = 9;
            vibrationLabelId = 10;
            soundLabel = ((GameCanvas) game).getText(soundLabelId);
            vibrationLabel = ((GameCanvas) game).getText(vibrationLabelId);
            if (soundLabel.equals(text)) {
                if (volumeLevel == 30) {
                    text = new StringBuffer(String.valueOf(text)).append(" ").append(((GameCanvas) game).getText(18))
                            .toString();
                } else if (volumeLevel == 60) {
                    text = new StringBuffer(String.valueOf(text)).append(" ").append(((GameCanvas) game).getText(19))
                            .toString();
                } else if (volumeLevel == 100) {
                    text = new StringBuffer(String.valueOf(text)).append(" ").append(((GameCanvas) game).getText(20))
                            .toString();
                } else {
                    text = new StringBuffer(String.valueOf(text)).append(((GameCanvas) game).getText(24)).toString();
                }
            } else if (vibrationLabel.equals(text)) {
                text = new StringBuffer(String.valueOf(text))
                        .append(vibrationOn ? ((GameCanvas) game).getText(25) : ((GameCanvas) game).getText(24))
                        .toString();
            }
            difficultyLabelId = 12;
            difficultyLabel = ((GameCanvas) game).getText(difficultyLabelId);
            if (difficultyLabel.equals(text)) {
                if (difficultyLevel == DIFFICULTY_EASY) {
                    text = new StringBuffer(String.valueOf(text)).append(" ").append(((GameCanvas) game).getText(21))
                            .toString();
                } else if (difficultyLevel == DIFFICULTY_NORMAL) {
                    text = new StringBuffer(String.valueOf(text)).append(" ").append(((GameCanvas) game).getText(22))
                            .toString();
                } else {
                    text = new StringBuffer(String.valueOf(text)).append(" ").append(((GameCanvas) game).getText(23))
                            .toString();
                }
            }
        }
        // fontType 1 uses smallFontAlt for colour 0 and smallFont otherwise, 2 the big font, 3 the
        // HUD sprites as a font; other values draw with whatever font is set.
        if (fontType == 1) {
            if (smallFont == null) {
                smallFont = ResourceLoader.loadSpriteSet(32768);
                if (game.level == 27 && game.screenState == 27) {
                    smallFontAlt = ResourceLoader.loadSpriteSet(52225);
                } else {
                    smallFontAlt = ResourceLoader.loadSpriteSet(32769);
                }
            }
            if (colour == 0) {
                ((GameCanvas) game).setFont(smallFontAlt);
            } else {
                ((GameCanvas) game).setFont(smallFont);
            }
        } else if (fontType == 2) {
            if (bigFont == null) {
                bigFont = ResourceLoader.loadSpriteSet(40960);
            }
            ((GameCanvas) game).setFont(bigFont);
        } else if (fontType == 3) {
            if (hudSprites == null) {
                hudSprites = ResourceLoader.loadSpriteSet(37888);
            }
            ((GameCanvas) game).setFont(hudSprites);
        }
        ((GameCanvas) game).drawString(g, text, x, y, anchor);
    }

    /**
     * Direction 2 draws frame 0 and direction 3 frame 1; other values draw nothing.
     */
    public void drawArrow(Graphics g, int direction, int x, int y) {
        if (rankSprites == null) {
            rankSprites = ResourceLoader.loadSpriteSet(28674);
            ((GameCanvas) game).initGroup(28672);
            ((GameCanvas) game).setGroupFlag(28672, true);
        }
        if (direction == 2) {
            ((GameCanvas) game).drawSpriteFrame(g, rankSprites, 28672, 0, x, y, 0);
        } else if (direction == 3) {
            ((GameCanvas) game).drawSpriteFrame(g, rankSprites, 28672, 1, x, y, 0);
        }
    }

    /**
     * Previous index, wrapping from 0 to last; prevIndex(3) at 0 gives 3.
     */
    public final byte prevIndex(int last) {
        return (byte) (selection > 0 ? selection - 1 : (int) (byte) last);
    }

    /**
     * Next index, wrapping from last to 0; nextIndex(3) at 3 gives 0.
     */
    public final byte nextIndex(int last) {
        return (byte) (selection < (byte) last ? selection + 1 : 0);
    }

    /**
     * Fresh progress for a new profile: games 0..2 of each phase open, 3 and 4 locked, all bonus
     * games locked, no stars or challenges, and the welcome message pending on the level select.
     */
    public void resetProgress() {
        hasPlayed = 0;
        showingMessage = true;
        testSeriesCount = 0;
        averageScore = 0;
        for (int phase = 0; phase < 4; phase++) {
            for (int i = 0; i < 5; i++) {
                if (i < 3) {
                    lockFlags[phase][i] = 0;
                } else {
                    lockFlags[phase][i] = 1;
                }
                bestStars[phase][i] = 0;
            }
        }
        for (int i = 0; i < 5; i++) {
            challengeLocks[i] = 0;
        }
        for (int phase = 0; phase < 4; phase++) {
            for (int i = 0; i < 3; i++) {
                bonusLocks[phase][i] = 1;
            }
        }
    }

    // mode 0 reads the sound flag from the record, mode 1 writes it
    public void syncSoundRecord(int mode, int slot) {
        if (mode == 0) {
            GameCanvas.readBuffer = ((GameCanvas) game).openRecord(slot);
            GameCanvas.readPos = 0;
            GameCanvas.readBuffer = ((GameCanvas) game).openRecord(slot);
            GameCanvas.readPos = 0;
            if (GameCanvas.readBuffer != null) {
                soundEnabled = GameCanvas.readBoolean();
            }
        } else if (mode == 1) {
            // 16-byte record holding only the sound flag.
            GameCanvas.writeBuffer = new byte[16];
            GameCanvas.writePos = 0;
            GameCanvas.writeBoolean(soundEnabled);
            ((GameCanvas) game).saveRecord(slot, GameCanvas.writeBuffer);
            GameCanvas.writeBuffer = null;
        }
    }

    // mode 0 loads the profile from the record, mode 1 saves it
    public void syncProfile(int mode, int slot) {
        // Profile record in fixed order: name, sound flag, volume, vibration flag, difficulty, 20
        // lock bytes, 12 bonus lock bytes, 20 star bytes, 5 challenge bytes, hasPlayed,
        // testSeriesCount and the average. Read and write must keep this order.
        if (mode == 0) {
            GameCanvas.readBuffer = ((GameCanvas) game).openRecord(slot);
            GameCanvas.readPos = 0;
            // When the slot has no record, mode 0 leaves every field as it was.
            if (GameCanvas.readBuffer != null) {
                profileNames[slot] = GameCanvas.readString();
                soundEnabled = GameCanvas.readBoolean();
                volumeLevel = GameCanvas.readByte();
                System.out.println(new StringBuffer("sndVolumeState read ").append(volumeLevel).toString());
                vibrationOn = GameCanvas.readBoolean();
                difficultyLevel = GameCanvas.readInt();
                for (int phase = 0; phase < 4; phase++) {
                    for (int i = 0; i < 5; i++) {
                        lockFlags[phase][i] = GameCanvas.readByte();
                    }
                }
                for (int phase = 0; phase < 4; phase++) {
                    for (int i = 0; i < 3; i++) {
                        bonusLocks[phase][i] = GameCanvas.readByte();
                    }
                }
                for (int phase = 0; phase < 4; phase++) {
                    for (int i = 0; i < 5; i++) {
                        bestStars[phase][i] = GameCanvas.readByte();
                    }
                }
                for (int i = 0; i < 5; i++) {
                    challengeLocks[i] = GameCanvas.readByte();
                }
                hasPlayed = GameCanvas.readByte();
                testSeriesCount = GameCanvas.readByte();
                // The stored average is loaded as previousAverage, keeping averageScore for the
                // series now running.
                previousAverage = GameCanvas.readByte();
                return;
            }
        } else if (mode == 1) {
            // 256 bytes for the fields written below.
            GameCanvas.writeBuffer = new byte[256];
            GameCanvas.writePos = 0;
            GameCanvas.writeString(profileNames[slot]);
            GameCanvas.writeBoolean(soundEnabled);
            GameCanvas.writeByte(volumeLevel);
            System.out.println(new StringBuffer("sndVolumeState write ").append(volumeLevel).toString());
            GameCanvas.writeBoolean(vibrationOn);
            GameCanvas.writeInt(difficultyLevel);
            for (int phase = 0; phase < 4; phase++) {
                for (int i = 0; i < 5; i++) {
                    GameCanvas.writeByte(lockFlags[phase][i]);
                }
            }
            for (int phase = 0; phase < 4; phase++) {
                for (int i = 0; i < 3; i++) {
                    GameCanvas.writeByte(bonusLocks[phase][i]);
                }
            }
            for (int phase = 0; phase < 4; phase++) {
                for (int i = 0; i < 5; i++) {
                    GameCanvas.writeByte(bestStars[phase][i]);
                }
            }
            for (int i = 0; i < 5; i++) {
                GameCanvas.writeByte(challengeLocks[i]);
            }
            GameCanvas.writeByte(hasPlayed);
            GameCanvas.writeByte(testSeriesCount);
            GameCanvas.writeByte(averageScore);
            ((GameCanvas) game).saveRecord(slot, GameCanvas.writeBuffer);
            GameCanvas.writeBuffer = null;
            return;
        }
    }

    /**
     * Ends a test round: stores its percentage, and after round 3 computes the average, counts the
     * series and shows the results; otherwise it starts the next round's level.
     */
    public void finishTestRound() {
        game.audio.stopAudio();
        game.clearKeys();
        if (testRound == 0) {
            score0 = winLosePercent;
        } else if (testRound == 1) {
            score1 = winLosePercent;
        } else if (testRound == 2) {
            score2 = winLosePercent;
        } else if (testRound == 3) {
            score3 = winLosePercent;
        }
        if (testRound == 3) {
            if (hasPlayed == 0) {
                hasPlayed = 1;
            }
            if (testSeriesCount == 0) {
                testSeriesCount = 1;
            } else if (testSeriesCount == 1) {
                testSeriesCount = 2;
            }
            showingMessage = true;
            // Integer average of the four rounds: 80, 54, 0 and 100 give 234 / 4 = 58.
            averageScore = (byte) ((score0 + score1 + score2 + score3) / 4);
            game.screenState = 31;
            syncProfile(1, currentProfile);
        } else if (inTestSeries && testRound < 3) {
            testRound++;
            game.timerStopped = true;
            game.level = testSeriesLevels[testRound];
            game.screenState = 26;
            game.timerStopped = true;
            game.needsReset = true;
            game.screenState = 26;
            game.setupPending = true;
            game.idle = true;
            levelStarted = false;
            selection = 0;
            game.wins = 0;
            GameScreen2.bonusAwarded = false;
            game.losses = 0;
            game.bonusCount2 = 0;
            game.lossesCount = 0;
            game.replayable = true;
            lossStreak = 0;
            winStreak = 0;
            game.frameCounter = 0;
            if (game.level != 10 && game.level != 11 && game.level != 6 && game.level != 9 && game.level != 8
                    && game.level != 13) {
                game.timeLeft = 60;
            } else {
                game.timeLeft = 61;
            }
            game.loadSprites();
        }
    }

    /**
     * Test-series results: an animation on sprite 64 reveals the previous average, the four scores
     * and the new average, then a verdict panel.
     */
    public void drawTestSeriesResult(Graphics g) {
        if (resultInputEnabled) {
            leftSoftState = 1;
            rightSoftState = -1;
        }
        // The set is loaded once per visit; the reset flags below restart the animation with it.
        if (resultSprites == null) {
            resultSprites = ResourceLoader.loadSpriteSet(31748);
            ((GameCanvas) game).initGroup(31745);
            resultFont = ResourceLoader.loadSpriteSet(31747);
            switch (savedLanguage) {
            case 0:
                ((GameCanvas) game).setSpriteFrame(64, 31745, 0);
                break;
            case 1:
                ((GameCanvas) game).setSpriteFrame(64, 31745, 5);
                break;
            case 2:
                ((GameCanvas) game).setSpriteFrame(64, 31745, 3);
                break;
            case 3:
                ((GameCanvas) game).setSpriteFrame(64, 31745, 6);
                break;
            case 4:
                ((GameCanvas) game).setSpriteFrame(64, 31745, 4);
                break;
            default:
                break;
            }
            showAverage = false;
            showScores = false;
            showTotal = false;
            animStep = 1;
            showingVerdict = false;
        }
        ((GameCanvas) game).setFont(resultFont);
        switch (savedLanguage) {
        case 0:
            ((GameCanvas) game).drawSpriteFrame(g, resultSprites, 31745, 0, 0, 0, 0);
            break;
        case 1:
            ((GameCanvas) game).drawSpriteFrame(g, resultSprites, 31745, 17, 0, 0, 0);
            break;
        case 2:
            ((GameCanvas) game).drawSpriteFrame(g, resultSprites, 31745, 18, 0, 0, 0);
            break;
        case 3:
            ((GameCanvas) game).drawSpriteFrame(g, resultSprites, 31745, 19, 0, 0, 0);
            break;
        case 4:
            ((GameCanvas) game).drawSpriteFrame(g, resultSprites, 31745, 20, 0, 0, 0);
            break;
        default:
            break;
        }
        ((GameCanvas) game).applyPalette(64, game.palette);
        ((GameCanvas) game).drawSprite(g, resultSprites, 64, 0, 0, 0);
        // advance the result animation step by step
        if (((GameCanvas) game).getSpriteFrame(64) == 14 && !animationDone) {
            if (animStep == 1) {
                ((GameCanvas) game).setSpriteFrame(64, 31745, 1);
                showAverage = true;
                animStep = 2;
            } else if (animStep == 2) {
                ((GameCanvas) game).setSpriteFrame(64, 31745, 2);
                showScores = true;
                animStep = 3;
                showingVerdict = true;
            } else {
                showTotal = true;
                resultInputEnabled = true;
                animationDone = true;
            }
        }
        if (showAverage) {
            ((GameCanvas) game).drawString(g, new StringBuffer().append(previousAverage).append("%").toString(), 195,
                    25, 17);
        }
        if (showScores) {
            ((GameCanvas) game).drawString(g, new StringBuffer().append(score0).append("%").toString(), 190, 143, 17);
            ((GameCanvas) game).drawString(g, new StringBuffer().append(score3).append("%").toString(), 120, 75, 17);
            ((GameCanvas) game).drawString(g, new StringBuffer().append(score1).append("%").toString(), 50, 143, 17);
            ((GameCanvas) game).drawString(g, new StringBuffer().append(score2).append("%").toString(), 120, 193, 17);
        }
        if (showTotal) {
            ((GameCanvas) game).drawString(g, new StringBuffer().append(averageScore).append("%").toString(), 122, 262,
                    17);
        }
        if (resultInputEnabled) {
            handleTestSeriesResult();
        }
        // Verdict from the new average: at least 60 gives text 49, 30..59 text 50, below 30 text
        // 51.
        if (averageScore >= 60) {
            messageId = 49;
        } else if (averageScore >= 30) {
            messageId = 50;
        } else {
            messageId = 51;
        }
        if (animationDone && showingVerdict) {
            drawPanel(g);
            drawTextId(g, messageId, 120, 50, 185, 5, 17, 1, 1);
        }
    }

    /**
     * First OK hides the verdict panel; the next OK returns to the level select and frees the
     * result sprites. Up and down scroll five lines.
     */
    public void handleTestSeriesResult() {
        if (!isOkPressed() && !isFirePressed()) {
            if (!isUpPressed() && !game.touchUp) {
                if (isDownPressed() || game.touchDown) {
                    if (scrollOffset < lineCount - 5) {
                        scrollOffset += 5;
                    }
                    requestRepaint();
                }
            } else {
                scrollOffset -= 5;
                requestRepaint();
            }
        } else {
            if (showingVerdict) {
                animationDone = false;
                showingVerdict = false;
            } else {
                game.screenState = 9;
                resultSprites = null;
                resultFont = null;
            }
            requestRepaint();
        }
    }

    /**
     * Shared menu background, loaded on first use.
     */
    public void drawBackground(Graphics g) {
        if (backgroundSprites == null) {
            backgroundSprites = ResourceLoader.loadSpriteSet(28675);
            ((GameCanvas) game).initGroup(28673);
        }
        ((GameCanvas) game).drawSpriteFrame(g, backgroundSprites, 28673, 0, 0, 0, 0);
    }

    public void requestRepaint() {
        ((GameCanvas) game).repaintScreen();
    }

    /**
     * Key helpers over game.isKeyPressed; isKey5Pressed checks CODE_NUM0 + 5.
     */
    public boolean isMenuPressed() {
        return game.isKeyPressed(GameCanvas.CODE_MENU);
    }

    public boolean isClearPressed() {
        return game.isKeyPressed(GameCanvas.CODE_CLEAR);
    }

    public boolean isKey5Pressed() {
        return game.isKeyPressed(GameCanvas.CODE_NUM0 + 5);
    }

    public boolean isUpPressed() {
        return game.isKeyPressed(GameCanvas.CODE_UP);
    }

    public boolean isDownPressed() {
        return game.isKeyPressed(GameCanvas.CODE_DOWN);
    }

    public boolean isLeftPressed() {
        return game.isKeyPressed(GameCanvas.CODE_LEFT);
    }

    public boolean isRightPressed() {
        return game.isKeyPressed(GameCanvas.CODE_RIGHT);
    }

    public boolean isOkPressed() {
        return game.isKeyPressed(GameCanvas.CODE_OK);
    }

    public boolean isBackPressed() {
        return game.isKeyPressed(GameCanvas.CODE_BACK);
    }

    public boolean isFirePressed() {
        return game.isKeyPressed(GameCanvas.CODE_FIRE);
    }

    /**
     * Empty, so the debug strings built by callers are discarded.
     */
    public static void logDebug(String message) {

    }

    /**
     * Bonus phase list: four rows from text 26 on the sliding panel.
     */
    public void drawBonusMenu(Graphics g) {
        if (slideOffset < 1) {
            slideOffset += 6;
            textY += 6;
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 0, 0, 0, 0);
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(51, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 51, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 1, 0, 0, 0);
        }
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 35, 200, 0);
        } else {
            ((GameCanvas) game).applyPalette(58, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 58, 35, 200, 0);
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 3, panelX, slideOffset, 0);
        for (int i = 0; i < 4; i++) {
            if (i == Math.abs(selection) % 4) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(menuBaseIndex + i), 140, textY + bonusRowSpacing * i, 17,
                    highlightFlag, 1);
        }
        drawLabel(g, ((GameCanvas) game).getText(3), 135, 170, 17, 1, 2);
        if (slideOffset >= -1) {
            handleBonusMenu();
        }
    }

    /**
     * Up and down wrap over the four phases; OK opens that phase's bonus choice, Back returns to
     * the level select.
     */
    public void handleBonusMenu() {
        game.needsReset = true;
        if (isDownPressed()) {
            if (selection != 3) {
                selection++;
            } else {
                selection = 0;
            }
            requestRepaint();
        } else if (isUpPressed()) {
            if (selection != 0) {
                selection--;
            } else {
                selection = 3;
            }
            requestRepaint();
        } else if (!isOkPressed() && !isFirePressed()) {
            if (isBackPressed()) {
                game.screenState = 9;
                requestRepaint();
            }
        } else {
            // Phase 2 sets visualPhase, which changes the bonus-choice panel.
            if (selection == 2) {
                visualPhase = true;
            }
            game.screenState = 25;
            game.subLevel = selection;
            selection = 0;
            requestRepaint();
        }
    }

    /**
     * Bonus games of the phase, with lock icons and the phase text below.
     */
    public void drawBonusChoice(Graphics g) {
        if (slideOffset < 1) {
            slideOffset += 6;
            textY += 6;
        }
        ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 0, 0, 0, 0);
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(51, game.palette);
            ((GameCanvas) game).drawSprite(g, game.sprites, 51, 0, 0, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 1, 0, 0, 0);
        }
        if (slideOffset <= -1) {
            ((GameCanvas) game).applyPalette(57, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 35, 200, 0);
        } else {
            ((GameCanvas) game).applyPalette(58, game.palette);
            ((GameCanvas) game).drawSprite(g, buttonSprites, 58, 35, 200, 0);
        }
        if (savedLanguage != 0 && visualPhase) {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 14, panelX, slideOffset, 0);
        } else {
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 8, panelX, slideOffset, 0);
        }
        for (int i = 0; i < bonusChoices; i++) {
            // With every row locked no row is highlighted.
            if (i == Math.abs(selection) % bonusChoices && lockedCount != bonusChoices) {
                highlightFlag = 0;
            } else {
                highlightFlag = 1;
            }
            drawLabel(g, ((GameCanvas) game).getText(menuBaseIndex + i), 145, textY + rowStep * i, 17,
                    highlightFlag, 1);
            // Lock icons sit at x = 100 - 30 = 70.
            if (bonusLocks[game.subLevel][i] != 0) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 31744, 5, lockOffset - 30, textY + 3 + rowStep * i,
                        0);
            }
        }
        // Phase text is 33 + phase.
        drawTextId(g, messageId + game.subLevel, 120, 150, 220, 12, 17, 0, 2);
        if (slideOffset >= -1) {
            handleBonusChoice();
        }
    }

    /**
     * Moves over unlocked bonus games only; OK starts the chosen game, Back returns to the bonus
     * menu.
     */
    public void handleBonusChoice() {
        if (isDownPressed()) {
            if (lockedCount == bonusChoices) {
                return;
            }
            selection = nextIndex(bonusChoices - lockedCount - 1);
            requestRepaint();
        } else if (isUpPressed()) {
            if (lockedCount == bonusChoices) {
                return;
            }
            selection = prevIndex(bonusChoices - lockedCount - 1);
            requestRepaint();
        } else if (!isOkPressed() && !isFirePressed()) {
            if (isBackPressed()) {
                visualPhase = false;
                game.screenState = 24;
                requestRepaint();
            }
        } else {
            if (lockedCount == bonusChoices) {
                return;
            }
            // Bonus number = 20 + 3 * phase + row: phase 1 row 0 gives 23, a visual bonus.
            bonusGameId = (byte) (20 + 3 * game.subLevel + selection);
            // Bonus games 26..28 are played as levels; the rest open the hint screen (30).
            if (bonusGameId != 26 && bonusGameId != 28 && bonusGameId != 27) {
                currentBonusGame = (byte) (20 + 3 * game.subLevel + selection);
                game.screenState = 30;
                logDebug(new StringBuffer("myCurrentBonusGameNumber==>").append(currentBonusGame).toString());
                logDebug("VISUAL_BONUS_ONE==>23");
                logDebug("VISUAL_BONUS_THREE==>25");
                // Visual bonus games 23..25 open with the hint panel shown; others start without
                // it.
                if (currentBonusGame != 23 && currentBonusGame != 24 && currentBonusGame != 25) {
                    showingHint = false;
                } else {
                    logDebug("Here");
                    showingHint = true;
                }
                overlayOn = true;
                curtainClosed = true;
            } else {
                game.needsReset = true;
                game.level = bonusGameId;
                // Level 26 goes through the splash screen (33); 27 and 28 start at once.
                if (bonusGameId == 26) {
                    game.screenState = 33;
                } else {
                    game.screenState = 27;
                    game.resetLevel();
                    inBonusGame = true;
                }
                game.bonusMode = true;
            }
            selection = 0;
            game.wins = 0;
            game.losses = 0;
            game.fireHeld = true;
            game.frameCounter = 0;
            game.won = false;
            game.lost = false;
            requestRepaint();
        }
    }

    /**
     * Text page for a bonus game: title plus ten lines of text from infoTextId; Back returns to
     * the bonus choice.
     */
    public void drawBonusInfo(Graphics g, String title, int infoTextId) {
        drawBackground(g);
        messageId = infoTextId;
        drawLabel(g, title, 120, 20, 17, 1, 2);
        drawTextId(g, messageId, 120, 50, 180, 10, 17, 0, 2);
        if (isBackPressed()) {
            game.screenState = 25;
            scrollOffset = 0;
            requestRepaint();
        } else if (isUpPressed()) {
            scrollOffset -= 10;
            requestRepaint();
        } else if (isDownPressed()) {
            if (scrollOffset < lineCount - 10) {
                scrollOffset += 10;
            }
            requestRepaint();
        }
    }

    // draws the optical illusion bonus games
    public void drawVisualBonus(Graphics g, int bonusGame, int infoTextId) {
        messageId = infoTextId;
        if (bonusGame == 23) {
            if (stripesOn) {
                // 40 columns 10 pixels wide, alternating black and white, over the top 297 pixels.
                for (int i = 0; i < 40; i++) {
                    if (i % 2 == 0) {
                        g.setColor(0);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    g.fillRect(i * 10, 0, 10, 297);
                }
            } else {
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
            }
            // The bars ping-pong: right while blueBarX is at most 220, so they reach 221, then
            // left down to 1.
            if (movingRight) {
                if (blueBarX <= 220) {
                    blueBarX++;
                    redBarX++;
                } else {
                    movingRight = false;
                    movingLeft = true;
                }
            }
            if (movingLeft) {
                if (1 < blueBarX) {
                    blueBarX--;
                    redBarX--;
                } else {
                    movingRight = true;
                    movingLeft = false;
                }
            }
            g.setColor(0, 0, 255);
            g.fillRect(blueBarX, 80, 14, 7);
            g.setColor(255, 0, 0);
            g.fillRect(redBarX, 100, 14, 7);
            g.setColor(0);
            g.fillRect(0, 297, 240, 25);
        } else if (bonusGame == 24) {
            if (bgImage == null) {
                bgImage = ResourceLoader.getImage(60416);
            }
            g.drawImage(bgImage, 0, 0, 20);
            // Opening adds 10 per frame up to 250; closing resets the width to 0 in the loop
            // below.
            if (!curtainClosed && curtainWidth < 245) {
                curtainWidth += 10;
            }
            // 48 rows of 16 pixels: even rows draw a blue block at x 40, odd rows the curtain and
            // a blue block at x 150.
            for (int i = 2; i < 50; i++) {
                if (i % 2 == 0) {
                    g.setColor(0, 0, 255);
                    g.fillRect(40, (i - 2) * 16, 50, 16);
                } else {
                    if (!curtainClosed) {
                        g.setColor(0);
                        g.fillRect(0, (i - 2) * 16, curtainWidth, 16);
                    } else {
                        curtainWidth = 0;
                    }
                    g.setColor(0, 0, 255);
                    g.fillRect(150, (i - 2) * 16, 50, 16);
                }
            }
            g.setColor(0);
            g.fillRect(0, 297, 240, 25);
        } else if (bonusGame == 25) {
            if (bgImage == null) {
                bgImage = ResourceLoader.getImage(60416);
            }
            g.drawImage(bgImage, 0, 0, 20);
            if (overlayImage == null) {
                overlayImage = ResourceLoader.getImage(60417);
            }
            if (overlayOn) {
                g.drawImage(overlayImage, 0, 0, 20);
            }
            g.setColor(255, 0, 0);
            g.fillRect(67, 0, 5, 297);
            g.fillRect(168, 0, 5, 297);
            g.setColor(0);
            g.fillRect(0, 297, 240, 25);
        }
        // The hint panel draws on top of the effect.
        if (showingHint) {
            drawPanel(g);
            drawTextId(g, messageId, 120, textY - 20, 185, 6, 17, 1, 1);
        }
        // OK shows or hides the hint and switches the left soft-key icon.
        if (isOkPressed()) {
            if (showingHint) {
                showingHint = false;
                leftSoftState = 2;
            } else {
                leftSoftState = 1;
                showingHint = true;
            }
            scrollOffset = 0;
            requestRepaint();
        } else if (isBackPressed()) {
            showingHint = true;
            if (overlayImage != null) {
                overlayImage = null;
            }
            if (extraImage != null) {
                extraImage = null;
            }
            if (bgImage != null) {
                bgImage = null;
            }
            game.screenState = 25;
            scrollOffset = 0;
            requestRepaint();
        } else if (!isFirePressed() && !isKey5Pressed()) {
            if (!isUpPressed() && !game.touchUp) {
                if (isDownPressed() || game.touchDown) {
                    if (scrollOffset < lineCount - 6) {
                        scrollOffset += 6;
                    }
                    requestRepaint();
                }
            } else {
                scrollOffset -= 6;
                requestRepaint();
            }
        } else {
            // Fire or key 5 toggles the effect only while the hint is hidden.
            if (showingHint) {
                return;
            }
            if (bonusGame == 23) {
                if (stripesOn) {
                    stripesOn = false;
                } else {
                    stripesOn = true;
                }
                requestRepaint();
            } else if (bonusGame == 24) {
                if (!curtainClosed && curtainWidth < 230) {
                    return;
                }
                if (curtainClosed) {
                    curtainClosed = false;
                } else {
                    curtainClosed = true;
                }
                requestRepaint();
            } else if (bonusGame == 25) {
                if (overlayOn) {
                    overlayOn = false;
                } else {
                    overlayOn = true;
                }
                requestRepaint();
                return;
            }
        }
    }

    /**
     * Bonus hint by game: 20..22 and 29..31 show title and info texts (82..84 with 117..119,
     * 91..93 with 126..128); 23..25 show the visual effects with texts 120..122.
     */
    public void drawBonusHint(Graphics g) {
        if (currentBonusGame == 20) {
            drawBonusInfo(g, ((GameCanvas) game).getText(82), 117);
        } else if (currentBonusGame == 21) {
            drawBonusInfo(g, ((GameCanvas) game).getText(83), 118);
        } else if (currentBonusGame == 22) {
            drawBonusInfo(g, ((GameCanvas) game).getText(84), 119);
        } else if (currentBonusGame == 29) {
            drawBonusInfo(g, ((GameCanvas) game).getText(91), 126);
        } else if (currentBonusGame == 30) {
            drawBonusInfo(g, ((GameCanvas) game).getText(92), 127);
        } else if (currentBonusGame == 31) {
            drawBonusInfo(g, ((GameCanvas) game).getText(93), 128);
        } else if (currentBonusGame == 23) {
            drawVisualBonus(g, currentBonusGame, 120);
        } else if (currentBonusGame == 24) {
            drawVisualBonus(g, currentBonusGame, 121);
        } else if (currentBonusGame == 25) {
            drawVisualBonus(g, currentBonusGame, 122);
        }
    }

    /**
     * Challenge intro with text 52 + selectedChallenge; OK goes to the level intro, up and down
     * scroll six lines.
     */
    public void drawChallengeIntro(Graphics g) {
        drawBackground(g);
        ((GameCanvas) game).applyPalette(57, game.palette);
        ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 0, 185, 0);
        drawPanel(g);
        drawTextId(g, 52 + selectedChallenge, 120, textY - 20, 185, 6, 17, 1, 1);
        if (!isOkPressed() && !isFirePressed() && !game.touchSelect) {
            if (!isUpPressed() && !game.touchUp) {
                if (isDownPressed() || game.touchDown) {
                    if (scrollOffset < lineCount - 6) {
                        scrollOffset += 6;
                    }
                    requestRepaint();
                }
            } else {
                scrollOffset -= 6;
                requestRepaint();
            }
        } else {
            game.screenState = 26;
            scrollOffset = 0;
            requestRepaint();
        }
    }

    /**
     * Level intro keys: OK starts play (27) with all counters, flags and streaks reset; up and
     * down scroll four lines.
     */
    public void handleLevelIntro() {
        if (!isOkPressed() && !isFirePressed() && !game.touchSelect) {
            if (!isUpPressed() && !game.touchUp) {
                if (isDownPressed() || game.touchDown) {
                    if (scrollOffset < lineCount - 4) {
                        scrollOffset += 4;
                    }
                    requestRepaint();
                }
            } else {
                scrollOffset -= 4;
                requestRepaint();
            }
        } else {
            // selection is 0 when this screen is reached here, so the level is unchanged.
            game.level += selection;
            game.screenState = 27;
            game.resetLevel();
            game.replayable = true;
            game.wins = 0;
            game.losses = 0;
            GameScreen2.bonusAwarded = false;
            game.bonusCount2 = 0;
            game.lossesCount = 0;
            game.won = false;
            game.lost = false;
            if (game.levelData != null) {
                game.levelData = null;
            }
            lossStreak = 0;
            winStreak = 0;
            requestRepaint();
        }
    }

    /**
     * Level intro with text 97 + level, four lines in the panel.
     */
    public void drawLevelIntro(Graphics g) {
        drawBackground(g);
        ((GameCanvas) game).applyPalette(57, game.palette);
        ((GameCanvas) game).drawSprite(g, buttonSprites, 57, 0, 185, 0);
        drawPanel(g);
        game.paintPanel(g);
        drawTextId(g, messageId, 120, textY - 40, 185, 4, 17, 1, 1);
    }

    /**
     * Backdrop for the running level. The first draw after a start resets the level's mode and
     * stage; levels 6, 8 and 10 then run one-time setup while firstFrame and setupPending hold,
     * and clear both.
     */
    public void drawLevelBackground(Graphics g) {
        if (game.idle && !levelStarted) {
            ((GameCanvas) game).setSpriteFrame(57, 17408, 13);
            game.firstFrame = true;
            game.setupPending = true;
            levelStarted = true;
            if (game.levelModes[game.level] != 0 || game.stage != 0) {
                game.levelModes[game.level] = 0;
                game.stage = 0;
            }
        }
        switch (game.level) {
        case 0:
            {
                game.showHud = true;
                // Per-language frames for level 0; languages 3 and 4 use frames 4 and 3.
                switch (savedLanguage) {
                case 0:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 2048, 0, -4, 0, 0);
                    break;
                case 1:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 2048, 1, -4, 0, 0);
                    break;
                case 2:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 2048, 2, -4, 0, 0);
                    break;
                case 3:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 2048, 4, -4, 0, 0);
                    break;
                case 4:
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 2048, 3, -4, 0, 0);
                    break;
                default:
                    break;
                }
                ((GameCanvas) game).applyPalette(38, game.palette);
                ((GameCanvas) game).drawSprite(g, buttonSprites, 38, 0, 185, 0);
                break;
            }
        case 1:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 11264, 0, 0, 0, 0);
            ((GameCanvas) game).drawSprite(g, game.sprites, 12, 40, 240, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 11264, 1, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 11264, 48, 65, 290, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 11264, 49, 165, 290, 0);
            break;
        case 2:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 15360, 0, 0, 320, 0);
            for (int i = 0; i < 6; i++) {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 15360, 47, 0 + i * 40, 91, 0);
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 15360, 16 + i % 4, 0 + i * 40, 75, 0);
            }
            ((GameCanvas) game).drawSprite(g, game.sprites, 25, 120, 125, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 15360, 20, 120, 325, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 15360, 34, 0, 322, 0);
            break;
        case 3:
            {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 3072, 3, 0, 0, 0);
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 3072, 4, 0, 0, 0);
                ((GameCanvas) game).applyPalette(38, game.palette);
                ((GameCanvas) game).drawSprite(g, buttonSprites, 38, 0, 225, 0);
                break;
            }
        case 4:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 10240, 3, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 10240, 5, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 10240, 23, 0, -8, 0);
            break;
        case 5:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 16384, 0, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 16384, 1, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 16384, 5, 0, 0, 0);
            break;
        case 6:
            if (game.firstFrame && game.setupPending) {
                game.pickRound();
            }
            game.firstFrame = false;
            game.setupPending = false;
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 21505, 0, 0, 0, 0);
            break;
        case 7:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 5120, 0, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 5120, 9, 0, 0, 0);
            break;
        case 8:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 21504, 0, 0, 0, 0);
            // Level 8 sets up its bars and sprite 26 once, then animates sprite 26 while the game
            // is idle.
            if (game.firstFrame && game.setupPending) {
                game.initBars();
                ((GameCanvas) game).setSpriteFrame(26, 21504, 0);
            }
            game.firstFrame = false;
            game.setupPending = false;
            if (game.idle) {
                game.updateAnimation(26, game.palette);
                ((GameCanvas) game).drawSprite(g, game.sprites, 26, 80, 125, 0);
            }
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 21504, 15, 0, 0, 0);
            break;
        case 9:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 4096, 0, 0, 0, 0);
            break;
        case 10:
            // Level 10 builds a 40-entry deck once; the entry for the current stage picks the
            // loader path.
            if (game.firstFrame && game.setupPending) {
                game.deck = null;
                game.deck = new short[40];
                game.levelLoader.generateCptQidWise(40);
                // Values below 75 go to selectTables, others to loadSubLevel.
                if (game.deck[game.stage] < 75) {
                    game.levelLoader.selectTables(game.deck[game.stage]);
                } else {
                    game.levelLoader.loadSubLevel(game.deck[game.stage]);
                }
                game.levelLoader.reset();
            }
            game.firstFrame = false;
            game.setupPending = false;
            if (game.idle) {
                game.levelLoader.paint(g);
            }
            break;
        case 11:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 13312, 0, 0, 0, 0);
            break;
        case 12:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 8192, 22, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 8192, 11, 0, 0, 0);
            ((GameCanvas) game).drawSprite(g, game.sprites, 8, 0, 0, 0);
            for (int col = 0; col < 4; col++) {
                for (int row = 0; row < 4; row++) {
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 8192, 13, 49 + 36 * col, 20 + 43 * row, 0);
                }
            }
            ((GameCanvas) game).drawSprite(g, game.sprites, 9, 0, 8, 0);
            break;
        case 13:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 22528, 0, 0, 0, 0);
            break;
        case 14:
            {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 20480, 0, 0, 0, 0);
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 20480, 15, 0, 0, 0);
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 20480, 27, 0, 0, 0);
                ((GameCanvas) game).applyPalette(38, game.palette);
                ((GameCanvas) game).drawSprite(g, buttonSprites, 38, 0, 195, 0);
                break;
            }
        case 15:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 6144, 0, 0, 0, 0);
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 2; col++) {
                    ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 6144, 3, col * 40 + 50, row * 44 - 12, 0);
                }
            }
            ((GameCanvas) game).drawSprite(g, game.sprites, 3, game.cursorCol * 40, game.col * 44, 0);
            break;
        case 16:
            {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 7168, 0, 0, 0, 0);
                ((GameCanvas) game).applyPalette(38, game.palette);
                ((GameCanvas) game).drawSprite(g, buttonSprites, 38, 0, 215, 0);
                break;
            }
        case 17:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 9216, 0, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 9216, 2, 0, 0, 0);
            break;
        case 18:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 12288, 0, 0, 0, 0);
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 12288, 1, 0, 8, 0);
            break;
        case 19:
            {
                ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 14336, 0, 0, 0, 0);
                ((GameCanvas) game).applyPalette(38, game.palette);
                ((GameCanvas) game).drawSprite(g, buttonSprites, 38, 0, 195, 0);
                break;
            }
        case 26:
            ((GameCanvas) game).drawSpriteFrame(g, game.sprites, 23552, 6, 0, 0, 0);
            break;
        default:
            break;
        }
        // The HUD is drawn for levels 0..19 only; soft keys are drawn for all.
        if (game.level <= 19) {
            game.paintHud(g);
        }
        drawLeftSoftKey(g, leftSoftState);
        drawRightSoftKey(g, rightSoftState);
    }

    /**
     * Soft key at the bottom left: state 1 draws frame 0, state 2 frame 4, others nothing.
     */
    public void drawLeftSoftKey(Graphics g, byte state) {
        if (iconSprites == null) {
            iconSprites = ResourceLoader.loadSpriteSet(18433);
            ((GameCanvas) game).initGroup(18432);
            ((GameCanvas) game).setGroupFlag(18432, true);
        }
        if (state == 1) {
            ((GameCanvas) game).drawSpriteFrame(g, iconSprites, 18432, 0, 0, 300, 0);
        } else if (state == 2) {
            ((GameCanvas) game).drawSpriteFrame(g, iconSprites, 18432, 4, 0, 300, 0);
        }
    }

    /**
     * Soft key at the bottom right: state 1 draws frame 1, 2 frame 3, 3 frame 2, others nothing.
     */
    public void drawRightSoftKey(Graphics g, byte state) {
        if (iconSprites == null) {
            iconSprites = ResourceLoader.loadSpriteSet(18433);
            ((GameCanvas) game).initGroup(18432);
            ((GameCanvas) game).setGroupFlag(18432, true);
        }
        if (state == 1) {
            ((GameCanvas) game).drawSpriteFrame(g, iconSprites, 18432, 1, 205, 300, 0);
        } else if (state == 2) {
            ((GameCanvas) game).drawSpriteFrame(g, iconSprites, 18432, 3, 205, 300, 0);
        } else if (state == 3) {
            ((GameCanvas) game).drawSpriteFrame(g, iconSprites, 18432, 2, 205, 300, 0);
        }
    }

    /**
     * For min 0 gives 0..max: nextInt % (max + 1) lies between -max and max and abs folds it up.
     * With (0, 5), 0 comes only from remainder 0 while each other value comes from both signs, so
     * 0 turns up about half as often.
     */
    public int randomRange(int min, int max) {
        return Math.abs(game.random.nextInt() % (max + 1 - min) + min);
    }

    /**
     * Message panel, loaded on first use.
     */
    public void drawPanel(Graphics g) {
        if (panelSprites == null) {
            panelSprites = ResourceLoader.loadSpriteSet(27650);
            ((GameCanvas) game).initGroup(27648);
        }
        ((GameCanvas) game).drawSpriteFrame(g, panelSprites, 27648, 0, 0, 0, 0);
    }

    public void handleKey(int keyCode) {}

    // equations for the maths game, '?' marks the digits to fill in
    public void loadMathQuestions() {
        // Creates the equation table once; '?' marks the digits to enter.
        if (game.mathQuestions == null) {
            game.mathQuestions = new char[][]{{'4', 'x', '2', '=', '?'}, {'8', '/', '2', '=', '?'}, {'4', '+', '3', '=', '?'},
                    {'9', '-', '3', '=', '?'}, {'6', '/', '2', '=', '?'}, {'4', '+', '5', '=', '?'},
                    {'8', '-', '7', '=', '?'}, {'5', '+', '3', '=', '?'}, {'9', '/', '3', '=', '?'},
                    {'3', 'x', '3', '=', '?'}, {'3', '+', '6', '=', '?'}, {'9', '-', '5', '=', '?'},
                    {'9', '+', '3', '=', '?', '?'}, {'6', 'x', '2', '=', '?', '?'}, {'2', '0', '/', '2', '=', '?', '?'},
                    {'9', 'x', '2', '=', '?', '?'}, {'5', 'x', '3', '=', '?', '?'}, {'2', '0', '-', '4', '=', '?', '?'},
                    {'1', '9', '-', '7', '=', '?', '?'}, {'2', '4', '/', '2', '=', '?', '?'}, {'4', 'x', '?', '=', '8'},
                    {'4', '/', '?', '=', '2'}, {'8', '-', '?', '=', '4'}, {'?', 'x', '2', '=', '6'},
                    {'3', '+', '?', '=', '7'}, {'8', '-', '?', '=', '5'}, {'9', '/', '?', '=', '3'},
                    {'?', 'x', '2', '=', '8'}, {'?', '+', '5', '=', '9'}, {'7', '-', '?', '=', '3'},
                    {'?', '-', '2', '=', '3'}, {'8', '-', '?', '=', '1'}, {'6', '+', '?', '=', '9'},
                    {'?', '-', '5', '=', '3'}, {'?', '?', '/', '2', '=', '5'}, {'?', 'x', '2', '=', '1', '0'},
                    {'1', '2', '/', '?', '=', '6'}, {'4', 'x', '?', '=', '1', '6'}, {'1', '5', '-', '?', '=', '1', '0'},
                    {'1', '4', '/', '?', '=', '7'}, {'(', '9', '+', '2', ')', '+', '5', '=', '?', '?'},
                    {'(', '9', '-', '2', ')', '+', '5', '=', '?', '?'},
                    {'(', '6', 'x', '2', ')', '+', '1', '=', '?', '?'}, {'(', '5', '-', '4', ')', '+', '1', '=', '?'},
                    {'(', '8', '-', '2', ')', '-', '2', '=', '?'}, {'(', '8', '/', '4', ')', '+', '2', '=', '?'},
                    {'(', '9', '+', '2', ')', '-', '6', '=', '?'}, {'(', '7', '+', '1', ')', '-', '6', '=', '?'},
                    {'(', '3', 'x', '3', ')', '-', '8', '=', '?'}, {'(', '6', '/', '3', ')', '+', '6', '=', '?'},
                    {'(', '9', '/', '3', ')', '+', '3', '=', '?'}, {'(', '2', 'x', '2', ')', '-', '1', '=', '?'},
                    {'(', '4', '+', '2', ')', '/', '3', '=', '?'}, {'(', '5', '+', '5', ')', '/', '2', '=', '?'},
                    {'(', '7', '+', '2', ')', '/', '3', '=', '?'}, {'(', '9', '+', '3', ')', '/', '3', '=', '?'},
                    {'(', '5', '+', '2', ')', 'x', '2', '=', '?', '?'},
                    {'(', '9', '+', '2', ')', 'x', '3', '=', '?', '?'},
                    {'(', '3', 'x', '3', ')', 'x', '2', '=', '?', '?'}, {'(', '9', 'x', '2', ')', '/', '3', '=', '?'},
                    {'(', '9', '+', '2', ')', '+', '?', '=', '1', '6'}, {'(', '2', '+', '2', ')', '+', '?', '=', '8'},
                    {'(', '7', '-', '2', ')', '+', '?', '=', '1', '0'}, {'(', '7', '-', '3', ')', '+', '?', '=', '9'},
                    {'(', '9', '+', '2', ')', '-', '?', '=', '8'}, {'(', '6', '+', '2', ')', '-', '?', '=', '5'},
                    {'(', '9', '-', '2', ')', '-', '?', '=', '4'}, {'(', '4', '+', '8', ')', '-', '?', '=', '6'},
                    {'(', '3', 'x', '2', ')', 'x', '?', '=', '1', '2'}, {'(', '6', '/', '2', ')', 'x', '?', '=', '9'},
                    {'(', '7', 'x', '2', ')', 'x', '?', '=', '2', '8'},
                    {'(', '5', 'x', '2', ')', 'x', '?', '=', '3', '0'}, {'(', '9', '+', '3', ')', '/', '?', '=', '6'},
                    {'(', '6', 'x', '6', ')', '/', '?', '=', '1', '2'}, {'(', '8', 'x', '2', ')', '/', '?', '=', '4'},
                    {'(', '5', '+', '9', ')', '/', '?', '=', '2'}, {'(', '8', '/', '2', ')', 'x', '?', '=', '1', '2'},
                    {'(', '1', '2', '/', '2', ')', '+', '?', '=', '9'},
                    {'(', '6', '/', '3', ')', '+', '?', '=', '1', '1'},
                    {'(', '9', '/', '3', ')', 'x', '?', '=', '1', '5'},
                    {'(', '9', '+', '?', ')', '+', '5', '=', '1', '6'}, {'(', '?', '+', '2', ')', '+', '4', '=', '8'},
                    {'(', '7', '-', '?', ')', '+', '5', '=', '1', '0'}, {'(', '7', '-', '?', ')', '+', '5', '=', '9'},
                    {'(', '9', '+', '?', ')', '-', '3', '=', '8'}, {'(', '6', '+', '?', ')', '-', '3', '=', '5'},
                    {'(', '9', '-', '?', ')', '-', '3', '=', '4'}, {'(', '4', '+', '?', ')', '-', '6', '=', '6'},
                    {'(', '3', 'x', '?', ')', 'x', '2', '=', '1', '2'}, {'(', '6', '/', '?', ')', 'x', '3', '=', '9'},
                    {'(', '7', 'x', '?', ')', 'x', '2', '=', '2', '8'},
                    {'(', '5', 'x', '?', ')', 'x', '3', '=', '3', '0'}, {'(', '9', '+', '?', ')', '/', '2', '=', '6'},
                    {'(', '6', 'x', '?', ')', '/', '3', '=', '1', '2'}, {'(', '8', 'x', '?', ')', '/', '4', '=', '4'},
                    {'(', '7', '+', '?', ')', '/', '7', '=', '2'}, {'(', '8', '/', '?', ')', 'x', '3', '=', '1', '2'},
                    {'(', '1', '2', '/', '?', ')', '+', '3', '=', '9'},
                    {'(', '6', '/', '?', ')', '+', '9', '=', '1', '1'},
                    {'(', '9', '/', '?', ')', 'x', '5', '=', '1', '5'}};
        }
        // Created separately but released together with mathQuestions in drawLeaveConfirm and
        // drawChallengeResult.
        if (game.mathAnswers == null) {
            game.mathAnswers = new byte[]{8, 4, 7, 6, 3, 9, 1, 8, 3, 9, 9, 4, 12, 12, 10, 18, 15, 16, 12, 12, 2, 2, 4, 3, 4, 3, 3,
                    4, 4, 4, 5, 7, 3, 8, 10, 5, 2, 4, 5, 2, 16, 12, 13, 2, 4, 4, 5, 2, 1, 8, 6, 3, 2, 5, 3, 4, 14, 33,
                    18, 6, 5, 4, 5, 5, 3, 3, 3, 6, 2, 3, 2, 3, 2, 3, 4, 7, 3, 3, 9, 5, 2, 2, 2, 3, 2, 2, 2, 8, 2, 2, 2,
                    2, 3, 6, 2, 7, 2, 2, 3, 3};
        }
    }

    /**
     * Asks to open platformUrl: OK sends the request and stays here, Back returns to help.
     */
    public void drawPlatformLink(Graphics g) {
        drawBackground(g);
        drawTextId(g, 42, 120, textY, 185, 8, 17, 0, 2);
        if (isOkPressed()) {
            ((GameCanvas) game).platformRequest(platformUrl);
            selection = 0;
            requestRepaint();
        } else if (isBackPressed()) {
            game.screenState = 16;
            selection = 0;
            requestRepaint();
        }
    }

    // vibration feedback, only when vibration is on
    public void playFeedback(int duration) {
        if (vibrationOn) {
            Display.getDisplay(game.midlet).vibrate(duration);
        }
    }

    // tracks consecutive round results and maps them to a streak level
    public void updateStreak() {
        // Counts consecutive wins or losses and turns the run into streakLevel 0..6.
        if (keypadSprites == null) {
            keypadSprites = ResourceLoader.loadSpriteSet(1031);
            ((GameCanvas) game).initGroup(1027);
            ((GameCanvas) game).setSpriteFrame(63, 1027, 0);
        }
        // Runs on every paint: a round counts once, and outcomeActive keeps it counted until
        // updateOutcome ends the round.
        if (game.won && game.roundOver && !game.outcomeActive) {
            // A win ends any loss run and adds to the win run, wrapping from 10 to 1 with
            // previousLossStreak cleared.
            game.outcomeActive = true;
            previousLossStreak = lossStreak;
            lossStreak = 0;
            if (winStreak == 10) {
                winStreak = 1;
                previousLossStreak = 0;
            } else {
                winStreak++;
            }
            // Run to level: 1 gives 1 only after a broken opposite run, else 0; 2, 3, 5, 7 and 10
            // give 2, 3, 4, 5, 6; other lengths give 0. Three losses then a win give level 1.
            switch (winStreak) {
            case 1:
                if (previousLossStreak == 0) {
                    streakLevel = 0;
                    break;
                }
                streakLevel = 1;
                break;
            case 2:
                streakLevel = 2;
                break;
            case 3:
                streakLevel = 3;
                break;
            case 5:
                streakLevel = 4;
                break;
            case 7:
                streakLevel = 5;
                break;
            case 10:
                streakLevel = 6;
                break;
            default:
                streakLevel = 0;
                break;
            }
        } else if (game.lost && game.roundOver && !game.outcomeActive) {
            // Losses mirror the win branch with the roles of the two runs swapped.
            game.outcomeActive = true;
            previousWinStreak = winStreak;
            winStreak = 0;
            if (lossStreak == 10) {
                lossStreak = 1;
                previousWinStreak = 0;
            } else {
                lossStreak++;
            }
            switch (lossStreak) {
            case 1:
                if (previousWinStreak == 0) {
                    streakLevel = 0;
                    break;
                }
                streakLevel = 1;
                break;
            case 2:
                streakLevel = 2;
                break;
            case 3:
                streakLevel = 3;
                break;
            case 5:
                streakLevel = 4;
                break;
            case 7:
                streakLevel = 5;
                break;
            case 10:
                streakLevel = 6;
                break;
            default:
                streakLevel = 0;
                break;
            }
        }
    }

}
