/*
 * Plays mini-games 0 to 6 on one shared game by reading each round's answer from the game's fields
 * and pressing the keys a player would. play starts the level. Each test gives winThenLose a
 * readiness condition plus a right and a wrong key action, and winThenLose checks the win, the
 * next round, the loss and the streak fields in that order. The helpers turn answers into keys:
 * pressDigits for numbers, slotKey for three answer slots and stepKey for moves on a 5 by 5 grid.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Mini-games 0 to 6 played with a player's keys: each test starts its level as the game list does,
 * presses OK on the intro, reads the round from the game, answers right (a win, the next round
 * starts) and then wrong (a loss), and follows the streak level behind the result messages.
 */
public class GamesATest {

    /**
     * Starts level as GamesBTest.start does (as GameScreen.handleGameList does, then OK on the
     * intro (26) plays it (27)), the first time from the profile list.
     */
    static GameScreen2 play(int level) throws Exception {
        GameScreen2 game = Player.game();
        // State 2 is only seen before the game has been taken past its first screens; later tests
        // start wherever the previous test left the game.
        if (game.screenState == 2) {
            // the first start: language OK, sound OK, on to the profiles
            Player.toProfileList(game);
        }
        return GamesBTest.start(level);
    }

    /** Presses the right answer, sees a win and the next round, then the wrong one and a loss. */
    static void winThenLose(final GameScreen2 game, GamesBTest.Condition ready, Runnable right, Runnable wrong)
            throws Exception {
        GamesBTest.waitUntil(game, "the round to take input", ready);
        // The round counter is kept so the next round can be recognised as stage + 1.
        final int stage = game.stage;
        right.run();
        GamesBTest.waitUntil(game, "a win and its message", new GamesBTest.Condition() {
            public boolean holds() {
                // the result animation 63 gives way to the streak message at state 3
                return game.wins == 1 && game.won && game.getAnimationState(63) >= 3;
            }
        });
        assertEquals(0, game.losses);
        assertEquals(0, game.assets.streakLevel);
        // The wrong answer waits until the next round is set up and the win has cleared.
        GamesBTest.waitUntil(game, "the next round", new GamesBTest.Condition() {
            public boolean holds() {
                return !game.roundOver && !game.won && !game.needsInit && game.stage == stage + 1;
            }
        });
        GamesBTest.waitUntil(game, "the round to take input", ready);
        wrong.run();
        GamesBTest.waitUntil(game, "a loss", new GamesBTest.Condition() {
            public boolean holds() {
                return game.losses == 1;
            }
        });
        assertEquals(1, game.wins);
        // Waits for the loss to clear before the streak fields are read.
        GamesBTest.waitUntil(game, "the round to be over", new GamesBTest.Condition() {
            public boolean holds() {
                return !game.roundOver && !game.lost;
            }
        });
        // one win then one loss: loss streak 1 right after a win streak gives message level 1
        assertEquals(0, game.assets.winStreak);
        assertEquals(1, game.assets.lossStreak);
        assertEquals(1, game.assets.streakLevel);
    }

