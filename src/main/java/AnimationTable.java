/**
 * Replaces the static GameScreen2.symbolTable with one of fifty fixed byte tables chosen by
 * animIndex from 0 to 49, and changes nothing else. Every table has three rows of 6, 3 and 9 bytes
 * that split into 2, 1 and 3 triples, with -1 filling unused triple positions. Cases come in
 * pairs: each odd index k is case k-1 with row 0's two triples swapped and row 1's triple
 * exchanged for row 2's first triple, while row 2's last two triples stay the same. Any code
 * reading symbolTable afterwards sees only the most recently loaded table.
 */
public class AnimationTable {
    public static void loadTable(int animIndex) {
        // Each branch builds its table from an array literal, so one call allocates four new
        // arrays, the outer one and its three rows. The old table object is replaced rather than
        // edited, and code still holding the old reference keeps reading the old bytes.
        switch (animIndex) {
        // Cases 0 to 5 fill only the first byte of each triple; the second and third bytes are -1
        // throughout.
        case 0:
            GameScreen2.symbolTable = new byte[][]{
                {75, -1, -1, 74, -1, -1},
                {67, -1, -1},
                {66, -1, -1, 75, -1, -1, 74, -1, -1}
            };
            // Each case ends with return; without it control would fall into the next case and
            // overwrite this table with case 1's, and so on down to case 49's.
            return;
        // Traced pairing: case 0's row 0 triples (75) then (74) become (74) then (75), row 1's 67
        // trades places with row 2's leading 66, and row 2 keeps its tail of 75 and 74.
        case 1:
            GameScreen2.symbolTable = new byte[][]{
                {74, -1, -1, 75, -1, -1},
                {66, -1, -1},
                {67, -1, -1, 75, -1, -1, 74, -1, -1}
            };
            return;
        // In cases 0 to 3 row 2's tail repeats row 0's two values, here (69) then (68), so after
        // the pair swap case 3's row 0 is the reverse of its own tail.
        case 2:
            GameScreen2.symbolTable = new byte[][]{
                {69, -1, -1, 68, -1, -1},
                {73, -1, -1},
                {72, -1, -1, 69, -1, -1, 68, -1, -1}
            };
            return;
        case 3:
            GameScreen2.symbolTable = new byte[][]{
                {68, -1, -1, 69, -1, -1},
                {72, -1, -1},
                {73, -1, -1, 69, -1, -1, 68, -1, -1}
            };
            return;
        // Cases 4 and 5 share the tail (64), (75), which reuses row 0's 64 but not its 67.
        case 4:
            GameScreen2.symbolTable = new byte[][]{
                {64, -1, -1, 67, -1, -1},
                {68, -1, -1},
                {71, -1, -1, 64, -1, -1, 75, -1, -1}
            };
            return;
        case 5:
            GameScreen2.symbolTable = new byte[][]{
                {67, -1, -1, 64, -1, -1},
                {71, -1, -1},
                {68, -1, -1, 64, -1, -1, 75, -1, -1}
            };
            return;
        // Cases 6 to 13 set the first two bytes of every triple and leave only the third as -1.
        case 6:
            GameScreen2.symbolTable = new byte[][]{
                {75, 41, -1, 73, 43, -1},
                {71, 49, -1},
                {69, 51, -1, 69, 49, -1, 75, 45, -1}
            };
            return;
        // Same rule with two live bytes: (75,41) and (73,43) swap in row 0, row 1's (71,49) trades
        // with row 2's leading (69,51), and (69,49), (75,45) stay put.
        case 7:
            GameScreen2.symbolTable = new byte[][]{
                {73, 43, -1, 75, 41, -1},
                {69, 51, -1},
                {71, 49, -1, 69, 49, -1, 75, 45, -1}
            };
            return;
        case 8:
            GameScreen2.symbolTable = new byte[][]{
                {70, 44, -1, 68, 46, -1},
                {74, 48, -1},
                {72, 50, -1, 75, 74, -1, 72, 51, -1}
            };
            return;
        case 9:
            GameScreen2.symbolTable = new byte[][]{
                {68, 46, -1, 70, 44, -1},
                {72, 50, -1},
                {74, 48, -1, 75, 74, -1, 72, 51, -1}
            };
            return;
        case 10:
            GameScreen2.symbolTable = new byte[][]{
                {64, 44, -1, 68, 40, -1},
                {67, 47, -1},
                {71, 43, -1, 71, 40, -1, 67, 44, -1}
            };
            return;
        case 11:
            GameScreen2.symbolTable = new byte[][]{
                {68, 40, -1, 64, 44, -1},
                {71, 43, -1},
                {67, 47, -1, 71, 40, -1, 67, 44, -1}
            };
            return;
        // Row 2's last two triples here repeat row 0's triples in order, (73,44) then (69,48);
        // case 13 keeps that tail while its own row 0 reverses them.
        case 12:
            GameScreen2.symbolTable = new byte[][]{
                {73, 44, -1, 69, 48, -1},
                {68, 49, -1},
                {72, 45, -1, 73, 44, -1, 69, 48, -1}
            };
            return;
        case 13:
            GameScreen2.symbolTable = new byte[][]{
                {69, 48, -1, 73, 44, -1},
                {72, 45, -1},
                {68, 49, -1, 73, 44, -1, 69, 48, -1}
            };
            return;
        // From case 14 through 49 no -1 appears, so all 18 bytes of every table carry a value.
        case 14:
            GameScreen2.symbolTable = new byte[][]{
                {71, 53, 50, 74, 53, 47},
                {66, 60, 47},
                {71, 60, 42, 70, 60, 43, 67, 60, 46}
            };
            return;
        // Derived from case 14: row 0 becomes (74,53,47), (71,53,50), and row 1's (66,60,47) swaps
        // with row 2's leading (71,60,42).
        case 15:
            GameScreen2.symbolTable = new byte[][]{
                {74, 53, 47, 71, 53, 50},
                {71, 60, 42},
                {66, 60, 47, 70, 60, 43, 67, 60, 46}
            };
            return;
        case 16:
            GameScreen2.symbolTable = new byte[][]{
                {75, 53, 44, 68, 53, 51},
                {70, 60, 43},
                {67, 60, 46, 74, 52, 47, 65, 60, 46}
            };
            return;
        case 17:
            GameScreen2.symbolTable = new byte[][]{
                {68, 53, 51, 75, 53, 44},
                {67, 60, 46},
                {70, 60, 43, 74, 52, 47, 65, 60, 46}
            };
            return;
        // Row 2's middle triple (71,61,40) equals row 0's first triple, and still appears in row 0
        // of case 19, where it has moved to the second position.
        case 18:
            GameScreen2.symbolTable = new byte[][]{
                {71, 61, 40, 64, 61, 47},
                {67, 61, 44},
                {68, 61, 43, 71, 61, 40, 67, 60, 46}
            };
            return;
        case 19:
            GameScreen2.symbolTable = new byte[][]{
                {64, 61, 47, 71, 61, 40},
                {68, 61, 43},
                {67, 61, 44, 71, 61, 40, 67, 60, 46}
            };
            return;
        case 20:
            GameScreen2.symbolTable = new byte[][]{
                {65, 53, 44, 68, 53, 41},
                {66, 54, 47},
                {71, 54, 42, 70, 55, 43, 70, 58, 43}
            };
            return;
        case 21:
            GameScreen2.symbolTable = new byte[][]{
                {68, 53, 41, 65, 53, 44},
                {71, 54, 42},
                {66, 54, 47, 70, 55, 43, 70, 58, 43}
            };
            return;
        case 22:
            GameScreen2.symbolTable = new byte[][]{
                {73, 52, 46, 70, 52, 49},
                {69, 52, 50},
                {74, 52, 45, 75, 52, 47, 71, 53, 51}
            };
            return;
        case 23:
            GameScreen2.symbolTable = new byte[][]{
                {70, 52, 49, 73, 52, 46},
                {74, 52, 45},
                {69, 52, 50, 75, 52, 47, 71, 53, 51}
            };
            return;
        // Row 0 of cases 24 and 25 is the only place whose triples start with values outside 64 to
        // 75, namely 43 and 47.
        case 24:
            GameScreen2.symbolTable = new byte[][]{
                {43, 53, 42, 47, 57, 46},
                {64, 54, 41},
                {68, 58, 45, 68, 57, 46, 66, 52, 41}
            };
            return;
        case 25:
            GameScreen2.symbolTable = new byte[][]{
                {47, 57, 46, 43, 53, 42},
                {68, 58, 45},
                {64, 54, 41, 68, 57, 46, 66, 52, 41}
            };
            return;
        case 26:
            GameScreen2.symbolTable = new byte[][]{
                {74, 56, 43, 67, 56, 50},
                {70, 52, 51},
                {75, 52, 46, 74, 52, 47, 71, 52, 50}
            };
            return;
        case 27:
            GameScreen2.symbolTable = new byte[][]{
                {67, 56, 50, 74, 56, 43},
                {75, 52, 46},
                {70, 52, 51, 74, 52, 47, 71, 52, 50}
            };
            return;
        case 28:
            GameScreen2.symbolTable = new byte[][]{
                {75, 60, 49, 73, 60, 51},
                {71, 56, 45},
                {69, 56, 47, 68, 57, 44, 69, 60, 47}
            };
            return;
        case 29:
            GameScreen2.symbolTable = new byte[][]{
                {73, 60, 51, 75, 60, 49},
                {69, 56, 47},
                {71, 56, 45, 68, 57, 44, 69, 60, 47}
            };
            return;
        case 30:
            GameScreen2.symbolTable = new byte[][]{
                {64, 59, 40, 68, 55, 44},
                {69, 54, 45},
                {66, 57, 42, 67, 56, 43, 71, 52, 46}
            };
            return;
        case 31:
            GameScreen2.symbolTable = new byte[][]{
                {68, 55, 44, 64, 59, 40},
                {66, 57, 42},
                {69, 54, 45, 67, 56, 43, 71, 52, 46}
            };
            return;
        case 32:
            GameScreen2.symbolTable = new byte[][]{
                {69, 62, 47, 71, 62, 45},
                {66, 56, 41},
                {65, 56, 42, 64, 58, 43, 66, 57, 43}
            };
            return;
        case 33:
            GameScreen2.symbolTable = new byte[][]{
                {71, 62, 45, 69, 62, 47},
                {65, 56, 42},
                {66, 56, 41, 64, 58, 43, 66, 57, 43}
            };
            return;
        case 34:
            GameScreen2.symbolTable = new byte[][]{
                {71, 57, 47, 69, 59, 45},
                {64, 54, 40},
                {66, 52, 42, 67, 53, 43, 74, 60, 50}
            };
            return;
        case 35:
            GameScreen2.symbolTable = new byte[][]{
                {69, 59, 45, 71, 57, 47},
                {66, 52, 42},
                {64, 54, 40, 67, 53, 43, 74, 60, 50}
            };
            return;
        case 36:
            GameScreen2.symbolTable = new byte[][]{
                {75, 62, 48, 72, 62, 51},
                {67, 54, 40},
                {64, 54, 43, 64, 62, 43, 67, 60, 42}
            };
            return;
        case 37:
            GameScreen2.symbolTable = new byte[][]{
                {72, 62, 51, 75, 62, 48},
                {64, 54, 43},
                {67, 54, 40, 64, 62, 43, 67, 60, 42}
            };
            return;
        case 38:
            GameScreen2.symbolTable = new byte[][]{
                {64, 57, 40, 68, 53, 44},
                {72, 57, 48},
                {68, 61, 44, 72, 53, 48, 68, 53, 44}
            };
            return;
        case 39:
            GameScreen2.symbolTable = new byte[][]{
                {68, 53, 44, 64, 57, 40},
                {68, 61, 44},
                {72, 57, 48, 72, 53, 48, 68, 53, 44}
            };
            return;
        case 40:
            GameScreen2.symbolTable = new byte[][]{
                {74, 53, 44, 70, 53, 48},
                {65, 60, 47},
                {69, 60, 43, 71, 60, 41, 67, 60, 45}
            };
            return;
        case 41:
            GameScreen2.symbolTable = new byte[][]{
                {70, 53, 48, 74, 53, 44},
                {69, 60, 43},
                {65, 60, 47, 71, 60, 41, 67, 60, 45}
            };
            return;
        case 42:
            GameScreen2.symbolTable = new byte[][]{
                {73, 60, 49, 72, 61, 48},
                {65, 52, 41},
                {64, 53, 40, 73, 52, 49, 64, 61, 40}
            };
            return;
        case 43:
            GameScreen2.symbolTable = new byte[][]{
                {72, 61, 48, 73, 60, 49},
                {64, 53, 40},
                {65, 52, 41, 73, 52, 49, 64, 61, 40}
            };
            return;
        case 44:
            GameScreen2.symbolTable = new byte[][]{
                {69, 63, 40, 68, 63, 41},
                {74, 59, 40},
                {72, 59, 42, 64, 59, 50, 66, 59, 48}
            };
            return;
        case 45:
            GameScreen2.symbolTable = new byte[][]{
                {68, 63, 41, 69, 63, 40},
                {72, 59, 42},
                {74, 59, 40, 64, 59, 50, 66, 59, 48}
            };
            return;
        case 46:
            GameScreen2.symbolTable = new byte[][]{
                {72, 56, 43, 75, 59, 40},
                {65, 57, 50},
                {66, 58, 49, 74, 57, 41, 73, 58, 42}
            };
            return;
        case 47:
            GameScreen2.symbolTable = new byte[][]{
                {75, 59, 40, 72, 56, 43},
                {66, 58, 49},
                {65, 57, 50, 74, 57, 41, 73, 58, 42}
            };
            return;
        // Last pair: case 49 reverses this row 0, moves (75,61,48) from row 1 to the head of row 2
        // and (67,53,40) the other way, and shares the tail (74,60,49), (66,52,41).
        case 48:
            GameScreen2.symbolTable = new byte[][]{
                {67, 53, 40, 71, 57, 44},
                {75, 61, 48},
                {67, 53, 40, 74, 60, 49, 66, 52, 41}
            };
            return;
        case 49:
            GameScreen2.symbolTable = new byte[][]{
                {71, 57, 44, 67, 53, 40},
                {67, 53, 40},
                {75, 61, 48, 74, 60, 49, 66, 52, 41}
            };
            // There is no default branch, so an animIndex below 0 or above 49 matches nothing and
            // symbolTable keeps whatever table it held before the call.
            return;
        }
    }
}
