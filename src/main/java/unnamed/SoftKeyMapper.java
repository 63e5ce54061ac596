/*
 * Maps a touch point to a softkey code from the viewport edges in ScreenLayout, so centerViewport
 * must run first; -1 means no key.
 */
package unnamed;

public final class SoftKeyMapper {

    public static int leftKeyCode = 0;
    public static int fireKeyCode = 1;
    public static int rightKeyCode = 3;
    public static int tolerance = 20;
    public static int boundary;

    public SoftKeyMapper() {
    }

    // identify which softkey was pressed if any
    public static int softKeyAt(int x, int y) {
        // Only a strip tolerance pixels tall at the viewport bottom counts: viewBottom 320 and
        // tolerance 20 accept y 301 to 320.
        if (y <= ScreenLayout.viewBottom - tolerance || y > ScreenLayout.viewBottom || x < ScreenLayout.viewLeft || x > ScreenLayout.viewRight) {
            return -1;
        }
        // With viewLeft 0 and width 240, boundary is 80: x up to 80 is left, 81 to 159 fire, 160
        // to 240 right.
        boundary = (ScreenLayout.viewRight - ScreenLayout.viewLeft) / 3 + ScreenLayout.viewLeft;
        if (x >= ScreenLayout.viewLeft && x <= boundary) {
            System.out.println("LeftSoftKey");
            return leftKeyCode;
        }
        if (x > boundary && x < boundary * 2) {
            System.out.println("fire LeftSoftKey");
            return fireKeyCode;
        }
        if (x >= boundary * 2 && x <= boundary * 3) {
            System.out.println("RightSoftKey");
            return rightKeyCode;
        } else {
            return -1;
        }
    }
}
