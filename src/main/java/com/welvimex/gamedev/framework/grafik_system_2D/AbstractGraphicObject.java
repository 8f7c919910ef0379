/*
 * Holds the textures, animations and screen placement of one 2D sprite that is drawn with the
 * OpenGL ES draw-texture extension. Subclasses supply their animations and texture paths through
 * setAnimations and setTexturePaths, which both run during construction. preLoadTextures must then
 * run with a current GL context to create one GL texture per path before render is called. Each
 * render call advances the current animation, hands over to its follow-up or the default animation
 * when it is done, runs the subclass update, and draws the texture the current frame names, scaled
 * and shifted by RendereringSystem's static factors.
 */
package com.welvimex.gamedev.framework.grafik_system_2D;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Contains all graphic information at the engine side for rendering an object with OpenGL.
 */
public abstract class AbstractGraphicObject {

    /**
     * GL context for every texture and draw call; it is set by preLoadTextures or setGlContext and
     * must be set before render.
     */
    protected GL10 mGL;

    /**All names of the by the game engine used textures. */
    protected int[] mTextures;

    /**AnimationsArray for the Game Engine.*/
    protected AbstractAnimation[] mAnimations;

    /**The currently displayed animation.*/
    protected AbstractAnimation currentAnimation;

    /**
     * Always 0 in the shown constructors, so the default animation is the first entry of
     * mAnimations.
     */
    private final int defaultAnimationIndex;

    /**The default animation for object.*/
    protected final AbstractAnimation defaultAnimation;

    /**Asset paths of the textures used by this object.*/
    public String[] mTexturePaths;

    /**The currently bound OpenGL texture name.*/
    private int mCurrentTexture;

    /**The index of the currently used texture in mTextures.*/
    private int mCurrentTextureID;

    /**Abstract game object with its velocity and position.*/
    protected AbstractGameObject mGameObject;

    /**
     * Position in unscaled units; render multiplies it by the RendereringSystem scale and adds its
     * displacement to get screen pixels.
     */
    protected float positionX;

    protected float positionY;

    /**
     * Passed to the draw call as depth after truncation to int.
     */
    protected float positionZ;

    public boolean dispose = false;

    /**The width coordinate of the by the Object used texture.*/
    protected float width;

    /**The height coordinate of the surface wich the texture is projected on.*/
    protected float height;

    /**The alpha component of the object's color.*/
    protected float opacity;

    /**The vertex indices of texture to actually be rendered in
     * <code>[crop_x, crop_y, crop_w, crop_h]</code> format.*/
    protected int[] mCropSpace;

    public AbstractGraphicObject(AbstractGameObject gameObject) {
        positionX = 0f;
        positionY = 0f;
        positionZ = 0f;
        opacity = 1f;

        mGameObject = gameObject;
        mCropSpace = new int[4];

        // Runs before defaultAnimation is assigned, so loadDefaultAnimation inside initAnimations
        // sees null and starts mAnimations[0]; setAnimations must return at least one animation or
        // the indexing below fails.
        initAnimations(setAnimations());
        assert mAnimations != null : "mAnimations array have not been initialized";

        currentAnimation = mAnimations[0];
        defaultAnimationIndex = 0;

        defaultAnimation = mAnimations[defaultAnimationIndex];

        // A null result keeps mTexturePaths as it is (null in this constructor); a non-empty
        // result replaces it; an empty result relies on mTexturePaths already being set, which the
        // assertion checks only when assertions are enabled.
        String[] textPaths = setTexturePaths();
        if (textPaths != null) {
            if (textPaths.length > 0) {
                initTexturePaths(textPaths);
            }
            else{
                assert mTexturePaths != null : "mTexturePathes array have not been initialized";
            }
        }
    }

