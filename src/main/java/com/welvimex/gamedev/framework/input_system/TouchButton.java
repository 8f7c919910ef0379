/*
 * Game object for a rectangular on-screen button that turns touches into commands.
 * handleTouchInput tests up to two touch points against the rectangle. On each change between
 * touched and untouched, it fills its command with the press state and position and adds it to the
 * command buffer. setInputCommand and setInputCommandBuffer must be called before any touch
 * arrives. Every constructor rejects non-positive sizes and negative positions.
 */
package com.welvimex.gamedev.framework.input_system;

import com.welvimex.gamedev.framework.game_system.AbstractGameObject;

public abstract class TouchButton extends AbstractGameObject {
	
	private TouchInputCommand mInputCommand;
	public final String mButtonName;
	public int mWidth;
	public int mHeight;
	protected boolean isTouched =false;
	protected InputCommandBuffer mInputCmdBuffer;
	
	
	public TouchButton(int aWidth, int aHeight, float aPositionX, float aPositionY) {
		// -1 is passed as the ID, so the game system assigns one when the button is added.
		super(-1);
		mButtonName = null;
		mWidth = aWidth;
		mHeight = aHeight;
		mPositionX = aPositionX;
		mPositionY = aPositionY;
		checkButtonParameters();
	}
	
	public TouchButton(int aWidth, int aHeight, float aPositionX,
			float aPositionY,String[] aTextPath) {
		super(aTextPath);
		mButtonName = null;
		mWidth = aWidth;
		mHeight = aHeight;
		mPositionX = aPositionX;
		mPositionY = aPositionY;
		checkButtonParameters();
	}
	
	public TouchButton(int aID,int aWidth, int aHeight, float aPositionX, float aPositionY) {
		super(aID);
		mButtonName = null;
		mWidth = aWidth;
		mHeight = aHeight;
		mPositionX = aPositionX;
		mPositionY = aPositionY;
		checkButtonParameters();
	}
	
	public TouchButton(String aButtonName){
		super(-1);
		mButtonName = aButtonName;
		mWidth = 1;
		mHeight = 1;
		mPositionX = 0;
		mPositionY = 0;
		checkButtonParameters();
	}
	
	private void checkButtonParameters() {
		if(mWidth<=0 || mHeight <=0 
				|| mPositionX < 0 || mPositionY < 0)
		{
			throw new IllegalArgumentException(
			"wrong button parameters: "+mWidth+", "+mHeight+", "+mPositionX+", "+mPositionY
			+" of button: "+this);
		}
	}

	public void setInputCommand(TouchInputCommand aInputCommand) {
		mInputCommand = aInputCommand;
	}
	

	public void setInputCommandBuffer(InputCommandBuffer cmdBuffer) {
		mInputCmdBuffer = cmdBuffer;
	}
	
	/* pos1 and pos2 must be in the range of the screen width and height */
	
	public void handleTouchInput(int x1, int y1, int x2, int y2) {
		// Bounds are inclusive, e.g. a 100 by 50 button at (10, 20) accepts x from 10 to 110 and y
		// from 20 to 70. The first point is tested first, so if both points lie inside, the first
		// point's coordinates are sent.
		if(x1 >= mPositionX && x1 <= (mPositionX+mWidth) && y1 >= mPositionY &&
				y1 <= (mPositionY + mHeight)){
			// Only the change to touched produces a command; holding the button adds nothing more.
			if(!isTouched){
				isTouched =true;
				adjustCommandParameters(x1,y1,true);
				mInputCmdBuffer.add(mInputCommand);
			}	
		}else
		if(x2 >= mPositionX && x2 <= (mPositionX+mWidth) && y2 >= mPositionY &&
				y2 <= (mPositionY + mHeight)){
			if(!isTouched){
				isTouched =true;
				adjustCommandParameters(x2,y2,true); 
				mInputCmdBuffer.add(mInputCommand);
			}	
		}else
		if(isTouched){
			isTouched=false;
			adjustCommandParameters(-1,-1, false);
			mInputCmdBuffer.add(mInputCommand);
		}
	}
	
	private void adjustCommandParameters(int aPosX,
			int aPosY, boolean aIsPressed) {
		mInputCommand.isPressed = aIsPressed;
		mInputCommand.touchPosition[0]=aPosX;
		mInputCommand.touchPosition[1]=aPosY;
	}

	protected void adjustPosition(float aXPos, float aYPos) {
		mPositionX=aXPos;
		mPositionY=aYPos;
	}
}
