package com.welvimex.duckball.ai_system;

import com.welvimex.duckball.game_system.Ball;
import com.welvimex.duckball.game_system.Player;
import com.welvimex.duckball.game_system.VolleyGameSystem;
import com.welvimex.gamedev.framework.ai_system.AbstractAISystem;
import com.welvimex.gamedev.framework.game_system.AbstractGameSystem;

import java.util.Random;

/**
 * Implements easy computer AI for VolleyBall
 */
public class VolleyAISystem extends AbstractAISystem{
	boolean initialized = false;

	private float movePosition = -1;
	
	float receivingHitLine = 390.41498f;
	float shootHitLine = 606.102f;
	float currentHitLine = receivingHitLine;

	private Ball ball;
    private Player player1, player2;
	private Player aiPlayer, enemy, dummy;
	private VolleyGameSystem mGame;
	private boolean playRightPlayer;
	private int[] lastBallHitCount;
	
	private int currServeCounter = 0;
	private long currServeCounterLast = 0;
	private int maxServeCounter = 2000; // 2 seconds		
	
	private boolean RECEIVING = false;
	private boolean RECEIVED = false;
	private boolean PLAY_AGGRESSIVE_BALL = false;
	private boolean PLAY_EASY_BALL = false;
	private boolean SERVING = false;
	private boolean SERVED_BALL = false;
	private boolean WAIT_FOR_OPPONENT_HIT = false;
	private boolean WAIT_FOR_AI_HIT = false;
	private boolean MOVING = false;
	private boolean POSITION_CALCULATED = false;
	private boolean JUMPING = false;
	private int aiEasyBallHitSum = -1;
	
	// Randomn Stuff
	Random random = new Random();
	
	/*
	 *  < Easy Ball Stuff > 
	 */
	private Ball easyBall = new Ball(-1);
	private final float easyHitLine = 543f;
	Ball receivingTmpBall = new Ball(-1, "receivingTmpBall");
	private Ball calculateEasyHitPosition_Ball = new Ball(-1, "calculateEasyHitPosition_Ball");
    
	// General Ball Impact Calculation	 
	private Ball calculateBallimpact_Ball = new Ball(-1);
	private int calculateBallimpactSimSteps;
	 
	 
	 // Estimate Easy Ball Bounce Stuff
	private Ball estimateEasyHit_Ball = new Ball(-1, "estimateEasyHit_Ball");
	private float estimateEasyHit_Ball_mPosX = -1f;
	
