/*
 * Pairs a texture index with how many seconds the frame stays shown; the one-argument form uses
 * 0.04, and -1 holds the frame.
 */
package com.welvimex.gamedev.framework.grafik_system_2D;

public class AnimationFrame {
    public final int textureIndex;
    public final float frameDuration;

    public AnimationFrame(int textureIndex, float frameDuration) {
        this.textureIndex = textureIndex;
        this.frameDuration = frameDuration;
    }

    public AnimationFrame(int textureIndex) {
        this.textureIndex = textureIndex;
        frameDuration = 0.04f;
    }
}
