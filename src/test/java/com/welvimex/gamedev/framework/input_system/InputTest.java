/*
 * Drives a VolleyKey wired to an InputCommandBuffer and checks, through readBuffer, which commands
 * arrive and with what state. It also checks that the buffer hands back its own pooled copies
 * rather than the objects passed to add.
 */
package com.welvimex.gamedev.framework.input_system;

import static org.junit.Assert.*;

import com.welvimex.duckball.input_system.JumpCommand;
import com.welvimex.duckball.input_system.MoveLeftCommand;
import com.welvimex.duckball.input_system.MoveRightCommand;
import com.welvimex.duckball.input_system.VolleyKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Touch buttons queue commands on a change of state; the command buffer pools them by type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputTest
{
	@Test
	public void buttonQueuesOnePressWhileAnyPointerIsOnItAndOneReleaseWhenNoneIs()
	{
		InputCommandBuffer buffer = new InputCommandBuffer();
		// init receives one instance of each command type the buffer will pool; the second test
		// shows that a type left out is dropped.
		buffer.init(new ArrayList<InputCommand>(Arrays.asList(new MoveLeftCommand((short) 0))));
		TouchButton key = new VolleyKey(200, 200, 5, 10, new String[] { "keys/arrow-key-left.png", "keys/arrow-key-left-colored.png" });
		key.setInputCommandBuffer(buffer);
		key.setInputCommand(new MoveLeftCommand((short) 0));

		key.handleTouchInput(5, 10, -1, -1); // the corner counts
		// Later moves while the key is already held queue nothing, so the read below sees exactly
		// one press.
		key.handleTouchInput(100, 100, -1, -1);
		key.handleTouchInput(900, 100, 205, 210); // the second pointer holds it
		ArrayList<InputCommand> commands = buffer.readBuffer();
		assertEquals(1, commands.size());
		assertTrue(((TouchInputCommand) commands.get(0)).isPressed);
		// The press carries the first pointer's position, (5, 10).
		assertArrayEquals(new float[] { 5, 10 }, ((TouchInputCommand) commands.get(0)).touchPosition, 0);

		// These two calls queue a single release between them, and it carries the (-1, -1)
		// position.
		key.handleTouchInput(206, 100, 500, 500);
		key.handleTouchInput(-1, -1, -1, -1);
		commands = buffer.readBuffer();
		assertEquals(1, commands.size());
		assertFalse(((TouchInputCommand) commands.get(0)).isPressed);
		assertArrayEquals(new float[] { -1, -1 }, ((TouchInputCommand) commands.get(0)).touchPosition, 0);
		// readBuffer empties the buffer, so an immediate second read is empty.
		assertTrue(buffer.readBuffer().isEmpty());
	}

	@Test
	public void bufferCopiesCommandsIntoPooledOnesAndReturnsThemToTheirTypesPool()
	{
		InputCommandBuffer buffer = new InputCommandBuffer(2); // pools of 4 commands a type
		buffer.init(new ArrayList<InputCommand>(Arrays.asList(new MoveLeftCommand((short) 0), new JumpCommand((short) 0), new MoveLeftCommand((short) 0))));
		JumpCommand jump = new JumpCommand((short) 0);
		MoveLeftCommand left = new MoveLeftCommand((short) 0);
		// Each round reads 2 left commands, so 10 rounds need 20 against a pool of 4; this only
		// passes if read commands return to their pool.
		for (int round = 0; round < 10; round++)
		{
			jump.isPressed = true;
			buffer.add(jump);
			buffer.add(left);
			buffer.add(left);
			buffer.add(new MoveRightCommand((short) 0)); // no pool for it: dropped
			// The command read below is still pressed, so add copied the state at the time of the
			// call.
			jump.isPressed = false;

			ArrayList<InputCommand> commands = buffer.readBuffer();
			assertEquals(3, commands.size());
			assertTrue(commands.get(0) instanceof JumpCommand);
			assertNotSame(jump, commands.get(0));
			assertTrue(((JumpCommand) commands.get(0)).isPressed);
			assertTrue(commands.get(1) instanceof MoveLeftCommand);
			assertNotSame(commands.get(1), commands.get(2));
		}
	}
}