    public AbstractGraphicObject(AbstractGameObject gameObject, String[] texturePaths) {
        positionX = 0f;
        positionY = 0f;
        positionZ = 0f;
        opacity = 1f;

        // Copies the given paths and rejects null entries; a non-empty result of setTexturePaths
        // below still replaces this copy.
        mTexturePaths = new String[ texturePaths.length ];
        for (int i = 0; i < texturePaths.length; i++){
            if(texturePaths[i]==null)
                throw new NullPointerException();
            mTexturePaths[i] = texturePaths[i];
        }
        mGameObject = gameObject;
        mCropSpace = new int[4];

        initAnimations(setAnimations());
        assert mAnimations != null : "mAnimations array have not been initialized";

        currentAnimation = mAnimations[0];
        defaultAnimationIndex = 0;

        defaultAnimation = mAnimations[defaultAnimationIndex];

        String[] textPaths = setTexturePaths();
        if (textPaths != null) {
            if (textPaths.length > 0) {
                initTexturePaths(textPaths);
            }
            else{
                assert mTexturePaths != null : "mTexturePathes array have not been initialized";
            }
        }
    }

    protected abstract AbstractAnimation[] setAnimations();

    protected abstract String[] setTexturePaths(); 

    /**
     * Compares paths element by element: false for a null argument, different lengths, any null
     * path in this object or any mismatch; two empty arrays count as the same.
     */
    public boolean hasSameTexture(AbstractGraphicObject graficObject) {
        boolean isSame;

        if (graficObject == null ) { isSame = false; }
        else {
            isSame = true;
            if (mTexturePaths.length == graficObject.mTexturePaths.length) {
                for (int i = 0; i < mTexturePaths.length; i++) {
                    if ( mTexturePaths[i] != null ) {
                        if (!mTexturePaths[i].equals(graficObject.mTexturePaths[i])) {
                            isSame = false;
                        }
                    }
                    else{
                        isSame = false;
                    }
                }
            }
            else {
                isSame = false;
            }
        }

        return isSame;
    }

    /**@param graficObject copy all texture data to this object.*/
    public void copyData(AbstractGraphicObject graficObject) {
        // The arrays are assigned, not copied, so both objects share the same GL texture names and
        // crop array afterwards.
        this.mTextures = graficObject.mTextures;
        this.mCropSpace = graficObject.mCropSpace;

        this.height = graficObject.height;
        this.width = graficObject.width;
    }

    public abstract void update();

    /**
     * Replaces all paths with a single one; the GL textures only change at the next
     * preLoadTextures.
     */
    protected void setTexturePath(final String texturePath) {
        initTexturePaths(new String[]{texturePath});
    }

    protected void loadAnimation(final int i) {

        // Compares runtime classes, not instances, so asking for an animation of the same class as
        // the current one leaves the current animation running untouched.
        if ( ! currentAnimation.getClass().equals(mAnimations[i].getClass()) ) {

            currentAnimation.isDone = true;
            currentAnimation = mAnimations[i];
            currentAnimation.startAnimation();
        }
    }

