import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Texture;

/**
 * Runs the end-of-fight sequence as four phases in a fixed order: intro, finish, win, fade. Only
 * one phase flag is true at a time, and each update call advances the current phase by one frame.
 */
public class Referee
{
	private BoxingCanvas game;
	public boolean playerWon = false;        //selects which side is announced as the winner
	public boolean disqualified = false;        //logic variable to denote disqualification
	public int round = 0;                       //final round number (for text)
	public int minute = 0;                        //time states
	public String seconds;
	public int spotIndex;                       //current overlay spot
	public Figure figure;			 			//referee figure itself
	public ActionTable actionTable;				//action table (referee's actions)
	public FigureLayout layout; 				//unused
	public Figure secondFigure;					//unused
	public int frameCount;						//animation frame count (total # of frames)
	public int frameTick = 0;					//animation current frame
	public int posture;							//current action index in the action table
	public boolean introPhase;					//intro camera phase running flag
	public boolean finishPhase;					//camera zoom-in phase flag
	public boolean winPhase;					//win camera phase running flag
	public boolean fadePhase;					//fade out phase flag
	public boolean postureSet;					//posture already set flag
	public boolean winPosed;					//already posed the winner (bool holder)
	public boolean loserPosed;					//already set the final poses
	public int introTimer;						//timers for phases
	public int finishTimer;
	public int bowsLeft;
	public int fadeTimer;
	public int blackoutFrames;
	public int introCameraX;					//"magic numbers" for camera zooms
	public int introCameraY;
	public int introCameraZoom;
	public int introCameraTilt;
	public int finishCameraZoom;
	public int fadeCameraZoom;
	public int playerCameraOffset;				//camera x target for the fade phase
	public int idle = 0;							//action indices in the action table
	public int introPose = 1;
	public int introHold = 2;
	public int winPose = 3;
	public int winHold = 4;
	public int losePose = 5;
	public int loseHold = 6;
	public int loseEndPose = 7;
	public int fadePose = 8;

	public Referee(BoxingCanvas boxingcanvas)
	{
		game = boxingcanvas;
		//loading the figure and its actions
		try
		{
			figure = loadFigure("/bear/referee.mbac");
		}
		catch(Exception exception)
		{
		}
		try
		{
			actionTable = loadActionTable("/bear/referee.mtra");
		}
		catch(Exception exception1)
		{
		}
		//applying the texture to the referee figure
		figure.setTexture(game.arenaTexture);
		//setting the idle posture
		setPosture(idle);
		frameCount = actionTable.getNumFrames(idle);
		//"magic number" camera constants are here
		introCameraX = 0;
		introCameraY = 115;
		introCameraZoom = 220;
		introCameraTilt = 70;
		finishCameraZoom = 260;
		fadeCameraZoom = 230;
		spotIndex = 0;

		// playerCameraOffset is derived from playerWon inside reset. reset must run again after
		// playerWon changes, or the fade camera heads to the wrong side.
		reset();
	}

	public void reset()
	{
		introPhase = true;
		finishPhase = false;
		winPhase = false;
		fadePhase = false;
		postureSet = false;
		winPosed = false;
		loserPosed = false;
		introTimer = 70;				//setup Timers
		finishTimer = 60;
		bowsLeft = 6;
		fadeTimer = 20;
		blackoutFrames = 60;
		game.camera.cameraX = 0;			//reset camera to the starting position
		game.camera.cameraY = 200;
		game.camera.cameraZ = 360;
		game.camera.targetY = 280;
		game.playerBoxer.posX = 70;		//basic Boxer's position (canvas-target coords) and angle values
		game.playerBoxer.posZ = 0;
		game.playerBoxer.yawAngle = 0;
		game.cpuBoxer.posX = -70;
		game.cpuBoxer.posZ = 0;
		game.cpuBoxer.angle = 128;
		if(playerWon)
			playerCameraOffset = 70;
		else
			playerCameraOffset = -70;
		game.playerBoxer.mode = game.posX;		//reset both boxers' move state
		game.cpuBoxer.moveType = game.posX;
	}

