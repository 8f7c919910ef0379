/*
 * Drives 2D drawing on a GL surface. The GLSurfaceView calls onSurfaceCreated, onSurfaceChanged
 * and onDrawFrame on the render thread. Other threads queue content, add or remove graphic
 * objects, and block in isReadyForContent or waitForRenderer until the surface exists. The ready
 * flag, the content queue and the wait/notify handshake are guarded by this object's monitor,
 * while the object lists are guarded by the current GraphicContent's monitor. Each frame
 * initializes queued content, syncs through the synchronizer, measures frame time and renders.
 * Screen size and scale live in static fields, so all instances share one screen setup.
 */
package com.welvimex.gamedev.framework.grafik_system_2D;

import android.opengl.GLSurfaceView;

import com.welvimex.gamedev.framework.EntitySynchronizer;
import com.welvimex.gamedev.framework.GameEntity;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.game_system.InterpolationValueObserver;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class RendereringSystem extends GameEntity implements GLSurfaceView.Renderer, InterpolationValueObserver{
	

	
	/**
	 * Interpolation factor last handed in by update; render passes it to each graphic object's
	 * interpolate.
	 */
	private double mAlpha = 0;
	private GraphicContent mGraphicContent;
	
	/**
	 * Set once in onSurfaceCreated; isReadyForContent waits for it.
	 */
	private boolean readyForContent;
	/**
	 * Content from loadGraphicContent waits here, so its initTextures runs on the render thread at
	 * the start of a frame.
	 */
	private LinkedList<GraphicContent> mGraphicContentQueue;
	
	/**
	 * Only one fit mode takes effect, because fitScreen checks height, then width, then both. If
	 * none is set, the scale fields keep their previous values.
	 */
	protected boolean screenFitHeight;
	protected boolean screenFitWidth;
	protected boolean screenFitHighAndWidth;
	public static int mScreenHeight;
	public static int mScreenWidth;
	/**
	 * Screen pixels per default unit. For example, a 1920 pixel wide screen over a default width
	 * of 960 gives 2.0.
	 */
	public static float mScaleHeight;
	public static float mScaleWidth;
	public static float mDisplacementX; // nicht implementiert
	public static float mDisplacementY; // nicht implementiert 
	public static int mDefaultHeight;
	public static int mDefaultWidth;
	public static String mGraphicQuality = "high";
	//elapsed time between last and current rendered frame in seconds
	float deltaTime;
	
	/* ZEITMESSUNG */
	
	long lastFrameStart;
	protected int avgFps;
	private long avgFpsFrameCount;
	protected int currFps;
	protected int currFpsRefreshRate = 500;
	private int currFpsFrameCounter;
	private int currFpsAccumulator;
	
	protected GL10 mGL=null;
	
	public EntitySynchronizer mSynchronizerSystem;
	

	
	/**
	 * Ends by calling the subclass's setScreenParameters, which runs before the subclass's own
	 * field initializers and constructor body, so it must not rely on them.
	 */
	public RendereringSystem(){
		currFpsAccumulator=0;
		avgFpsFrameCount=0;
		screenFitHeight=false;
		screenFitWidth=false;
		screenFitHighAndWidth=false;
		avgFps=0;
		currFps=0;
		currFpsFrameCounter = 0;
		readyForContent = false;
		mGraphicContentQueue = new LinkedList<GraphicContent>();
		setScreenParameters();
	}
	
	public synchronized void isReadyForContent(){
		// Loops on the flag because wait can wake spuriously; the thread returns once the surface
		// was created, or when it is interrupted.
		while(!readyForContent){
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	/**
	 * Holds this object's lock for the whole frame, so loadGraphicContent and the waiting methods
	 * block until the frame ends.
	 */
	public synchronized void onDrawFrame(GL10 gl) {
		// Check for content  queue
		for(int i=0; i < mGraphicContentQueue.size();i++){
			GraphicContent gc = mGraphicContentQueue.removeFirst();
			gc.initTextures();
		}
		
		// Interpolation only allowed if data is already there
		if(synchronizer ==null){
			// no data available yet, wake up waiting threads
			notifyAll();
		}else{
			if(mGraphicContent!= null){
				// Content set through setGraphicContent may arrive uninitialized; its textures are
				// then set up on its first drawn frame.
				if(!mGraphicContent.initialized){
					mGraphicContent.initTextures();
				}
				
				synchronizer.synchronizeGameEntity(this);
			
				long currentFrameStart =System.nanoTime();
		
		
				// Converts nanoseconds to seconds, e.g. 16,666,667 ns between frames gives about
				// 0.0167 s. lastFrameStart is seeded in onSurfaceCreated, so the first frame does
				// not measure from zero.
				deltaTime = (currentFrameStart - lastFrameStart)/1000000000.0f;
				lastFrameStart = currentFrameStart;
			
				// The game thread changes the content's object lists under the content's lock.
				synchronized (mGraphicContent) {
					render();
				}
			}else{
				notifyAll();
			}
		}

	}

	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
		mScreenHeight = height;
		mScreenWidth = width;	
		fitScreen();
		// Wakes waitForRenderer callers, who now find the screen size set.
		notifyAll();
	}

	@Override
	public synchronized void onSurfaceCreated(GL10 gl,  EGLConfig config) {
			lastFrameStart = System.nanoTime();
			initRenderingEngine(gl);
			// Set only after the GL state is configured, so threads released by notifyAll find a
			// usable context.
			readyForContent = true;
			notifyAll();
	}
	
	/**
	 * Blocks until the surface is created and has a positive size. Unlike isReadyForContent, it
	 * keeps waiting after an interrupt.
	 */
	public synchronized void waitForRenderer(){
		while(mGL==null || mScreenWidth <=0 || mScreenHeight <=0){
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Objects go to a pending list. render moves them into the drawn list on the render thread,
	 * where they get the GL context and textures.
	 */
	public void addGraficObject(AbstractGraphicObject graficObject){
		synchronized (mGraphicContent) {
			mGraphicContent.mNewGraficObjects.add(graficObject);
		}
	}
	
	
	/**
	 * Removes only the first drawn object with a matching game object ID. Pending objects that
	 * render has not yet moved are not searched.
	 */
	public void deleteGraficObject(AbstractGameObject aGameObject){
		int id = aGameObject.gameComponentID;
		synchronized (mGraphicContent) {
			for (int i=0; i<mGraphicContent.mGraficObjects.size();i++){
				AbstractGraphicObject gob = mGraphicContent.mGraficObjects.get(i);
				if(gob.mGameObject.gameComponentID == id){
					mGraphicContent.mGraficObjects.remove(i);
					break;
				}
			}
		}
	}
	
	public float getScaleWidth(){
		return mScaleWidth;
	}
	
	public float getScaleHeight(){
		return mScaleHeight;
	}
	
	public float getDisplacementX(){
		return mDisplacementX;
	}
	
	public float getDisplacementY(){
		return mDisplacementY;
	}
	
	public int getDefaultScreenWidth(){
		return mDefaultWidth;
	}
	
	
	public int getDefaultScreeHeight(){
		return mDefaultHeight;
	}
	
	public GL10 getGlContext(){
		return mGL;
	}
	
	public GraphicContent getGraphicContent(){
		return mGraphicContent;
	}
	
	public void setGraphicContent(GraphicContent gc){
		mGraphicContent = gc;
	}
	
	public boolean isInitialized(){
		return mGL != null;
	}
	
	@Override
	public void runGameEntity() {
	}

	@Override
	protected boolean hasPriority() {
		return false;
	}
	
	
	private void fitScreen() {
		if(screenFitHeight){
			fitScreenToHeight();
		}else if(screenFitWidth){
			fitScreenToWidth();
		}else if(screenFitHighAndWidth){
			fitScreenToWidthAndHeight();
		}
	}

	private void fitScreenToWidthAndHeight() {
		mDisplacementX = 0;
		mDisplacementY = 0;
		// Each axis scales on its own, e.g. a 1080 pixel tall screen over a default height of 540
		// gives 2.0 whatever the width ratio is.
		mScaleHeight= (float) mScreenHeight/(float) mDefaultHeight;
		mScaleWidth = (float) mScreenWidth/(float) mDefaultWidth;
	}

	private void fitScreenToHeight() {
	}

	private void fitScreenToWidth() {
	}

	/**
	 * Clears to transparent black and blends with a source factor of one, which suits textures
	 * whose colors are already multiplied by alpha.
	 */
	private void initRenderingEngine(GL10 gl) {
		mGL = gl;
		
		mGL.glClearColor(0, 0, 0, 0);
		  mGL.glEnable(GL10.GL_BLEND);
	      mGL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA );
	
	      mGL.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
		
	}
	
	private void disposeRenderingEngine(){
		mGL.glDisable(GL10.GL_ALPHA_TEST);
		mGL.glDisable(GL10.GL_TEXTURE_2D);
	}
	
	
	/* optimize textureusage*/
	private void loadGraficObjectTextures(AbstractGraphicObject graficObject) {
		ArrayList<AbstractGraphicObject> preloadedObjects = mGraphicContent.mPreloadedGraficObjects;
		if(preloadedObjects.size() ==0) return;
		
		boolean texturesLoaded = false;
		
		for (int i=0; i<preloadedObjects.size();i++){
			AbstractGraphicObject preLoadedObject = preloadedObjects.get(i);
			if(graficObject.hasSameTexture(preLoadedObject)){
				graficObject.copyData(preLoadedObject);
				texturesLoaded = true;
				break;
			}
		}

		if(texturesLoaded==false){
			mGraphicContent.preloadGraphicObject(graficObject);
		}
	}

	/**
	 * Called only from onDrawFrame under the content's lock, so the game thread cannot change the
	 * lists mid-frame.
	 */
	private void render() {
			// Clear Screen
			mGL.glClear(GL10.GL_COLOR_BUFFER_BIT);
			
			/* load graphicData and interpolate movement */
			ArrayList<AbstractGraphicObject> newGraficObjects = mGraphicContent.mNewGraficObjects;
			ArrayList<AbstractGraphicObject> graficObjects = mGraphicContent.mGraficObjects;
			// Pending objects are moved into the drawn list first, so an object added this frame
			// is also interpolated and drawn this frame; null entries are dropped.
			if(newGraficObjects.size() >0){
				for (int i=0; i<newGraficObjects.size();i++){
					AbstractGraphicObject grob = newGraficObjects.get(i);
					if(grob !=null){
						grob.setGlContext(mGL);
						loadGraficObjectTextures(grob);
						graficObjects.add(grob);
					}
				}
				newGraficObjects.clear();
			}
			
			/* interpolate positions */
			for (int i=0; i<graficObjects.size(); i++) {
				AbstractGraphicObject object = graficObjects.get(i);
				AbstractGameObject currentState = object.mGameObject;
				AbstractGameObject previousState = currentState;
				object.interpolate(currentState, previousState, mAlpha);
			
			}
			
			/* draw */
			for (int i=0; i<graficObjects.size();i++){
				AbstractGraphicObject obj =graficObjects.get(i);
				AbstractGameObject gameObject = obj.mGameObject;
				// Disposed game objects are removed at draw time, and i steps back so the element
				// shifted into slot i is not skipped.
				if(gameObject.dispose){
					graficObjects.remove(i);
					i--;
				}else
				{
					obj.render();
				}
			}
	}

	@Override
	public void update(double alpha) {
		// alpha is the indicator between two object frames, 1 last known frame, 0 older frame
		mAlpha = alpha;
	}

	private void sortGraficObjects() {
		// TODO sort grafic objects due to their depth	
	}
	
	/**
	 * Only queues the content; initialization happens in the next onDrawFrame.
	 */
	public synchronized void loadGraphicContent(GraphicContent gc){
		mGraphicContentQueue.add(gc);
	}
	
	@Override
	public String toString() {
		return "RenderingEngine";
	}

	public void dispose() {	
		disposeRenderingEngine();
	}
	
	public abstract void pause();
	
	protected abstract void setScreenParameters();
}