    /**
     * Creates one GL texture name per path, so mTextures lines up index by index with
     * mTexturePaths and with the texture indices of the animation frames.
     */
    public void preLoadTextures(AssetManager assets, GL10 gl) {
        mGL = gl;
        mTextures = new int[this.mTexturePaths.length];
        // These checks only log; execution continues to the GL calls below.
        if (assets == null) {
            DevTools.println("ABstractGraficObject - preLoadTextures(..): no AssetManager available");
        }
        if (mGL == null) {
            DevTools.println("ABstractGraficObject - preLoadTextures(..): no GL instance available");
        }

        int n = mTexturePaths.length;
        mGL.glGenTextures(n, mTextures, 0);

        for (int i = 0; i < n; ++i) {
            // First, bind the texture to the current graphics context
            int textureName = mTextures[i];
            int error = mGL.glGetError();
            assert (error==GL10.GL_NO_ERROR);
            mGL.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
            error = mGL.glGetError();
            assert (error==GL10.GL_NO_ERROR);
            // Use linear filter
            mGL.glTexParameterf(GL10.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_MIN_FILTER,
                                GL10.GL_LINEAR);
            mGL.glTexParameterf(GL10.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_MAG_FILTER,
                                GL10.GL_LINEAR);
            // Clamp to edge
            mGL.glTexParameterf(GL10.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_WRAP_S,
                                GL10.GL_CLAMP_TO_EDGE);
            mGL.glTexParameterf(GL10.GL_TEXTURE_2D,
                                GL10.GL_TEXTURE_WRAP_T,
                                GL10.GL_CLAMP_TO_EDGE);
            // Modulate texel colors with fragment colors
            mGL.glTexEnvf(GL10.GL_TEXTURE_ENV,
                          GL10.GL_TEXTURE_ENV_MODE,
                          GL10.GL_MODULATE);
            // Get a Stream on the texture image resource
            InputStream inputStream;
            try {
                if ( mTexturePaths[i] != null ) {
                    // Each path is read from the asset subfolder named by
                    // RendereringSystem.mGraphicQuality, so the same relative path resolves per
                    // quality level.
                    String txtPath = RendereringSystem.mGraphicQuality + "/" + mTexturePaths[i];
                    inputStream = assets.open(txtPath);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    GLUtils.texImage2D(GL10.GL_TEXTURE_2D,
                                       0,
                                       bitmap,
                                       0);
                    error = mGL.glGetError();
                    if (error != GL10.GL_NO_ERROR) {
                        DevTools.println("Texture Loading ERROR - Texture: "+this +" ("+ i + ")");
                    }
                    // width and height are overwritten for each texture, so after the loop they
                    // hold the size of the last path that loaded.
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                    assert (error==GL10.GL_NO_ERROR);

                    // The crop covers the whole bitmap, starting at row height and running back
                    // through a negative height; for a 64x32 image it becomes [0, 32, 64, -32].
                    mCropSpace[0] = 0;
                    mCropSpace[1] = (int)height;
                    mCropSpace[2] = (int)width;
                    mCropSpace[3] = (int)-height;

                    ((GL11)mGL).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, mCropSpace, 0);

                    // The pixels have been uploaded to the GL texture, so the bitmap's memory is
                    // released at once.
                    bitmap.recycle();

                    error = mGL.glGetError();
                    if (error != GL10.GL_NO_ERROR) {
                        DevTools.println("Texture Loading ERROR - Texture: "+this +" ("+ i  + ")");
                    }
                    assert (error==GL10.GL_NO_ERROR);
                }
            } catch (IOException e) {
                // A failed asset read is only printed; that texture name stays allocated without
                // image data, and loading continues with the next path.
                e.printStackTrace();
            }
        }
        // Starts on the first texture and sends the last computed crop through setTextureCrop.
        mCurrentTexture = mTextures[0];
        setTextureCrop(mCropSpace);
    }

    /**
     * Requires preLoadTextures to have run first; otherwise only a message is logged and nothing
     * is drawn.
     */
    public void render() {
        if(mTextures==null)
            DevTools.println("AbstractGraficObject - render() : mTextures arraay was not ninitialized");
        else{
            // The animation advances before the subclass update, so update sees the frame chosen
            // for this draw; a finished animation hands over to its nextAnimation, or to the
            // default animation when that is null.
            currentAnimation.update();
            if (currentAnimation.isDone) {
                if (currentAnimation.nextAnimation == null) {
                    loadDefaultAnimation(); 
                } else {
                    currentAnimation = currentAnimation.nextAnimation; 
                    currentAnimation.startAnimation(); 
                }
            }

            update();

            // The frame's texture index selects an entry of mTextures, so it must be below the
            // number of texture paths.
            int frame = currentAnimation.getCurrentAnimationFrame(); 

            mCurrentTextureID = frame;
            mCurrentTexture = mTextures[mCurrentTextureID];
            mGL.glBindTexture(GL10.GL_TEXTURE_2D, mCurrentTexture);
            // Example: mScaleWidth 2, positionX 10 and mDisplacementX 5 give 25 pixels; all values
            // are truncated toward zero before drawing.
            float renderingPositionX = RendereringSystem.mScaleWidth * positionX + RendereringSystem.mDisplacementX;
            float renderingPositionY = RendereringSystem.mScaleHeight * positionY + RendereringSystem.mDisplacementY;
            // The displacement moves the position only; the size is scaled alone.
            float renderingWidth = RendereringSystem.mScaleWidth * width;
            float renderingHeight = RendereringSystem.mScaleHeight * height;
            ((GL11Ext) mGL).glDrawTexfOES((int)renderingPositionX, (int)renderingPositionY, (int)positionZ, (int)renderingWidth, (int)renderingHeight);
        }
    }

    /**
     * The same screen-space formula render uses, without the int truncation.
     */
    public float getRenderingPositionX(){
        return RendereringSystem.mScaleWidth * positionX + RendereringSystem.mDisplacementX;
    }

    public float getRenderingPositionY(){
        return RendereringSystem.mScaleHeight * positionY + RendereringSystem.mDisplacementY;
    }

    public float getRenderingWidth(){
        return RendereringSystem.mScaleWidth * width;
    }

    public float getRenderingHeight(){
        return RendereringSystem.mScaleHeight * height;
    }

    /**
     * A linear blend written into the game object, not into positionX; alpha 1 gives the current
     * state and 0 the previous one, and alpha 0.25 with current 8 and previous 4 gives 5.
     */
    public void interpolate(AbstractGameObject currentObjectState, AbstractGameObject previousObjectState, double alpha){
        if(currentObjectState==null || previousObjectState==null)
            throw new NullPointerException("currentObjectState: "+currentObjectState+"\npreviousObjectState: "+previousObjectState);
        mGameObject.mPositionX = (float) ( currentObjectState.mPositionX * alpha + previousObjectState.mPositionX * (1.0-alpha) );
        mGameObject.mPositionY = (float) ( currentObjectState.mPositionY * alpha + previousObjectState.mPositionY * (1.0-alpha) );
        mGameObject.mPositionZ = (float) ( currentObjectState.mPositionZ * alpha + previousObjectState.mPositionZ * (1.0-alpha) );
    }

    public void reloadGraficObject(AssetManager assets, GL10 gl){}

    public void setGlContext(GL10 gl) {
        mGL = gl;
    }

    /**
     * Deletes the texture names through the GL context this object holds; mTextures must have been
     * created by preLoadTextures.
     */
    public void freeTextures() {
        int n = mTextures.length;
        for( int i = 0; i < n; i++){
            mGL.glDeleteTextures(n, mTextures, 0);
        }
    }

    public float getWidth(){
        return width;
    }

    public float getHeight(){
        return height;
    }

    /**
     * A reference check here plus the class check in loadAnimation; with no default set, it
     * restarts mAnimations[0] unconditionally.
     */
    private void loadDefaultAnimation() {

        if (defaultAnimation != null) {

            if (currentAnimation != defaultAnimation) {

                loadAnimation(defaultAnimationIndex); 
            }
        } else {
            currentAnimation = mAnimations[0]; 
            currentAnimation.startAnimation(); 
        }
    }

    /**
     * Copies into a new array so later changes to the caller's array do not reach this object.
     */
    private void initTexturePaths(String[] textPaths) {
        mTexturePaths = new String[textPaths.length]; 
        DevTools.malloc("AbstractGraficObject - String[" + mTexturePaths.length + "]"); 
        for (int i = 0; i < textPaths.length; i++) {
            mTexturePaths[i] = textPaths[i]; 
        }
    }

    private void initAnimations(AbstractAnimation[] animations) {
        mAnimations = new AbstractAnimation[animations.length]; 
        DevTools.malloc("AbstractGraficObject - AbstractAnimation[" + animations.length + "]"); 
        for (int i = 0; i < animations.length; i++) {
            mAnimations[i] = animations[i]; 
        }
        loadDefaultAnimation();
    }

    @Override
    public String toString() {

        // Requires a non-null game object; the texture error messages above print this value.
        return mGameObject.toString();
    }

    /**
     * The last crop packed by setTextureCrop, used to skip sending the same crop to GL again.
     */
    private int sLastSetCropSignature;

    private final void setTextureCrop(int[] rect) {
        // Because + binds tighter than <<, the first half is (x + y) << 16, which is then ORed
        // with w + h; [0, 32, 64, -32] packs to 2097152 | 32 = 2097184.
        int sig = rect[0] + rect[1] << 16;
        sig     |= rect[2] + rect[3];
        if (sig != sLastSetCropSignature) {
            ((GL11)mGL).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, rect, 0);
            sLastSetCropSignature = sig;
        }
    }
}
