/*
 * Double-buffered queue of input commands backed by per-type object pools. add copies a command
 * into a pooled instance and appends it to the write buffer. readBuffer returns last round's
 * pooled commands to their pools, swaps the buffers and hands the filled one to the reader. init
 * must run before add or readBuffer, because it builds the buffers and pools, and both of those
 * methods synchronize on the buffer.
 */
package com.welvimex.gamedev.framework.input_system;

import java.util.ArrayList;
import java.util.LinkedList;

public class InputCommandBuffer{
	
	private ArrayList<InputCommand> readBuffer;
	private ArrayList<InputCommand> writeBuffer;
	private ArrayList<LinkedList<InputCommand>> commandPools;
	private ArrayList<InputCommand> poolTypes;
	
	
	/*
	 *  EACH POOL HOLDS TWICE THE MAX SIZE, NUMBER MUST BE CHECKED	
	 *  SO THAT NO POOL IS EMPTY --> RISING EXCEPTION
	 */
	private final int DEFAULT_MAX_SIZE = 50;
	public final int maxSize;
	
	public InputCommandBuffer(){
		maxSize = DEFAULT_MAX_SIZE;
	}
	
	public InputCommandBuffer(int aBufferMaxZise) {
		maxSize = aBufferMaxZise;
	}
	
	private void initBuffers(int aMaxSize){	
		writeBuffer = new ArrayList<InputCommand>(maxSize);
		readBuffer = new ArrayList<InputCommand>(maxSize);
	}
	
	/**
	 * Keeps one prototype per concrete class, ignoring duplicates, and fills each pool with
	 * maxSize*2 fresh commands made by that prototype's newCommand.
	 */
	public void init(ArrayList<InputCommand> aCommandTypes){
		initBuffers(maxSize);
		poolTypes = new ArrayList<InputCommand>();
		for(int i=0; i< aCommandTypes.size(); i++){
			InputCommand cmd = aCommandTypes.get(i);
			boolean exists = false;
			for(int j=0; j< poolTypes.size(); j++){
				if(poolTypes.get(j).getClass().equals(cmd.getClass())){
					exists= true;
				}
			}
			if(!exists) poolTypes.add(cmd);
		}
		commandPools = new ArrayList<LinkedList<InputCommand>>(poolTypes.size());
		for(int i=0; i< poolTypes.size(); i++){
			InputCommand type = poolTypes.get(i);
			LinkedList<InputCommand> pool = new LinkedList<InputCommand>();
			for(int j=0; j< maxSize*2; j++){
				pool.add(type.newCommand());
			}
			commandPools.add(pool);
		}
			
	}
	
	/**
	 * switch read and write buffer
	 */
	public synchronized ArrayList<InputCommand> readBuffer(){
		int index;
		for(int i = 0; i < readBuffer.size(); i++){
			InputCommand cmd = readBuffer.get(i);
			
			index=-1;
			for(int j=0; j< poolTypes.size(); j++){
				InputCommand tmpCommand = poolTypes.get(j);
				if(cmd.getClass().isInstance(tmpCommand)){
					index = j;
					break;
				}
			}
			
			// Recycled commands go back to the end of their pool, where add takes them from, so
			// the same instances are reused round after round.
			LinkedList<InputCommand> pool = commandPools.get(index);
			cmd.executed = false;
			pool.addLast(cmd);
		}
		
		ArrayList<InputCommand> tmpBuffer = writeBuffer;
		writeBuffer = readBuffer;
		readBuffer = tmpBuffer;
		// Clearing after the swap empties the buffer that the next add calls will fill.
		writeBuffer.clear();
		
		return readBuffer;
	}
	
	/**
	 * add a command to the write buffer
	 * @param inputCommand - the command to be executed
	 */
	public synchronized void add(InputCommand inputCommand) {	
		int index=-1;
		for(int i=0; i<poolTypes.size();i++){
			InputCommand tmpCommand = poolTypes.get(i);
			if(inputCommand.getClass().equals(tmpCommand.getClass())){
				index=i;
				break;
			}
		}
		if(index > -1){
			LinkedList<InputCommand> pool = commandPools.get(index);
			InputCommand cmd = pool.removeLast();
			inputCommand.copyParameters(cmd);
			writeBuffer.add(cmd);
		}
	}

}