	public void update()
	{
		if(introPhase)
		{
			introTimer--;
			// Checked before the fly-in below divides by introTimer, so that division never sees
			// zero. The snap also removes the error left by integer division.
			if(introTimer == 0)
			{
				//snap the camera to its final intro position
				game.camera.cameraX = introCameraX;
				game.camera.cameraY = introCameraY;
				game.camera.cameraZ = introCameraZoom;
				game.camera.targetY = introCameraTilt;
				introPhase = false;
				finishPhase = true;
				return;
			}
			// True on the first update after reset, because reset sets introTimer to 70.
			if(introTimer == 69)
			{
				if(game.soundOn)
					game.sounds.playFanfare(100);
				game.playerBoxer.queueAction(game.ANIM_IDLE, game.posX);		//reset both boxers to the starting poses
				game.playerBoxer.startAction();
				game.cpuBoxer.startAction(game.ANIM_IDLE, game.posX);
			}
			//smooth and accelerating camera fly-in
			game.camera.cameraX += (introCameraX - game.camera.cameraX) / introTimer;
			game.camera.cameraY += (introCameraY - game.camera.cameraY) / introTimer;
			game.camera.cameraZ += (introCameraZoom - game.camera.cameraZ) / introTimer;
			game.camera.targetY += (introCameraTilt - game.camera.targetY) / introTimer;
			//return Fists to the guard
			game.playerBoxer.pendingAction = game.ANIM_IDLE;
			game.cpuBoxer.startAction(game.ANIM_IDLE, game.posX);
		}
		else if(finishPhase)
		{
			finishTimer--;
			// Same guard as the intro: the zoom below divides by finishTimer, so the zero case
			// must return first.
			if(finishTimer == 0)
			{
				game.camera.cameraZ = finishCameraZoom;		//zoom camera in for a close-up on the referee
				finishPhase = false;
				winPhase = true;
				return;
			}
			//smooth camera zoom
			game.camera.cameraZ += (finishCameraZoom - game.camera.cameraZ) / finishTimer;
			if(!postureSet)
			{
				setPosture(introPose);
				postureSet = true;
			}
			//keep both boxers in their end-of-fight actions
			if(game.playerBoxer.animId == 28)
			{
				game.playerBoxer.pendingAction = 28;
				game.playerBoxer.startAction();
			}
			if(game.cpuBoxer.animId == 33)
			{
				game.cpuBoxer.pendingAction = 33;
				game.cpuBoxer.setPending(33, game.posX);
				game.cpuBoxer.startAction(33, game.posX);
			}
		}
		else if(winPhase)
		{
			if(!winPosed)		//pose the winner once
			{
				if(playerWon)
				{
					setPosture(winPose);
					game.playerBoxer.pendingAction = 29;
					game.playerBoxer.startAction();
					game.playerBoxer.pendingAction = 30;
					game.cpuBoxer.setPending(33, game.posX);
				}
				else
				{
					setPosture(loseHold);
					game.cpuBoxer.startAction(34, game.posX);
					game.cpuBoxer.setPending(35, game.posX);
					game.playerBoxer.pendingAction = 28;
				}
				winPosed = true;
				if(game.soundOn)
					game.sounds.playCrowd(30);
			}
			if(posture == winPose | posture == loseHold)
			{
				if(playerWon)
					game.cpuBoxer.setPending(33, game.posX);	//continue posing the loser
				else
					game.playerBoxer.pendingAction = 28;
			}
			if(posture == winHold | posture == loseEndPose)
			{
				game.sounds.setCrowdVolume(game.sounds.getCrowdVolume() + 5);	//raise the crowd volume

				if(playerWon)
				{
					game.playerBoxer.pendingAction = 30;
					game.cpuBoxer.setPending(33, game.posX);
				}
				else
				{
					game.cpuBoxer.setPending(35, game.posX);
					game.playerBoxer.pendingAction = 28;
				}
				// Counts only frames spent in winHold or loseEndPose. The win phase ends after six
				// such frames, having raised the crowd volume by 30 in total.
				bowsLeft--;
				if(bowsLeft == 0)
				{
					winPhase = false;
					fadePhase = true;
				}
			}
		}
		else if(fadePhase)
		{
			// Raised by 5 per frame until it reaches at least 90.
			if(game.sounds.getCrowdVolume() < 90)
				game.sounds.setCrowdVolume(game.sounds.getCrowdVolume() + 5);	//raise the crowd volume

			if(fadeTimer > 0)				//screen goes black once the timers run out
				fadeTimer--;
			if(fadeTimer == 0)
			{
				// Pinned at 1 so the camera divisions below never divide by zero. From here on
				// every frame lowers blackoutFrames, 60 frames in all.
				fadeTimer = 1;
				blackoutFrames--;
				// Covers the screen for the last five blackout frames, 4 down to 0.
				if(blackoutFrames < 5)
				{
					game.graphics.setColor(0);
					game.graphics.fillRect(0, 0, game.getWidth(), game.getHeight());
				}
				if(blackoutFrames == 0)
				{
					game.playerBoxer.queueAction(game.ANIM_IDLE, game.posX);
					game.playerBoxer.startAction();
					game.cpuBoxer.startAction(game.ANIM_IDLE, game.posX);
					game.roundEnded = false;
					game.sounds.stopCrowd();			//stop the crowd cheers
					if(game.playerBoxer.ownerTag == "PLAYER")
					{
						if(game.soundOn)
							game.sounds.playIntro(90);
						game.menuActive = true;
					}
					else
					{
						game.selector.recordFightResult();
						// The nested test is true only when the player's rank is 0 after recordFightResult.
						if(game.soundOn)
							if(game.selector.currentRank + 1 == 1)
								game.sounds.playChampions(90);
							else
								game.sounds.playIntro(90);
						game.selectorActive = true;
					}
				}
				// With fadeTimer at 1, the step below adds nothing to the zoom and moves cameraX
				// the full remaining distance to playerCameraOffset.
				game.camera.cameraZ = fadeCameraZoom;
				cycleSpot();
			}
			game.camera.cameraZ += (fadeCameraZoom - game.camera.cameraZ) / fadeTimer;
			game.camera.cameraX += (playerCameraOffset - game.camera.cameraX) / fadeTimer;
			if(!loserPosed)
			{
				if(playerWon)
				{
					setPosture(losePose);
					game.playerBoxer.pendingAction = 31;
					game.playerBoxer.startAction();
					game.playerBoxer.pendingAction = 37;
					game.cpuBoxer.startAction(game.ANIM_IDLE, game.posX);
					game.cpuBoxer.setPending(game.ANIM_IDLE, game.posX);
				}
				else
				{
					setPosture(fadePose);
					game.cpuBoxer.startAction(36, game.posX);
					game.cpuBoxer.setPending(37, game.posX);
					game.playerBoxer.pendingAction = game.ANIM_IDLE;
				}
				loserPosed = true;
			}
			if(playerWon)
			{
				game.playerBoxer.pendingAction = 37;
				game.cpuBoxer.setPending(game.ANIM_IDLE, game.posX);
			}
			else
			{
				game.cpuBoxer.setPending(37, game.posX);
				game.playerBoxer.pendingAction = game.ANIM_IDLE;
			}
		}
		// Advances by fpsOffset rather than by 1, so animation speed follows that value. Reaching
		// frameCount chains to the next action.
		frameTick += game.fpsOffset;
		if(frameTick >= frameCount)
			advancePosture();
		figure.setPosture(actionTable, posture, frameTick);
	}

