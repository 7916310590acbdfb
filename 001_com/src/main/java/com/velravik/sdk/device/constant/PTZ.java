package com.velravik.sdk.device.constant;

/**
 * Pan/tilt command code.
 */
public enum PTZ {
    STOP,
    MOVE_UP,
    MOVE_DOWN,
    MOVE_LEFT,
    MOVE_RIGHT,
    MOVE_UPLEFT,
    MOVE_UPRIGHT,
    MOVE_DOWNLEFT,
    MOVE_DOWNRIGHT,
    DANAVIDEO_PTZ_CTRL_MOVE_ABSOLUTE_ANGLE;

    /**
     * Turns a move the user asked for on the shown image into the move the camera has to make,
     * given how the image is flipped: a mirrored image swaps left and right, a vertically flipped
     * one swaps up and down, TURN180 swaps both. Other codes and flips pass unchanged.
     */
    public static PTZ translatePtzForFlip(PTZ ptz, FlipType flipType) {
        boolean swapLeftRight = flipType == FlipType.HORIZONTAL || flipType == FlipType.TURN180;
        boolean swapUpDown = flipType == FlipType.VERTICAL || flipType == FlipType.TURN180;
        if (ptz == null) {
            return null;
        }
        switch (ptz) {
            case MOVE_LEFT:
                return swapLeftRight ? MOVE_RIGHT : MOVE_LEFT;
            case MOVE_RIGHT:
                return swapLeftRight ? MOVE_LEFT : MOVE_RIGHT;
            case MOVE_UP:
                return swapUpDown ? MOVE_DOWN : MOVE_UP;
            case MOVE_DOWN:
                return swapUpDown ? MOVE_UP : MOVE_DOWN;
            case MOVE_UPLEFT:
                return diagonal(!swapUpDown, !swapLeftRight);
            case MOVE_UPRIGHT:
                return diagonal(!swapUpDown, swapLeftRight);
            case MOVE_DOWNLEFT:
                return diagonal(swapUpDown, !swapLeftRight);
            case MOVE_DOWNRIGHT:
                return diagonal(swapUpDown, swapLeftRight);
            default:
                return ptz;
        }
    }

    private static PTZ diagonal(boolean up, boolean left) {
        if (up) {
            return left ? MOVE_UPLEFT : MOVE_UPRIGHT;
        }
        return left ? MOVE_DOWNLEFT : MOVE_DOWNRIGHT;
    }
}
