public class GameScreen2 extends SpriteCanvas implements GameConstants {

    public byte screenState = 2;
    public SpriteObject[] imagesD;
    public SpriteObject[] imagesF;
    public SpriteObject[] sprites;
    public SpriteObject[] hudSprites;
    public SpriteObject[] barSprites;
    public SpriteObject[] headerLayers;
    public SpriteObject[] digitSprites;
    public SpriteObject[] digitSprites2;
    public SpriteObject[] imagesO;
    public SpriteObject[] highlightStyle;
    public SpriteObject[] imagesQ;
    public SpriteObject[] bannerSprites;
    public SpriteObject[] imagesS;
    public SpriteObject[] altSprites;
    public SpriteObject[] imagesU;
    public SpriteObject[] imagesV;
    public SpriteObject[] imagesW;
    public SpriteObject[] highlightFont;
    /**
     * Starts true, so isFlag29 reports false in screen state 27 until idle is cleared.
     */
    public boolean idle = true;
    public GameScreen game;

    public boolean isFlag19() {
        return hasFlag((byte) 19);
    }

    public boolean isFlag20() {
        return hasFlag((byte) 20);
    }

    public boolean isFlag21() {
        return hasFlag((byte) 21);
    }

    public boolean isFlag22() {
        return hasFlag((byte) 22);
    }

    public boolean isFlag23() {
        return hasFlag((byte) 23);
    }

    public boolean isFlag24() {
        return hasFlag((byte) 24);
    }

    public boolean isFlag25() {
        return hasFlag((byte) 25);
    }

    public boolean isFlag16() {
        return hasFlag((byte) 16);
    }

    public boolean isFlag1() {
        return hasFlag((byte) 1);
    }

    public boolean isFlag6() {
        return hasFlag((byte) 6);
    }

    public boolean isFlag2() {
        return hasFlag((byte) 2);
    }

    public boolean isFlag5() {
        return hasFlag((byte) 5);
    }

    public boolean isFlag27() {
        return hasFlag((byte) 27);
    }

    public boolean isFlag29() {
        // In screen state 27 the flag is suppressed while idle
        if (screenState == 27) {
            if (idle) {
                return false;
            }
            return hasFlag((byte) 29);
        }
        return hasFlag((byte) 29);
    }

    public boolean isFlag8() {
        return hasFlag((byte) 8);
    }

    /**
     * An empty property still counts as present and returns true. When the property is absent,
     * false is returned and platformUrl keeps its previous value.
     */
    public boolean loadCatalogUrl() {
        if (midlet.getAppProperty("UNITYGAMECATALOGURL") != null) {
            game.platformUrl = "" + midlet.getAppProperty("UNITYGAMECATALOGURL");
            return true;
        }
        return false;
    }

    // True when the SUPPORT app property is set to GLOBAL_FUN
    private boolean isGlobalFunSupport() {
        // A missing or empty SUPPORT property gives false, and the match against GLOBAL_FUN is
        // case-sensitive.
        if (midlet.getAppProperty("SUPPORT") != null
                && midlet.getAppProperty("SUPPORT").length() > 0) {
            if (midlet.getAppProperty("SUPPORT").equals("GLOBAL_FUN")) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Leaves each image array null, except sprites while screenState is 9.
     */
    public void releaseImages() {
        if (imagesF != null) {
            imagesF = null;
        }
        if (altSprites != null) {
            altSprites = null;
        }
        if (barSprites != null) {
            barSprites = null;
        }
        if (imagesD != null) {
            imagesD = null;
        }
        // The sprites array is kept only while screenState is 9; in every other state it is
        // dropped with the other image arrays.
        if (screenState != 9 && sprites != null) {
            sprites = null;
        }
        if (hudSprites != null) {
            hudSprites = null;
        }
        if (headerLayers != null) {
            headerLayers = null;
        }
        if (digitSprites != null) {
            digitSprites = null;
        }
        if (digitSprites2 != null) {
            digitSprites2 = null;
        }
        if (imagesO != null) {
            imagesO = null;
        }
        if (highlightStyle != null) {
            highlightStyle = null;
        }
        if (imagesQ != null) {
            imagesQ = null;
        }
        if (bannerSprites != null) {
            bannerSprites = null;
        }
        if (imagesS != null) {
            imagesS = null;
        }
        if (altSprites != null) {
            altSprites = null;
        }
        if (imagesU != null) {
            imagesU = null;
        }
        if (imagesV != null) {
            imagesV = null;
        }
        if (imagesW != null) {
            imagesW = null;
        }
        if (highlightFont != null) {
            highlightFont = null;
        }
        // Collection is requested only after every array reference is dropped, so the images can
        // be reclaimed before others load; the VM may treat it as a hint.
        System.gc();
    }
}