	/**
	 * Chains a finished action: introPose to introHold, winPose to winHold, loseHold to
	 * loseEndPose, and losePose or fadePose to idle. Any other posture replays from frame 0, so
	 * the hold actions loop.
	 */
	public void advancePosture()
	{
		frameTick = 0;
		if(posture == introPose)
		{
			posture = introHold;
			game.playerBoxer.pendingAction = 27;
			game.playerBoxer.startAction();
			game.playerBoxer.pendingAction = 28;
			game.cpuBoxer.startAction(32, game.posX);
			game.cpuBoxer.setPending(33, game.posX);
		}
		else
		if(posture == winPose)
			posture = winHold;
		else
		if(posture == loseHold)
			posture = loseEndPose;
		else
		if(posture == losePose | posture == fadePose)
			posture = idle;
		frameCount = actionTable.getNumFrames(posture);
	}

	/**
	 * Restarts at frame 0 and reloads the frame count, so the old action's length is not applied
	 * to the new one.
	 */
	public void setPosture(int i)
	{
		frameTick = 0;
		posture = i;
		frameCount = actionTable.getNumFrames(posture);
	}

	public void drawResult()
	{
		game.graphics.setColor(0);
		// Black strip from y 190 to 220 behind the result text. Anchor 33 is BOTTOM | HCENTER, so
		// x 88 centres each line.
		game.graphics.fillRect(0, 190, game.getWidth(), 31);
		game.graphics.setColor(255, 255, 255);
		// Text windows, with & binding tighter than |. The title shows for introTimer 74 to 41.
		// The result shows for introTimer below 35 or finishTimer above 20. The winner's name
		// shows in the win phase, or in the fade while blackoutFrames is above 40. Intro frames 40
		// to 35 show only the strip.
		if(introPhase & introTimer < 75 & introTimer > 40)
		{
			game.graphics.setFont(game.titleFont);
			game.graphics.drawString("LADIES AND GENTLEMEN!", 88, 214, 33);
		}
		else
		if(introPhase & introTimer < 35 | finishPhase & finishTimer > 20)
		{
			game.graphics.setFont(game.boldFont);
			if(game.introDone)				//fight ended before the final bell
			{
				if(!disqualified)					//KO or TKO
				{
					// TKO once either boxer has three or more knockdowns, KO otherwise.
					if(game.playerBoxer.knockdownCount < 3 & game.cpuBoxer.knockdowns < 3)
						game.graphics.drawString("THE WINNER BY KO", 88, 206, 33);
					else
						game.graphics.drawString("THE WINNER BY TKO", 88, 206, 33);
					// seconds is appended as stored, so the caller must supply any leading zero.
					game.graphics.drawString((new StringBuffer()).append("AT ").append(minute).append(":").append(seconds).append(" IN THE ").append(round).append(" ROUND ").toString(), 88, 218, 33);
				}
				else	//disqualification
				{
					game.graphics.drawString("THE WINNER BY", 88, 206, 33);
					game.graphics.drawString("DISQUALIFICATION IS", 88, 218, 33);
				}
			} else					//fight went the distance
            {
                game.graphics.drawString("THE WINNER BY", 88, 206, 33);
                game.graphics.drawString("UNANIMOUS DECISION IS", 88, 218, 33);
            }
		} else
		if(winPhase | fadePhase & blackoutFrames > 40)    //announce the winner's name
		{
			game.graphics.setFont(game.bigFont);
			// When playerWon is set, the winner is rightLabel, taken from playerBoxer.ownerTag;
			// otherwise it is leftLabel.
			if(playerWon)
				game.graphics.drawString((new StringBuffer()).append(game.hud.rightLabel).append("!").toString(), 88, 216, 33);
			else
				game.graphics.drawString((new StringBuffer()).append(game.hud.leftLabel).append("!").toString(), 88, 216, 33);
		}
	}

