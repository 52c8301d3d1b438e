/*
 * Draws the fight's bottom panel and top overlay, and runs the round clock and the count that
 * follows a knockdown or a hit. The constructor attaches itself to both boxers and resets the
 * round state. It then loads the panel and gong sprites as layers 0 and 1 and fills in the bar
 * widths and name labels. Each frame, drawHud ticks the clock from wall time while
 * game.countdownActive is set. On a tick it may end the round, advance the count, set referee
 * flags, or switch game.phase to the result.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class MatchHud extends LayerManager
{
	private Sprite panelSprite;
	private BoxingCanvas game;
	/**
	 * Widths in pixels of the three bars on each side; drawBars reads them and resetBars sets all
	 * six to 60.
	 */
	public int redBarRight;
	public int blueBarRight;
	public int greenBarRight;
	public int redBarLeft;
	public int blueBarLeft;
	public int greenBarLeft;
	private Sprite gongSprite;
	private Sprite auxSprite;
	public String leftLabel;
	public String rightLabel;
	public String roundLabel = "1";     //round number text
	public boolean closeContact = false; //set once the count has started
	public int warningCount = 0;        //referee count
	public boolean timing = false;
	public boolean warningActive = false;
	public long lastTickMillis;     //time of the last clock tick
	public long nowMillis;
	public int minute;      //time (minute) variable;
	public int second;      //time (second) variable;

	public MatchHud(BoxingCanvas boxingcanvas)
	{
		game = boxingcanvas;
		game.playerBoxer.status = this;
		game.cpuBoxer.gauge = this;
		// resetRound writes game.referee.disqualified and refreshLabels reads both boxers' names,
		// so the canvas must already hold the referee and both boxers when this runs.
		resetRound();
		addLayers();
		resetBars();
		refreshLabels();
	}

	public void resetBars()
	{
		redBarRight = 60;
		blueBarRight = 60;
		greenBarRight = 60;
		redBarLeft = 60;
		blueBarLeft = 60;
		greenBarLeft = 60;
	}

	public void refreshLabels()
	{   //rebuild the name labels
		rightLabel = game.playerBoxer.ownerTag;
		leftLabel = (new StringBuffer()).append(game.cpuBoxer.firstName).append(" ").append(game.cpuBoxer.lastName).toString();
	}

	public void resetRound()
	{
		minute = 1;     //setting initial values
		second = 0;
		// Rounds 1 and 2 get their own label; any other roundCount, including 0 or anything above
		// 3, shows "3".
		if(game.roundCount == 1)
			roundLabel = "1";
		else
		if(game.roundCount == 2)
			roundLabel = "2";
		else
			roundLabel = "3";
		warningCount = 0;
		// Clearing this keeps the DISQUALIFIED banner and a disqualification result from carrying
		// into the next round.
		game.referee.disqualified = false;
		warningActive = false;
	}

	public void addLayers()
	{
		try
		{
			Sprite panelSprite = new Sprite(Image.createImage("/bear/panel.png"));
			Sprite gongSprite = new Sprite(Image.createImage("/bear/gong.png"));
			panelSprite.setPosition(0, 179);
			gongSprite.setPosition(1, 1);
			gongSprite.setVisible(false);
			append(panelSprite);
			append(gongSprite);
		}
		catch(IOException ioexception)
		{
		}
	}

	public void setGongVisible(int value)
	{   //gong visibility setter (hidden = 0, any other value shows it)
		// Index 1 is the gong because addLayers appends the panel first and the gong second.
		if(value == 0)
			getLayerAt(1).setVisible(false);
		else
			getLayerAt(1).setVisible(true);
	}

	public void drawBars(Graphics graphics)
	{
		graphics.setColor(180, 0, 0);
		graphics.fillRect(15, 197, redBarLeft, 3);
		graphics.setColor(0, 0, 190);
		graphics.fillRect(15, 204, blueBarLeft, 3);
		graphics.setColor(0, 160, 0);
		graphics.fillRect(15, 211, greenBarLeft, 3);
		graphics.setColor(180, 0, 0);
		graphics.fillRect(101, 197, redBarRight, 3);
		graphics.setColor(0, 0, 190);
		graphics.fillRect(101, 204, blueBarRight, 3);
		graphics.setColor(0, 160, 0);
		graphics.fillRect(101, 211, greenBarRight, 3);
	}

	public void drawHud(Graphics graphics)
	{
		graphics.setFont(game.smallFont);
		graphics.setColor(255, 0, 0);
		// Anchor 33 is BOTTOM|HCENTER, so each name is centred on its x with its bottom at y 194.
		graphics.drawString(leftLabel, 44, 194, 33);
		graphics.setColor(0, 0, 255);
		graphics.drawString(rightLabel, 132, 194, 33);
		if(game.countdownActive)
		{
			nowMillis = System.currentTimeMillis();
			// Each tick restarts the interval from the current draw time, so time past one second
			// is dropped and the clock advances only as often as drawHud is called.
			if(nowMillis - lastTickMillis >= 1000L)     //if 1 second has passed, or greater
			{
				second--;               //wall-clock tick
				// The check follows the decrement: from 0:01 the next tick gives 0:00 and ends the
				// round; from 1:00 it gives second -1, which the wrap below turns into 0:59.
				if(minute == 0 & second == 0)
				{
					game.phaseStart = System.currentTimeMillis();
					game.countdownActive = false;
					timing = false;
					game.phase = BoxingCanvas.PHASE_ROUND_END;
				}
				lastTickMillis = nowMillis;
				if(second < 0)                       // second is less than zero!
				{
					second = 59;                     // set a new second value.
					minute--;                       // Minute value is reduced by one.
				}
				if(timing)
				{
					// The down case is tested before the hit case, and a downed cpu boxer makes
					// playerWon true.
					if(game.cpuBoxer.stance == game.stanceDown | game.playerBoxer.stance == game.stanceDown)
					{
						if(game.cpuBoxer.stance == game.stanceDown)
							game.referee.playerWon = true;
						else
							game.referee.playerWon = false;
						if(!closeContact)
						{
							// & binds tighter than |, so either boxer must be in the state and
							// past frame 2100000; only after that does the count rise, once per
							// tick.
							if(game.cpuBoxer.stance == game.stanceDown & game.cpuBoxer.frame > 2100000 | game.playerBoxer.stance == game.stanceDown & game.playerBoxer.frame > 2100000)
								closeContact = true;
						} else
						{
							warningCount++;
						}
						// warningActive follows game.gap on every tick, and a disqualification
						// needs both this flag and a high enough count.
						if(game.gap < 130)
							warningActive = true;
						else
							warningActive = false;
						// On disqualification the winner becomes the boxer who is down: the player
						// wins when the player is the one down.
						if(warningCount >= 8 & warningActive)
						{
							game.referee.disqualified = true;
							if(game.playerBoxer.stance == game.stanceDown)
								game.referee.playerWon = true;
							else
								game.referee.playerWon = false;
						}
						// At 11 the count ends the fight: the counters clear, stats accumulate and
						// the phase switches to the result.
						if(warningCount == 11)
						{
							timing = false;
							warningCount = 0;
							closeContact = false;
							game.stats.accumulateStats();
							game.introDone = true;
							game.phase = BoxingCanvas.PHASE_RESULT;
							game.updatePhase();
						}
					} else
					if(game.cpuBoxer.stance == game.stanceHit | game.playerBoxer.stance == game.stanceHit)
					{
						if(!closeContact)
						{
							if(game.cpuBoxer.stance == game.stanceHit & game.cpuBoxer.frame > 2100000 | game.playerBoxer.stance == game.stanceHit & game.playerBoxer.frame > 2100000)
								closeContact = true;
						} else
						{
							warningCount++;
						}
						if(game.gap < 130)
							warningActive = true;
						else
							warningActive = false;
						if(warningCount >= 7 & warningActive)
							game.referee.disqualified = true;
						// At 9 the count clears, timing stops and both boxers return to idle. The
						// fight ends on disqualification or at three knockdowns for either side;
						// otherwise only the pause is lifted.
						if(warningCount == 9)
						{
							// The winner is read before the stances are reset below.
							if(game.referee.disqualified)
							{
								if(game.playerBoxer.stance == game.stanceHit)
									game.referee.playerWon = true;
								else
									game.referee.playerWon = false;
							}
							game.paused = false;
							timing = false;
							closeContact = false;
							warningCount = 0;
							game.playerBoxer.stance = game.stanceIdle;
							game.cpuBoxer.stance = game.stanceIdle;
							game.cpuBoxer.inactive = false;
							if(game.referee.disqualified)
							{
								game.introDone = true;
								game.stats.accumulateStats();
								game.phase = BoxingCanvas.PHASE_RESULT;
								game.updatePhase();
								// Returning here skips the knockdown checks, so they cannot
								// replace a disqualification result.
								return;
							}
							// The cpu side is tested on knockdowns and the player side on
							// knockdownCount; the cpu check runs first.
							if(game.cpuBoxer.knockdowns >= 3)
							{
								game.referee.playerWon = true;
								game.introDone = true;
								game.stats.accumulateStats();
								game.phase = BoxingCanvas.PHASE_RESULT;
								game.updatePhase();
							} else
							if(game.playerBoxer.knockdownCount >= 3)
							{
								game.referee.playerWon = false;
								game.introDone = true;
								game.stats.accumulateStats();
								game.phase = BoxingCanvas.PHASE_RESULT;
								game.updatePhase();
							}
						}
					}
				}
			}
			graphics.setFont(game.boldFont);
			graphics.setColor(255, 255, 255);
			// Seconds below 10 get a leading zero, e.g. minute 0 and second 7 draw 0:07; anchor 36
			// is BOTTOM|LEFT.
			if(second < 10)
				graphics.drawString((new StringBuffer()).append(minute).append(":0").append(second).toString(), 1, 12, 36);
			else
				graphics.drawString((new StringBuffer()).append(minute).append(":").append(second).toString(), 1, 12, 36);
			if(warningCount > 0)
			{
				graphics.setColor(255, 255, 255);
				graphics.fillRect(149, 1, 26, 22);
				graphics.setColor(0);
				graphics.fillRect(150, 2, 24, 20);
				graphics.setFont(game.bigFont);
				graphics.setColor(255, 0, 0);
				graphics.drawString((new StringBuffer()).append("").append(warningCount).append("").toString(), 163, 23, 33);
			}
			// The warning and disqualified banners use the same rectangle, and the warning is
			// hidden once disqualified, so only one text shows.
			if(warningActive & !game.referee.disqualified)
			{
				graphics.setColor(255, 255, 255);
				graphics.fillRect(20, 156, 136, 15);
				graphics.setColor(0);
				graphics.fillRect(21, 157, 134, 13);
				graphics.setFont(game.boldFont);
				graphics.setColor(255, 0, 0);
				graphics.drawString("WARNING - BACK AWAY!", 88, 171, 33);
			}
			if(game.referee.disqualified)
			{
				graphics.setColor(255, 255, 255);
				graphics.fillRect(20, 156, 136, 15);
				graphics.setColor(0);
				graphics.fillRect(21, 157, 134, 13);
				graphics.setFont(game.boldFont);
				graphics.setColor(255, 0, 0);
				graphics.drawString("DISQUALIFIED!", 88, 171, 33);
			}
		}
		// The round label is drawn every frame, whether or not the clock is running.
		graphics.setFont(game.boldFont);
		graphics.setColor(255, 255, 255);
		graphics.drawString(roundLabel, 88, 216, 33);
	}
}
