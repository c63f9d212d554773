/*
 * Holds one rectangle of a shared Image plus its offset from a draw point, and draws it with a
 * drawRegion transform. setParams fills the fields from a ten-entry array, loadImages shares one
 * decoded Image across a list, and the offset getters adjust the offset so flipped or rotated
 * pieces keep their place.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteObject extends SpriteBase {
    public static final short[] pieceFlags = {
        0, 0x4000, 8192, 24576, 16474, 270, 90, 16654
    };
    public short xOffset;
    public short yOffset;
    public short width;
    public short height;
    public short auxA;
    public short auxB;
    public short auxC;
    public short auxD;
    public short regionX;
    public short regionY;
    private static int checkValue = 55524;
    public Image image;

    // bit 4 of a transform swaps the axes
    public static boolean isFlipped(int pieceIndex) {
        return (pieceIndex & 4) != 0;
    }

    /**
     * With the 4 bit set the y fields supply this offset; a flip bit swaps the offset for its
     * mirror. Example: xOffset 3, width 10, transform 2 gives -(3+10) = -13.
     */
    public int getOffsetX(int pieceIndex) {
        if ((pieceIndex & 4) != 0) {
            return (pieceIndex & 1) == 0 ? this.yOffset : -(this.yOffset + this.height);
        }
        return (pieceIndex & 2) == 0 ? this.xOffset : -(this.xOffset + this.width);
    }
    public int getOffsetY(int pieceIndex) {
        if ((pieceIndex & 4) != 0) {
            return (pieceIndex & 2) == 0 ? this.xOffset : -(this.xOffset + this.width);
        }
        return (pieceIndex & 1) == 0 ? this.yOffset : -(this.yOffset + this.height);
    }

    /**
     * Skips empty regions; pieceType goes to drawRegion as the transform, and 20 is Graphics
     * TOP|LEFT, so the adjusted point is the drawn rectangle's top-left corner.
     */
    public void draw(Graphics target, int baseX, int baseY, int pieceType) {
        int anchorX = baseX + getOffsetX(pieceType);
        int anchorY = baseY + getOffsetY(pieceType);
        short sourceWidth = this.width;
        short sourceHeight = this.height;
        short sourceX = this.regionX;
        short sourceY = this.regionY;
        if (sourceWidth <= 0) {
            return;
        }
        if (sourceHeight <= 0) {
            return;
        }
        target.drawRegion(image, sourceX, sourceY, sourceWidth, sourceHeight, pieceType, anchorX, anchorY, 20);
    }

    /**
     * Decodes once and gives every entry the same Image; entries must already exist.
     */
    public static void loadImages(SpriteObject[] list, int dataId, byte[] buf) {
        Image sharedImage = ResourceLoader.createImage(dataId, buf);
        for (int i = 0; i < list.length; i++) {
            list[i].image = sharedImage;
        }
    }

    /**
     * Needs at least ten entries; a shorter array throws after earlier fields are written.
     */
    public void setParams(short[] params) {
        this.xOffset = params[0];
        this.yOffset = params[1];
        this.regionX = params[2];
        this.regionY = params[3];
        this.width = params[4];
        this.height = params[5];
        this.auxA = params[6];
        this.auxB = params[7];
        this.auxC = params[8];
        this.auxD = params[9];
    }

}