    /**
     * Wraps the checked exception so that Runnable and Condition bodies can press keys.
     */
    static void press(GameScreen2 game, int key) {
        try {
            Player.press(game, key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Two digits send tens and then units, so 47 gives KEY_NUM4, KEY_NUM7; with one digit only the
     * units are sent, so 47 gives KEY_NUM7.
     */
    static void pressDigits(GameScreen2 game, int value, int digits) {
        if (digits == 2) {
            press(game, Canvas.KEY_NUM0 + value / 10 % 10);
        }
        press(game, Canvas.KEY_NUM0 + value % 10);
    }

    @Test
    public void level0HiddenDigits() throws Exception {
        final GameScreen2 game = play(0);
        GamesBTest.Condition ready = new GamesBTest.Condition() {
            public boolean holds() {
                // Input opens once every character of the current question has been revealed.
                return !game.roundOver && game.revealedChars == game.mathQuestions[game.deck[game.stage]].length;
            }
        };
        winThenLose(game, ready, new Runnable() {
            public void run() {
                pressDigits(game, game.mathAnswers[game.deck[game.stage]], game.unknownCount);
            }
        }, new Runnable() {
            public void run() {
                // The answer plus one is always wrong, even with one digit: 9 + 1 types 0.
                pressDigits(game, game.mathAnswers[game.deck[game.stage]] + 1, game.unknownCount);
            }
        });
        // pastTheDeckEnd gets the same readiness condition and a right answer to give in the
        // remaining rounds.
        GamesBTest.pastTheDeckEnd(game, ready,
                () -> pressDigits(game, game.mathAnswers[game.deck[game.stage]], game.unknownCount));
    }

    static boolean leftIsBigger(GameScreen2 game) {
        // levelModes sets how many values each side adds: mode 0 one, mode 1 two, mode 2 three.
        // With mode 1, a left side of 3 + 4 against 5 + 1 is bigger.
        int mode = game.levelModes[game.level];
        int left = game.leftValue1 + (mode > 0 ? game.leftValue2 : 0) + (mode == 2 ? game.leftValue3 : 0);
        int right = game.rightValue1 + (mode > 0 ? game.rightValue2 : 0) + (mode == 2 ? game.rightValue3 : 0);
        return left > right;
    }

    @Test
    public void level1ComparingSides() throws Exception {
        final GameScreen2 game = play(1);
        final int left = game.getKeyCode(Canvas.LEFT);
        final int right = game.getKeyCode(Canvas.RIGHT);
        GamesBTest.Condition ready = new GamesBTest.Condition() {
            public boolean holds() {
                // Answers only when stage2 is 2 and no win or loss is showing.
                return game.stage2 == 2 && !game.won && !game.lost;
            }
        };
        winThenLose(game, ready, new Runnable() {
            public void run() {
                press(game, leftIsBigger(game) ? left : right);
            }
        }, new Runnable() {
            public void run() {
                press(game, leftIsBigger(game) ? right : left);
            }
        });
    }

    /** The slot holding the right value answers with key answerIndex + 1, the next slot is wrong. */
    static Runnable slotKey(final GameScreen2 game, final int shift) {
        return new Runnable() {
            public void run() {
                // Keys 1..3 pick slots 0..2, and a shift wraps round, so with answer slot 2 and
                // shift 1 the key is KEY_NUM1.
                press(game, Canvas.KEY_NUM1 + (game.answerIndex + shift) % 3);
            }
        };
    }

    @Test
    public void level2Throws() throws Exception {
        final GameScreen2 game = play(2);
        GamesBTest.Condition ready = new GamesBTest.Condition() {
            public boolean holds() {
                // Input waits until everything has been thrown and the animation has stopped.
                return game.allThrown && game.animState == 0 && !game.roundOver;
            }
        };
        winThenLose(game, ready, slotKey(game, 0), slotKey(game, 1));
    }

    /** The arrow key from the cursor to a neighbouring cell holding value (or not, if !holding). */
    static int stepKey(GameScreen2 game, int value, boolean holding) {
        // Each step holds a column change, a row change and its action; cursorCol is used as the
        // column and col as the row, both in 0..4.
        int[][] steps = {{-1, 0, Canvas.LEFT}, {1, 0, Canvas.RIGHT}, {0, -1, Canvas.UP}, {0, 1, Canvas.DOWN}};
        for (int i = 0; i < steps.length; i++) {
            int c = game.cursorCol + steps[i][0];
            int r = game.col + steps[i][1];
            // The first neighbour inside the grid whose value matches (or differs from, when
            // holding is false) decides the key; if there is none, the test fails.
            if (c >= 0 && c < 5 && r >= 0 && r < 5 && (game.grid3[c][r] == value) == holding) {
                return game.getKeyCode(steps[i][2]);
            }
        }
        throw new AssertionError("no step to " + value);
    }

    @Test
    public void level3NumberPath() throws Exception {
        final GameScreen2 game = play(3);
        GamesBTest.Condition ready = new GamesBTest.Condition() {
            public boolean holds() {
                return !game.roundOver && !game.needsInit && game.marks == 0;
            }
        };
        winThenLose(game, ready, new Runnable() {
            public void run() {
                // targetCount is read once, because marks grows with each step; every step goes to
                // the neighbour that holds the next value of sequence2.
                for (int i = 0, steps = game.targetCount; i < steps; i++) {
                    press(game, stepKey(game, game.sequence2[game.marks], true));
                }
            }
        }, new Runnable() {
            public void run() {
                // One step to a neighbour that does not hold the next value is the wrong answer.
                press(game, stepKey(game, game.sequence2[game.marks], false));
            }
        });
    }

    @Test
    public void level4DiceSums() throws Exception {
        final GameScreen2 game = play(4);
        GamesBTest.Condition ready = new GamesBTest.Condition() {
            public boolean holds() {
                // Answers only at subState 3, with nothing awaited and the round still open.
                return game.subState == 3 && !game.awaiting && !game.roundOver;
            }
        };
        // A shift of 2 picks the slot before the right one, which is a wrong answer.
        winThenLose(game, ready, slotKey(game, 0), slotKey(game, 2));
    }

    @Test
    public void level5CardSets() throws Exception {
        final GameScreen2 game = play(5);
        GamesBTest.Condition ready = new GamesBTest.Condition() {
            public boolean holds() {
                return !game.answered && !game.roundOver;
            }
        };
        winThenLose(game, ready, new Runnable() {
            public void run() {
                press(game, Canvas.KEY_NUM1 + game.answerSlot);
            }
        }, new Runnable() {
            public void run() {
                // The slot after answerSlot, wrapping round, is the wrong card.
                press(game, Canvas.KEY_NUM1 + (game.answerSlot + 1) % 3);
            }
        });
    }

    @Test
    public void level6SpotTheCard() throws Exception {
        final GameScreen2 game = play(6);
        GamesBTest.Condition ready = new GamesBTest.Condition() {
            public boolean holds() {
                return game.chosenSymbol == -1 && !game.roundOver;
            }
        };
        winThenLose(game, ready, slotKey(game, 0), slotKey(game, 1));
    }
}
