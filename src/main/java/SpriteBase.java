/**
 * The superclass of SpriteObject, which keeps all its members itself.
 */
public class SpriteBase {
}
