package com.welvimex.gamedev.framework.grafik_system_2D;

import com.welvimex.gamedev.framework.DevTools;

/**
 * The AbstractAnimation is a generic graphic animation made of a sequence of
 * timed animation frames.
 */
public abstract class AbstractAnimation {

    /**Whether the animation restarts after its last frame instead of finishing.*/
    protected boolean isLoopAnimation = false;

    /**
     * Frames in display order; each holds a texture index into the owning graphic object's
     * textures and a duration in seconds, where -1 means the frame is held until changed by hand.
     */
    private AnimationFrame[] animationFrames;

    /**The index of the currently displayed animation frame.*/
    public int currentAnimationIndex;

    /**The starting time of the last frame time measurement.*/
    private long lastFrameStart;

    /**The flag for knowing if the scripted animation is done or not.*/
    public boolean isDone;

    /**The time the current animation frame was displayed.*/
    private float usedFrameTime;

    /**The elapsed time since the updating the last time.*/
    private float deltaTime;

    /**The animation that follows once this one is done; null goes back to the default animation.*/
    public AbstractAnimation nextAnimation;

    /**
     * Subclasses supply the frames through setAnimationFrames(), which runs here before any
     * subclass field initializers, so it must not depend on subclass state.
     */
    public AbstractAnimation() {
        initAnimationFrames(setAnimationFrames()); 
        initAnimation(); 
    }

    /**
     * Builds i frames that map frame j to texture j, all with duration -1, so update() never
     * advances them; frames are switched with setCurrentAnimationFrame.
     */
    public AbstractAnimation(int i) {
        initAnimationFrames(setAnimationFrames(i)); 
        initAnimation(); 
    }

    private void initAnimation() {
        currentAnimationIndex = 0; 
        lastFrameStart = System.nanoTime(); 
        isDone = false; 
        usedFrameTime = 0; 
        deltaTime = 0; 
    }

    private AnimationFrame[] setAnimationFrames(int i) {
        AnimationFrame[] frame = new AnimationFrame[i]; 
        for (int j = 0; j < i; j++) {
            frame[j] = new AnimationFrame(j, -1); 
        }
        return frame; 
    }

    protected abstract AnimationFrame[] setAnimationFrames(); 

    /**
     * Copies the supplied array, so later changes to the caller's array do not affect this
     * animation; a null array throws here.
     */
    private void initAnimationFrames(AnimationFrame[] frames) {
        animationFrames = new AnimationFrame[ frames.length ]; 
        DevTools.malloc("AbstractAnimation - animationFrame>"); 
        for (int i = 0; i < frames.length; i++) {
            animationFrames[i] = frames[i]; 
        }
    }

    /**@return the texture index of the current animation frame.*/
    public int getCurrentAnimationFrame() {
        return animationFrames[currentAnimationIndex].textureIndex; 
    }

    public void setCurrentAnimationFrame(int frameIndex) {

        if (frameIndex < 0 || frameIndex >= animationFrames.length) {
            throw new IllegalArgumentException("The animation " + this.toString() + " does not have any animation frame with id " + frameIndex
                    + ". There only are " + animationFrames.length + "frames."); 
        } else {
            this.currentAnimationIndex = frameIndex; 
        }

    }

    public void startAnimation() {
        currentAnimationIndex = 0; 
        isDone = false; 
        usedFrameTime = 0; 
        lastFrameStart = System.nanoTime(); 
        deltaTime = 0; 
    }

    /**Update the animation by frame by frame.*/
    public void update() {
        // Time passed since last animation call.
        long currentFrameStart = System.nanoTime(); 
        // Nanoseconds to seconds; for example 16,666,667 ns gives about 0.0167 s.
        deltaTime = ( (float) (currentFrameStart - lastFrameStart)) / 1000000000; 
        lastFrameStart = currentFrameStart; 

        AnimationFrame currentFrame = animationFrames[currentAnimationIndex]; 

        // A duration of -1 holds the frame, so time is not accumulated for it.
        if (currentFrame.frameDuration != -1f) {

            // Elapsed time carried beyond the duration is dropped when advancing, so a frame
            // lasting 0.04 s hit at 0.05 s loses the extra 0.01 s.
            if ( (deltaTime + usedFrameTime) >= currentFrame.frameDuration) {

                if ( (currentAnimationIndex + 1) < animationFrames.length) {
                    currentAnimationIndex += 1; 
                    usedFrameTime = 0f; 
                } else {
                    // Is Last Frame
                    if (isLoopAnimation) {

                        // Restarts from the first frame and resets timing so the next update
                        // measures from now.
                        currentAnimationIndex = 0; 
                        lastFrameStart = System.nanoTime(); 
                        usedFrameTime = 0; 
                        deltaTime = 0; 
                    } else { // Single Pass Animation
                        // The index stays on the last frame, so getCurrentAnimationFrame keeps
                        // returning it until startAnimation is called.
                        isDone = true; 
                    }
                }
            } else {
                usedFrameTime += deltaTime; 
            }
        }
    }
}
