package com.welvimex.gamedev.framework.grafik_system_2D;

import android.content.res.AssetManager;

import com.welvimex.gamedev.framework.DevTools;
import com.welvimex.gamedev.framework.game_system.AbstractGameObject;
import com.welvimex.gamedev.framework.game_system.CompositionGameObject;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the graphic objects for rendering and loads their textures through the asset manager and
 * GL context it is given.
 */
public abstract class GraphicContent implements GameObjectVisualizer{

	public boolean initialized = false;
	/**
	 * Passed to every preloaded object when its textures load; a null manager reaches
	 * preLoadTextures, which only logs it.
	 */
	private AssetManager mAssetManager;

	/**An ArrayList of all rendered Graphic Objects.*/
	public ArrayList<AbstractGraphicObject> mGraficObjects;

	/**The graphic objects of newly visualized game objects which still have to be
	 * added to the rendered objects.
	 */
	public ArrayList<AbstractGraphicObject> mNewGraficObjects;

	/**
	 * Objects whose textures were loaded here; freeTextures releases only these.
	 */
	public ArrayList<AbstractGraphicObject> mPreloadedGraficObjects;

	private GL10 mGL;

	public GraphicContent(AssetManager asset){
		mAssetManager = asset;

		mGraficObjects = new ArrayList<AbstractGraphicObject>();
		DevTools.malloc("AbstractRendereringEngine - ArrayList<AbstractGraficObject> - mGraficObjects");

		mNewGraficObjects = new ArrayList<AbstractGraphicObject>();
		DevTools.malloc("AbstractRendereringEngine - ArrayList<AbstractGraficObject> - mNewGraficObjects");

		mPreloadedGraficObjects = new ArrayList<AbstractGraphicObject>();
		DevTools.malloc("AbstractRendereringEngine - ArrayList<AbstractGraficObject> - mPreloadedGraficObjects");
	}

	public void setGlContext(GL10 gl) {
		mGL = gl;
	}

	/**
	 * Visualize i.e. use a new instance of a class implementing AbstractGraphicObject.class which 
	 * contains these game objects' graphical and rendering data for being rendered by the rendering engine.
	 * For a CompositionGameObject the graphic objects of all its game objects are used.
	 * Synchronized, as the renderer reads the queue on the GL thread under the same lock.
	 * 
	 * @param gameObject
	 */
	public synchronized void visualize(AbstractGameObject gameObject){

		// A composition adds one graphic object per child, skipping children without one; only one
		// level of children is visited.
		if (gameObject instanceof CompositionGameObject) {

			ArrayList<AbstractGameObject> objects = ((CompositionGameObject) gameObject).getGameObjects();
			
			if (objects != null) {

				for (int i = 0; i < objects.size(); i++) {

					AbstractGameObject obj = objects.get(i);
					AbstractGraphicObject gob = obj.getGraphicObject();

					if (gob != null) {
						// Queued only, not rendered yet; the same object visualized twice is added
						// twice.
						mNewGraficObjects.add(gob);
					}
				}
			}
		} else {

			AbstractGraphicObject gob = gameObject.getGraphicObject();

			if (gob != null) {
				mNewGraficObjects.add(gob);
			}
		}
	}

	protected abstract ArrayList<AbstractGraphicObject> preloadGraphicObjects();

	/**
	 * Loads the textures of the given graphic object and keeps it as preloaded.
	 * 
	 * @param graficObject
	 */
	public void preloadGraphicObject(AbstractGraphicObject graficObject) {
		// 	preload the image data
		graficObject.preLoadTextures(mAssetManager, mGL);
		// Added even if some of its textures failed to load, since preLoadTextures only logs those
		// errors.
		mPreloadedGraficObjects.add(graficObject);
	}

	/**
	 * Synchronized and guarded by the flag so textures are generated once; setGlContext must be
	 * called first, as every preload uses mGL.
	 */
	public synchronized void initTextures(){
		if(!initialized){
			ArrayList<AbstractGraphicObject> objects = preloadGraphicObjects();
			// An empty preload list is treated as an error, so at least one object must be
			// supplied.
			if (objects == null || objects.size() == 0) throw new NullPointerException("No Textures loaded");
			
			for(int i=0; i<objects.size(); i++){
				AbstractGraphicObject ob = objects.get(i);
				preloadGraphicObject(ob);
			}
			
			// Set only after all loads succeed, so a throw midway lets the next call retry from
			// the start and load earlier objects again.
			initialized = true;
		}
	}

	public AssetManager getAssetManager(){
		return mAssetManager;
	}

	/**
	 * Needs the same GL context as loading; initialized stays true, so initTextures will not
	 * reload after this.
	 */
	public void freeTextures(){
		for(int i=0; i<mPreloadedGraficObjects.size(); i++){
			AbstractGraphicObject gob = mPreloadedGraficObjects.get(i);
			gob.freeTextures();
		}
	}
}
