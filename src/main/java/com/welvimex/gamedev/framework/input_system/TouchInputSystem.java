/*
 * Maps raw screen touches into the game's default coordinates and hands them to every button of
 * the set collection. The scale and default size must be given through setTouchScreenParameters
 * first.
 */
package com.welvimex.gamedev.framework.input_system;

import java.util.ArrayList;

public class TouchInputSystem{

	protected float mScaleWidth;
	protected float mScaleHeight;
	protected float mDisplacementX;
	protected float mDisplacementY;
	protected float mDefaultWidth;
	protected float mDefaultHeight;
	private TouchButtonCollection mTouchButtonCollection;
	

	public void setTouchButtonCollection(TouchButtonCollection tbc){
		mTouchButtonCollection = tbc;
	}
	
	public void setTouchScreenParameters(float sWidth, float sHeight, float displX, float displY,float defaultWidth, float defaultHeight){
		mScaleWidth = sWidth;
		mScaleHeight = sHeight;
		mDisplacementX = displX;
		mDisplacementY = displY;
		mDefaultWidth =defaultWidth;
		mDefaultHeight=defaultHeight;
	}

	public void handleTouchInput(int x1, int y1, int x2, int y2) {
		// map screen coordinates to default coordinates, y axis flipped
		int touchX1 = x1, touchY1 = y1;
		int touchX2 = x2, touchY2 = y2;

		
		// Negative coordinates skip mapping and pass through unchanged. For example, with scale
		// 2.0, no displacement and a default height of 540, a touch at (400, 100) maps to (200,
		// 490), since y is flipped to point up.
		if(x1>=0)touchX1 = (int)((x1/mScaleWidth)+mDisplacementX);
		if(y1>=0){touchY1 = (int)((y1/mScaleHeight)+mDisplacementY);
		touchY1 = (int)( mDefaultHeight- touchY1);}
		if(x2>=0)touchX2 = (int)((x2/mScaleWidth)+mDisplacementX);
		if(y2>=0){touchY2 = (int)((y2/mScaleHeight)+mDisplacementY);
		touchY2 = (int)( mDefaultHeight- touchY2);}
	
		
		/*
		 * send user input to buttons
		 */
		if(mTouchButtonCollection != null){
			ArrayList<TouchButton> buttons = mTouchButtonCollection.getTouchButtons();
			for (int i=0; i<buttons.size(); i++){
				TouchButton ob = buttons.get(i);
				ob.handleTouchInput(touchX1,touchY1,touchX2,touchY2);
			}
		}
		
	}
}
