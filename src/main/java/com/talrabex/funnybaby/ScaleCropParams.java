/*
 * Plain holder for a target scale size and four edge cut amounts, with a labelled text form.
 */
package com.talrabex.funnybaby;

public class ScaleCropParams {

    public int scaleX;
    public int scaleY;
    public int cutBottom;
    public int cutLeft;
    public int cutRight;
    public int cutTop;

    /**
     * Arguments arrive as left, right, top, bottom, not in field order, so swapping them crops the
     * wrong edges.
     */
    public ScaleCropParams(int scalex, int scaley, int cl, int cr, int ct, int cb) {
        scaleX = scalex;
        scaleY = scaley;
        cutBottom = cb;
        cutLeft = cl;
        cutRight = cr;
        cutTop = ct;
    }

    @Override
    public String toString() {
        return "[ W: " + scaleX + " H: "
                + scaleY + " L: " + cutLeft
                + " R: " + cutRight + " T: "
                + cutTop + " B: " + cutBottom + " ]";
    }
}