	/**
	 * Steps spotIndex through 1 to 7 and wraps to 1, so 0 occurs only before the first call. Each
	 * side has its own table of overlay positions. This is called every blackout frame, so the
	 * overlay moves every frame.
	 */
	public void cycleSpot()
	{
		spotIndex++;
		if(spotIndex == 8)
			spotIndex = 1;
		if(playerWon)
			switch(spotIndex)
			{
			case 1:
				game.overlay.startFlash(50, 75);
                break;
			case 2:
                game.overlay.startFlash(121, 96);
                break;
			case 3:
				game.overlay.startFlash(154, 50);
                break;
			case 4:
				game.overlay.startFlash(57, 105);
                break;
			case 5:
				game.overlay.startFlash(113, 62);
                break;
			case 6:
				game.overlay.startFlash(30, 50);
                break;
			case 7:
				game.overlay.startFlash(130, 75);
                break;
			}
		else
			switch(spotIndex)
			{
			case 1:
                game.overlay.startFlash(110, 75);
                break;
			case 2:
                game.overlay.startFlash(45, 96);
                break;
			case 3:
                game.overlay.startFlash(28, 47);
                break;
			case 4:
                game.overlay.startFlash(109, 105);
                break;
			case 5:
                game.overlay.startFlash(50, 62);
                break;
			case 6:
                game.overlay.startFlash(132, 50);
                break;
			case 7:
                game.overlay.startFlash(46, 75);
                break;
			}
	}

	public Figure loadFigure(String s)
							throws Exception
	{
		return new Figure(s);
	}

	private Texture loadTexture(String s, boolean flag)
								throws Exception
	{
		return new Texture(s, flag);
	}

	private ActionTable loadActionTable(String s)
								throws Exception
	{
		return new ActionTable(s);
	}
}
