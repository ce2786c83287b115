package com.jallelor.sdk.geometry;

import android.graphics.RectF;

public final class RectUtils {
    /**
     * Largest 3:4 rect using 90% of the limiting side, centred. Example: 1000x1000 has ratio 1 >
     * 0.75, so the height limits it: 675x900 at dX 162.5, dY 50.
     */
    public static RectF getCenteredRect(int containerWidth, int containerHeight) {
        float originW = containerWidth;
        float originH = containerHeight;
        float[] size = fitSize(originW, originH);
        float dX = (originW - size[0]) / 2;
        float dY = (originH - size[1]) / 2;
        return new RectF(dX, dY, size[0] + dX, size[1] + dY);
    }

    /**
     * Removes inset from top and bottom and shrinks width by the same proportion, keeping aspect
     * and centre. Example: 300x400, inset 20: scale 0.9, dx 15, giving 270x360.
     */
    public static RectF insetRect(RectF r, float inset) {
        float scale = r.height();
        scale = (scale - inset * 2f) / scale;
        float dx = (r.width() - r.width() * scale) / 2f;
        return new RectF(r.left + dx, r.top + inset, r.right - dx, r.bottom - inset);
    }

    private static float[] fitSize(float originW, float originH) {
        float faceRatio = 3f / 4f;
        float originRatio = originW / originH;
        return faceRatio > originRatio ? sizeForWidth(originW, 0.9f) : sizeForHeight(originH, 0.9f);
    }

    private static float[] sizeForWidth(float originW, float factor) {
        float w = originW * factor;
        return new float[]{w, w / (3f / 4f)};
    }

    private static float[] sizeForHeight(float originH, float factor) {
        float h = originH * factor;
        return new float[]{h * (3f / 4f), h};
    }
}
