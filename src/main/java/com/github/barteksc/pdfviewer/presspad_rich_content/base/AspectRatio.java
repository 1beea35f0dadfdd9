package com.github.barteksc.pdfviewer.presspad_rich_content.base;

/**
 * The shape of a piece of rich content, read as its height over its width.
 */
public class AspectRatio {

    private final float width;
    private final float height;

    public AspectRatio(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Height over width, so a 2 by 3 shape gives 1.5. A width of 0 gives Infinity, or NaN when the
     * height is also 0.
     */
    public float getAspectRatio() {
        return height / width;
    }
}