	/**
	 * Constructor
	 * 
	 * @param gameSystem the game whose second player the AI controls
	 */
	public VolleyAISystem(VolleyGameSystem gameSystem){
		super(gameSystem);
        mGame = gameSystem;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.welvimex.gamedev.framework.ai_system.AbstractAISystem#executeAiStep()
	 */
	@Override
	public void executeAiStep() {
		// wait until gameSystem is initialized
		if(!initialized){
			if(mGame == null || mGame.getBall() == null || mGame.players == null
												|| mGame.players[0] == null
												|| mGame.players[1] == null		
			) return;
		
			ball = mGame.getBall();
			player1 = mGame.players[0];
			player2 = mGame.players[1];	
			
			// One slot per ball player, so hit counts are compared per player rather than summed.
			lastBallHitCount = new int[ball.players.length];
			
	        /*
	         *  AISYSTEM always controls player 2
	         */
	        if(mGame.mMatchMode == VolleyGameSystem.ONE_PLAYER_MODE){
	        	// AI controls player 2
	        	aiPlayer = player2;
	        	enemy = player1;
	        }else{
	        	// AI controls player 2
	        	aiPlayer = player2;
	        	enemy = player1;
	        }
	        playRightPlayer = true;
	        
	        // Dummy Player for Simulation
	        dummy = new Player(-1, true);
	        
			resetAi();
			initialized = true;
		}
		
		checkForOpponentHit();
		changeState();
	}

	// ########################################################
	// Checks if the oppenent was playing the ball
	private void checkForOpponentHit(){
		if(playerHasHitBall(ball, enemy)){
			enterReceivingState();
		}
	}
	
	private boolean playerHasHitBall(Ball ball, Player player){
		boolean res = false;
		
		int hitCount = 0;
		int i;
		for(i=0;i<ball.players.length;i++){
			if(player == ball.players[i]){
				hitCount = ball.players[i].ballHits;
				break;
			}
		}
		// If the player is not among the ball's players, i ends equal to the array length and this
		// index throws.
		if(hitCount > lastBallHitCount[i]) res = true;
   		// Storing the count here means each new hit is reported once; a second call in the same
   		// step returns false.
   		lastBallHitCount[i] = hitCount;
		
   		return res;
	}
	
	/**
	 * Every player's stored count is refreshed, because the loop stops at the first player found
	 * to have hit.
	 */
	private boolean ballWasHit(Ball ball){
		for(int i=0;i<ball.players.length;i++){
			if(playerHasHitBall(ball, ball.players[i])) return true; 
		}
		return false;
	}
	
	private void ballWasHitReset(){
		for(int i=0;i<lastBallHitCount.length;i++){
			lastBallHitCount[i] = ball.players[i].ballHits;
		}
	}
	
	// # END Checks if the oppenent was playing the ball
	// ########################################################	
	
	
	/**
	 * Advances the AI state machine by one step.
	 */	
	private int changeState(){
		
		int result = -1;
			
		// The receive position is calculated only once; POSITION_CALCULATED keeps this branch from
		// running again each step.
		if(RECEIVING && !WAIT_FOR_OPPONENT_HIT && SERVED_BALL
									&& !POSITION_CALCULATED && !SERVING){

			calculateReceivePosition();
			
			// Subtracting the idle head offset puts the head over the impact point, which moves
			// the right player's target 45.466 to the right of it.
			if(playRightPlayer) movePosition = movePosition - Player.DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X;
			else movePosition = movePosition - Player.DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X; 			
			return result;
		}else if(RECEIVING && MOVING && POSITION_CALCULATED
									&& !SERVING){		
			if(executeMovement(aiPlayer, movePosition) == true){
				MOVING = false;
				WAIT_FOR_AI_HIT = true;
				return result;
			}else{
                // The player has not arrived; this branch goes on only if the AI already touched
                // the ball on the way.
                if(ball.lastHit != aiPlayer) return result;
                
                // AI played ball on the way to the calculated position
				MOVING = false;
				WAIT_FOR_AI_HIT = true;			
			}
		}if(WAIT_FOR_AI_HIT && RECEIVING && !RECEIVED
											&& !SERVING){
            if(ball.lastHit == aiPlayer){
				WAIT_FOR_AI_HIT = false;
				RECEIVING = false;
				RECEIVED = true;
              
				// get randomnValue for easy vs. hard playing
				boolean randomHit = getRandomnValue(20f);
				
				if(randomHit == true){
					// PLAY EASY BALL
					PLAY_EASY_BALL = true;
					PLAY_AGGRESSIVE_BALL = false;
					POSITION_CALCULATED = false; 
				}else{
					// PLAY EASY BALL
					PLAY_EASY_BALL = true;
					PLAY_AGGRESSIVE_BALL = false;						
					POSITION_CALCULATED = false;
				}
              
            }
        }else if(SERVING && MOVING && POSITION_CALCULATED
                              && !PLAY_EASY_BALL && !PLAY_AGGRESSIVE_BALL){
            if(executeMovement(aiPlayer, movePosition) == true){				
				MOVING = false;
				WAIT_FOR_AI_HIT = true;
				JUMPING = true;	
				
				PLAY_EASY_BALL = false;
				PLAY_AGGRESSIVE_BALL = false;
            }
        }else if(!PLAY_AGGRESSIVE_BALL && !PLAY_EASY_BALL && !MOVING
        		&& WAIT_FOR_AI_HIT && JUMPING && SERVING && POSITION_CALCULATED){
        	// AI IS SERVING - WAIT FOR MAX TIME
            if(currServeCounter >= maxServeCounter){
            	currServeCounter = 0;
            	currServeCounterLast = 0;
            	JUMPING = false;
            	
        		estimateEasyHit_Ball_mPosX = -1f;
                
            	aiPlayer.startJump();
            }else{
    			// The first step only takes a timestamp, so the serve delay is measured from the
    			// second step onward.
    			if(currServeCounterLast <= 0){
    				currServeCounterLast = System.currentTimeMillis();
    				result = 0;
    			}else{
    				long newTime = System.currentTimeMillis();
    				// Elapsed wall-clock milliseconds are added up until maxServeCounter (2000) is
    				// reached, then the AI jumps.
    				currServeCounter += (int) (newTime - currServeCounterLast);
    				currServeCounterLast = newTime;
    			}
            }
        }else if(!PLAY_AGGRESSIVE_BALL && !PLAY_EASY_BALL && !MOVING
				&& WAIT_FOR_AI_HIT && !JUMPING && SERVING && POSITION_CALCULATED){
			// AI IS SERVING - WAIT UNTIL THE SERVE REACHED THE OPPONENT SIDE

			if(aiEasyBallHitSum < 0){
				aiEasyBallHitSum = aiPlayer.ballHits;
			}else{
				if(aiPlayer.ballHits > aiEasyBallHitSum){
					aiPlayer.stopJump();
					if(ballOnOpponentSide(aiPlayer, ball)){
						resetAi();
						SERVING = false;
						WAIT_FOR_OPPONENT_HIT = true;
						WAIT_FOR_AI_HIT = false;
					}
				}
			}
		}else if(!PLAY_AGGRESSIVE_BALL && PLAY_EASY_BALL
				&& !MOVING && !WAIT_FOR_AI_HIT && !JUMPING
				&& !SERVING){
			playBallEasy();				
		}else if(!PLAY_AGGRESSIVE_BALL && PLAY_EASY_BALL
				&& MOVING && !WAIT_FOR_AI_HIT && !JUMPING
				&& !SERVING){
	        boolean arrived = executeMovement(aiPlayer, movePosition);
	        if(arrived){
				MOVING = false;
				JUMPING = true;
				WAIT_FOR_AI_HIT = true;
			}            
		}else if(!PLAY_AGGRESSIVE_BALL && PLAY_EASY_BALL
				&& !MOVING && WAIT_FOR_AI_HIT && JUMPING && !SERVING){
			// The jump starts only while the ball is falling at or below height 623 and is not
			// within 2 of the estimated x position. While estimateEasyHit_Ball_mPosX is -1, almost
			// any x passes.
			if((ball.mPositionX <= estimateEasyHit_Ball_mPosX - 2f 
					|| ball.mPositionX >= estimateEasyHit_Ball_mPosX + 2f)
					&& ball.mPositionY <= 623f
					&& ball.mVelocityY < 0){
				JUMPING = false;
        		estimateEasyHit_Ball_mPosX = -1f;				
				aiPlayer.startJump();
			}
		}else if(!PLAY_AGGRESSIVE_BALL && PLAY_EASY_BALL
				&& !MOVING && WAIT_FOR_AI_HIT && !JUMPING
				&& !SERVING){
			if(aiEasyBallHitSum < 0){
				aiEasyBallHitSum = aiPlayer.ballHits;
			}else{
				if(aiPlayer.ballHits > aiEasyBallHitSum){
					aiPlayer.stopJump();
					if(ballOnOpponentSide(aiPlayer, ball)){
						PLAY_EASY_BALL = false;
						resetAi();
						SERVING = false;
						WAIT_FOR_OPPONENT_HIT = true;
						WAIT_FOR_AI_HIT = false;
					}
				}
			}
		}else if(WAIT_FOR_OPPONENT_HIT && !SERVING){
		
			if(ballWasHit(ball)){
				if(SERVED_BALL == false){
					SERVED_BALL = true;
				}
				WAIT_FOR_OPPONENT_HIT = false;
			}
		}else if(!SERVING){
			// get AI after opponent hit
			RECEIVING = true;
		}else if(SERVING && !POSITION_CALCULATED 
				 && !MOVING){
			// For a serve the right player lines up 150 to the right of the hovering ball, after
			// the same head offset.
			if(playRightPlayer) movePosition = ball.mPositionX + Player.DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X + 150;
			else movePosition = ball.mPositionX + Player.DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X - 150; 
			
			MOVING = true;
			POSITION_CALCULATED = true;
		}else if(ball.isHovering){
			// x = 635 works as the net line: a hovering ball on the AI's half means the AI serves.
			if(ball.mPositionX < 635f && !playRightPlayer){
			  SERVING = true;
			  RECEIVING = false;
			}else if(ball.mPositionX > 635f && playRightPlayer){
              SERVING = true;
              RECEIVING = false;
  			}else{
  				enterReceivingState();
  			}	
			aiPlayer.stopJump();
		}else{
			// SERVED_BALL is set just before the test, so the test below can never be true.
			SERVED_BALL = true;
			
			if(SERVED_BALL == false && !SERVING){
				RECEIVING = true;				
			}
			result = 0;
		}	
		return result;
	}
	

	
	private void resetAi(){
		// AI STATS
		POSITION_CALCULATED = false;
		RECEIVING = false;
		RECEIVED = false;
		PLAY_AGGRESSIVE_BALL = false;
		PLAY_EASY_BALL = false;	
		SERVED_BALL = false;
		MOVING = false;
		JUMPING = false;
        movePosition = -1;
		aiEasyBallHitSum  = -1;
		
		// The serving side again follows the ball's x relative to 635 when the state is reset.
		if((ball.mPositionX < 635f && !playRightPlayer)
							||  ball.mPositionX > 635f && playRightPlayer){
			SERVING = true;
			WAIT_FOR_OPPONENT_HIT = false;	
			WAIT_FOR_AI_HIT = true;
		}else{
			SERVING = false;
			WAIT_FOR_OPPONENT_HIT = true;
			WAIT_FOR_AI_HIT = false;
		}
    	aiPlayer.stopJump();
    	aiPlayer.stopMove();
    	

		// The hit counts are synced last, so hits made before the reset are not seen as new hits.
		ballWasHitReset();
	}
	
	// ############################
	// # PLAY AGGRESSIVEE BALL
	private void playBallAggressive(){
	}
	// # PLAY AGGRESSIVEE BALL
	// ############################
	
	
	// ############################
	// # PLAY EASY BALL
	private void playBallEasy(){
		
		if(POSITION_CALCULATED == true){
			// This is one third of 640. Targets more than a third beyond the centre get a 20
			// offset, otherwise 5.
			final float part = 213.33333f;
			// Storing the target before shifting it keeps the unshifted x for the jump-timing
			// test.
			estimateEasyHit_Ball_mPosX = movePosition;
			if(playRightPlayer){
				if(movePosition >= (640f + part)){
					movePosition = movePosition - Player.DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X + 20f;
					MOVING = true;
				}else{
					movePosition = movePosition - Player.DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X + 5f;
					MOVING = true;
				}
			}else{
				if(movePosition <= (640f - part)){
					movePosition = movePosition - Player.DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X + -20;
					MOVING = true;
				}else{
					movePosition = movePosition - Player.DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X + -5;
					MOVING = true;
				}
			}
		}else{
			Ball ba = calculateEasyHitPosition();
			
			if(ba == null){
				// This copies the live ball into easyBall. copyBall writes into its argument, as
				// the other calls show.
				ball.copyBall(easyBall);

				if(playRightPlayer) movePosition = 960f;
				else movePosition = 320f;
				
			}else{
				ba.copyBall(easyBall);
				movePosition = ba.mPositionX;
			}
		}
	}
	// # PLAY EASY BALL
	// ############################	
	
	
	// ############################
	// # CALCULATE RECEIVE POSITION 
	private void calculateReceivePosition(){
		// copy ball for updates
		ball.copyBall(receivingTmpBall);		
		// With zero vertical velocity no impact can be simulated, so calculateBallimpact returns
		// null and movePosition is left unchanged.
		if(receivingTmpBall.mVelocityY == 0){
			// oponent is playing ball at the table, no way for
			// hit position estimation, wait for new state after
			// hit
			WAIT_FOR_OPPONENT_HIT = true;
		}
		Ball impact = calculateBallimpact(receivingTmpBall, receivingHitLine);
		if(impact != null){
			movePosition = impact.mPositionX;
			// A negative impact x, including the -1 reset value, means there is no usable target.
			if(movePosition < 0){
				WAIT_FOR_OPPONENT_HIT = true;
				return;
			}
		}
					
		// An impact on the opponent's half of 635 is not chased; the AI waits for the next hit.
		if((movePosition < 635f && playRightPlayer) 
										|| (movePosition > 635f && !playRightPlayer)){
			// AI would have to go over the middle of field to get
			// the ball -  it's not on our side going to land
			WAIT_FOR_OPPONENT_HIT = true;
		}else{
			MOVING = true;
            POSITION_CALCULATED = true;			
		}		
	}
	// # CALCULATE RECEIVE POSITION
	// ############################


	// ############################
	// # CALCULATE EASY HIT POSITION
	private Ball calculateEasyHitPosition(){
		// Reset before copying so no earlier simulation state is left in the scratch ball.
		calculateEasyHitPosition_Ball.restartRound();
		this.ball.copyBall(calculateEasyHitPosition_Ball);
		Ball b = calculateBallimpact(calculateEasyHitPosition_Ball, easyHitLine);
		
		if(b != null){
			b.copyBall(calculateEasyHitPosition_Ball);
			
			float pos = calculateEasyHitPosition_Ball.mPositionX;
			// An impact on the opponent's side cancels the easy ball and returns null to the
			// caller.
			if((pos <= 635f && playRightPlayer) 
							|| (pos >= 635f && !playRightPlayer)){
				
				PLAY_EASY_BALL = false;
				MOVING = false;
				WAIT_FOR_OPPONENT_HIT = false;	
				
				return null;
			}else{
				if(playRightPlayer) calculateEasyHitPosition_Ball.mPositionX = calculateEasyHitPosition_Ball.mPositionX - Player.DUCK_LEFT_IDLE_UPPER_SPHERE_ORIGIN_X;
				else calculateEasyHitPosition_Ball.mPositionX =  calculateEasyHitPosition_Ball.mPositionX - Player.DUCK_RIGHT_IDLE_UPPER_SPHERE_ORIGIN_X;
				
				POSITION_CALCULATED = true;
			}
			
			return calculateEasyHitPosition_Ball;
		}
			
        return null;
	}
	// # CALCULATE EASY HIT POSITION 
	// ############################
	
	
	// ############################
	// # CALCULATE BALL IMPACT
	private Ball calculateBallimpact(Ball ball, float impactLine){
		// restart impact ball
		calculateBallimpact_Ball.restartRound();
		
		// Velocity zero check
		if(ball.mVelocityY == 0) return null;

		// copy ball for updates
		ball.copyBall(calculateBallimpact_Ball);
		
		// simulate until the falling ball crosses the impact line
		boolean ballCrossedLine = false;
		calculateBallimpactSimSteps = 0;
		while(!ballCrossedLine) {
			// The simulation runs in fixed 0.001 steps. The loop ends only once the ball is
			// falling at or below the line, so a ball that never gets there keeps this loop
			// running.
			calculateBallimpact_Ball.update(AbstractGameSystem.overallTime, 0.001);
			if(calculateBallimpact_Ball.mVelocityY < 0 && calculateBallimpact_Ball.mPositionY <= impactLine){
				ballCrossedLine = true;
			}
			// This step count is reused by estimateEasyHit to simulate the same stretch of time.
			calculateBallimpactSimSteps++;
		}
        return calculateBallimpact_Ball;	
	}
	// # CALCULATE BALL IMPACT
	// ############################
	
	
	private boolean executeMovement(Player player, float pos){
        float displ = 4;
        
		boolean arrived = false;						        						
        // Arrival means being within 4 of the target, or the target lies past a field edge or on
        // the other half, where the player stops instead of chasing it.
        if((player.mPositionX >= (pos - displ)
        				&& player.mPositionX <= (pos + displ))
        				|| pos <= 0.5340004f 
        				|| pos >= 1232.736f
        				|| (pos >= 587.736f && !playRightPlayer)
        				|| (pos <= 645.534f && playRightPlayer)) {
        	
        	player.stopMove();
        	arrived = true;
        }else{
        	if(player.mPositionX < pos) player.startMoveRight();
            else if(player.mPositionX > pos) player.startMoveLeft();
        }
        
        return arrived;
	}
	
	private void enterReceivingState(){
		resetAi();

		// These flags are set after resetAi because it would otherwise overwrite them from the
		// ball position.
		WAIT_FOR_OPPONENT_HIT = false;
		WAIT_FOR_AI_HIT = true;
		RECEIVING = true;
		SERVED_BALL = true;	
	}

	// ############################
	// # HEAVY Computation
	private boolean estimateEasyHit(float playerPosition, int ballSimSteps){
		
		boolean result = false;
		estimateEasyHit_Ball.restartRound();
		ball.copyBall(estimateEasyHit_Ball);
		
		dummy.stopJump();
		dummy.stopMove();
		
		// Copy Ai Player State 
		dummy.mPositionX = aiPlayer.mPositionX;
		dummy.mPositionY = aiPlayer.mPositionY;
		dummy.mVelocityX = aiPlayer.mVelocityX;
		dummy.mVelocityY = aiPlayer.mVelocityY;
		dummy.lookingToTheRight = aiPlayer.lookingToTheRight;

		// Simulate Position till the ball crossed the impact line
		for(int i=0;i<calculateBallimpactSimSteps;i++){
			executeMovement(dummy, playerPosition);
			estimateEasyHit_Ball.update(AbstractGameSystem.overallTime, 0.001);
			dummy.update(AbstractGameSystem.overallTime, 0.001);
			// Break At Wall
			if(dummy.runningAgainstWall == true) break;
		}
		
		// Save PosX
		estimateEasyHit_Ball_mPosX = estimateEasyHit_Ball.mPositionX;
		
		// Set Virtual Ball State
		if(playRightPlayer){
			// Only the dummy is left as a player in the simulated ball, so only it can touch the
			// ball.
			estimateEasyHit_Ball.players[0] = null;
			estimateEasyHit_Ball.players[1] = dummy;			
		}else{
			estimateEasyHit_Ball.players[0] = dummy;
			estimateEasyHit_Ball.players[1] = null;
		}
		
		estimateEasyHit_Ball.bottomHit = false;
		dummy.ballHits = 0;
		
		// SET JUMP FOR VIRTULA PLAYER
		dummy.startJump();
		boolean jumping = true;
		
		// Simulate Jump and watch for ballOnOpponentsSide
		int initHits = dummy.ballHits;
		while(!ballOnOpponentSide(dummy, estimateEasyHit_Ball)){
			estimateEasyHit_Ball.update(AbstractGameSystem.overallTime, 0.001);
			dummy.update(AbstractGameSystem.overallTime, 0.001);
			
			// COMPARE BALL HITS AFTER JUMP HEIGHT BY DUMMY TO AI
			if(dummy.ballHits > initHits 
						&& jumping){
				dummy.stopJump();
				jumping = false;
			}
			
			// CHECK DUMMY BALLHITS - GIVE UP AFTER 3 OR MORE HITS
			// BREAK IF BALL BOTTOM HIT
			if(dummy.ballHits >= (initHits + 3)
								|| estimateEasyHit_Ball.bottomHit == true){
				return result;
			}
		}	
		
		result = true;
		return result;
	}
	
	
	
	// ############################
	// # get randomnValue
	private boolean getRandomnValue(float probability){
		// Values are clamped to 0..100. nextInt(100) gives 0..99, so 20 gives a 20% chance.
		if(probability > 100f) probability = 100f;
		if(probability <0f) probability = 0f;
		
		int retVal = random.nextInt(100);
		
		if(retVal < probability) return true;
			else return false;
	}	
	// # HEAVY Computation
	// ############################	
	
	
	private boolean ballOnOpponentSide(Player player, Ball ball){		
		// The whole ball, its radius included, must be past the net edges (635 for the right
		// player, 645 for the left).
		if(((ball.mPositionX + Ball.BALL_RADIUS <= 635f) && player.rightPlayer) 
				||((ball.mPositionX - Ball.BALL_RADIUS >=  645f) && !player.rightPlayer)){
			
			return true;
		}
		return false;
	}	
}
