/*
 * Scripts a short two-boxer sequence on a 4096-unit angle circle. updateTarget measures the
 * bearing from the player to the fixed point (maxStamina, maxStamina) and from the CPU to its
 * negation, plus the shorter turn for each to face it. runAi is called repeatedly afterwards and
 * steps through phases held in boolean flags. First both boxers play action 3. Next both play a
 * turning action (12 or 13 by direction) while their facing rotates by per-call steps up to 750
 * units. Then both hold action 11 and are moved while the rest of the turn plus 10% is applied,
 * until one strays 20 units past its start or they come within 76, when the game switches to
 * PHASE_RESULT.
 */
import com.mascotcapsule.micro3d.v3.Util3D;

public class OpponentAi {
    BoxingCanvas game;
    /**
     * runAi's phase flags: updateTarget sets approaching, then runAi moves to attacking and then
     * retreating, and resetState clears all six; feintSent and counterSent record that a phase's
     * actions were already started.
     */
    public boolean approaching;
    public boolean feintSent;
    public boolean attacking;
    public boolean counterSent;
    public boolean retreating;
    public boolean guarding;
    public int targetX;
    public int targetY;
    public int opponentX;
    public int opponentY;
    public int playerFacing;
    public int opponentFacing;
    /**
     * Util3D.cos values in 4096 fixed point for whole degrees 0 to 90, so they fall from 4096
     * toward 0 as the index grows; angleFromCos searches it backwards.
     */
    public int[] cosTable;
    public int dx;
    public int dy;
    public int distance;
    public int relDx;
    public int relDy;
    public int relDistance;
    public int angleResult;
    public int sinTarget = 0;
    public int cosTarget = 0;
    public int targetSinAngle = 0;
    public int targetCosAngle = 0;
    public int playerAngleDelta = 0;
    public int opponentAngleDelta = 0;
    /**
     * Turn bookkeeping per phase: the max fields cap the turn applied while attacking, the budgets
     * are what retreating applies, and the spent fields add up what has been applied in the
     * current phase.
     */
    public int playerSpent = 0;
    public int playerCounter = 0;
    public int maxPlayerStrike = 0;
    public int playerStrikeBudget = 0;
    public int opponentSpent = 0;
    public int opponentCounter = 0;
    public int maxOpponentStrike = 0;
    public int oppStrikeBudget = 0;
    /**
     * Directions set by wrappedAngleDelta: moveClockwise true makes runAi add to the player's yaw,
     * and moveCounterClockwise true makes it add to the CPU's angle.
     */
    public boolean moveClockwise = false;
    public boolean moveCounterClockwise = false;

    OpponentAi(BoxingCanvas game) {
        this.game = game;
        cosTable = new int[91];

        // one entry per degree, a full turn being 4096 units
        for(int index = 0; index < 91; ++index) {
            // Degrees become units by *1137/100, e.g. index 90 gives 102330/100 = 1023, just under
            // the quarter turn of 1024.
            cosTable[index] = Util3D.cos(index * 1137 / 100);
        }

    }

    public void updateTarget() {
        // Clears the flags and spent counters first, so each call starts a fresh sequence at
        // approaching.
        resetState();
        approaching = true;
        targetX = game.playerBoxer.posX;
        targetY = game.playerBoxer.posZ;
        opponentX = game.cpuBoxer.posX;
        opponentY = game.cpuBoxer.posZ;
        playerFacing = game.playerBoxer.yawAngle;
        opponentFacing = game.cpuBoxer.angle;
        // dx and dy run from the player to (maxStamina, maxStamina); relDx and relDy run from the
        // CPU to (-maxStamina, -maxStamina).
        dx = game.maxStamina - targetX;
        dy = game.maxStamina - targetY;
        distance = Util3D.sqrt(dx * dx + dy * dy);
        relDx = -game.maxStamina - opponentX;
        relDy = -game.maxStamina - opponentY;
        relDistance = Util3D.sqrt(relDx * relDx + relDy * relDy);
        // Each ratio is in 4096 fixed point, e.g. dy 300 over distance 600 gives 2048; a distance
        // of 0 makes the integer division throw, so neither boxer may stand exactly on its point.
        sinTarget = dy * 4096 / distance;
        cosTarget = relDy * 4096 / relDistance;
        targetSinAngle = angleFromCos(sinTarget);
        // angleFromCos gives 0..1024 from the magnitude alone; adding half a turn (2048) puts the
        // CPU's target in 2048..3072.
        targetCosAngle = 2048 + angleFromCos(cosTarget);
        playerAngleDelta = wrappedAngleDelta(playerFacing, targetSinAngle);
        opponentAngleDelta = wrappedAngleDelta(opponentFacing, targetCosAngle);
    }

    public void resetState() {
        approaching = false;
        feintSent = false;
        attacking = false;
        counterSent = false;
        retreating = false;
        guarding = false;
        playerSpent = 0;
        playerCounter = 0;
        opponentSpent = 0;
        opponentCounter = 0;
    }

    /**
     * Inverts the table using only the magnitude, so the result stays within a quarter turn: 0
     * maps to 1024, 4096 maps to 0, and otherwise the first index i from 1 to 89 whose neighbours
     * strictly bracket the value gives i*1137/100. E.g. 2048 is first bracketed at index 60, with
     * neighbours about 2117 and 1992, giving 682. A value that no pair brackets returns 0.
     */
    public int angleFromCos(int value) {
        angleResult = 0;
        if(value < 0) {
            value *= -1;
        }

        if(value != 0 & value != 4096) {
            for(int index = 1; index < 90; ++index) {
                if((cosTable[index - 1] < value & cosTable[index + 1] > value | cosTable[index - 1] > value & cosTable[index + 1] < value)) {
                    angleResult = index * 1137 / 100;
                    break;
                }
            }
        } else if(value == 0) {
            angleResult = 1024;
        } else {
            angleResult = 0;
        }

        return angleResult;
    }

    /**
     * Returns the shorter arc between two angles in 0..4095 and records its direction. A target
     * equal to targetSinAngle is treated as the player's and sets moveClockwise; any other target
     * sets moveCounterClockwise; in both cases true means the angle must grow. E.g. current 100
     * and target 4000: the direct gap of 3900 exceeds the wrap of 196, so 196 is returned with the
     * flag false, turning down through 0.
     */
    public int wrappedAngleDelta(int current, int target) {
        if(target == targetSinAngle) {
            if(target > current) {
                if(target - current < 4096 + current - target) {
                    moveClockwise = true;
                    return target - current;
                } else {
                    moveClockwise = false;
                    return 4096 + current - target;
                }
            } else if(4096 - current + target < current - target) {
                moveClockwise = true;
                return 4096 - current + target;
            } else {
                moveClockwise = false;
                return current - target;
            }
        } else if(target > current) {
            if(target - current < 4096 - target + current) {
                moveCounterClockwise = true;
                return target - current;
            } else {
                moveCounterClockwise = false;
                return 4096 - target + current;
            }
        } else if(current - target < 4096 - current + target) {
            moveCounterClockwise = false;
            return current - target;
        } else {
            moveCounterClockwise = true;
            return 4096 - current + target;
        }
    }

    /**
     * Advances the sequence by one step per call; with all phase flags false, as before
     * updateTarget, it does nothing.
     */
    public void runAi() {

        if(approaching) {
            // Waits on action 3: the first call starts it on both boxers with idle queued after it
            // for the player, later calls do nothing while the player stays in action 3, and once
            // it ends the caps are set and attacking begins.
            if(game.playerBoxer.actionId != 3) {
                if(!feintSent) {
                    feintSent = true;
                    game.playerBoxer.queueAction(3, game.posX);
                    game.playerBoxer.startAction();
                    game.playerBoxer.queueAction(game.ANIM_IDLE, game.posX);
                    game.cpuBoxer.startAction(3, game.posX);
                } else {
                    approaching = false;
                    attacking = true;
                    // Caps each boxer's turn in this phase at 750 units and leaves the rest for
                    // retreating, e.g. a delta of 1000 turns 750 here.
                    if(playerAngleDelta < 750) {
                        maxPlayerStrike = playerAngleDelta;
                    } else {
                        maxPlayerStrike = 750;
                    }

                    if(opponentAngleDelta < 750) {
                        maxOpponentStrike = opponentAngleDelta;
                    } else {
                        maxOpponentStrike = 750;
                    }
                }
            }
        } else if(attacking) {
            // Turning steps run only while both boxers are in action 12 or 13; otherwise the first
            // call starts the turn actions and a later call ends the phase.
            if(game.playerBoxer.actionId != 12 & game.playerBoxer.actionId != 13 | game.cpuBoxer.animId != 12 & game.cpuBoxer.animId != 13) {
                if(!counterSent) {
                    counterSent = true;
                    // Each boxer gets 12 or 13 by its turn direction, with 11 queued to follow.
                    if(moveClockwise) {
                        game.playerBoxer.queueAction(12, game.posX);
                        game.playerBoxer.startAction();
                        game.playerBoxer.queueAction(11, game.posDepth);
                    } else {
                        game.playerBoxer.queueAction(13, game.posX);
                        game.playerBoxer.startAction();
                        game.playerBoxer.queueAction(11, game.posDepth);
                    }

                    if(moveCounterClockwise) {
                        game.cpuBoxer.startAction(12, game.posX);
                        game.cpuBoxer.setPending(11, game.posDepth);
                    } else {
                        game.cpuBoxer.startAction(13, game.posX);
                        game.cpuBoxer.setPending(11, game.posDepth);
                    }
                } else {
                    attacking = false;
                    retreating = true;
                    // Each budget is what remains of the turn plus 10%, e.g. delta 1000 with 750
                    // spent gives 250 + 25 = 275; spent restarts at 0 so it counts against the new
                    // budget.
                    playerStrikeBudget = playerAngleDelta - playerSpent;
                    playerStrikeBudget += playerStrikeBudget * 10 / 100;
                    playerSpent = 0;
                    oppStrikeBudget = opponentAngleDelta - opponentSpent;
                    oppStrikeBudget += oppStrikeBudget * 10 / 100;
                    opponentSpent = 0;
                }
            } else {
                // Each call turns by the cap times fpsOffset over the action's frameCount, e.g.
                // cap 600, fpsOffset 2 and frameCount 12 give 100 per call and reach 600 after six
                // calls; because the check comes before adding, the total can overshoot by up to
                // one step.
                if(moveClockwise) {
                    if(playerSpent < maxPlayerStrike) {
                        game.playerBoxer.yawAngle += maxPlayerStrike * game.fpsOffset / game.playerBoxer.frameCount;
                        playerSpent += maxPlayerStrike * game.fpsOffset / game.playerBoxer.frameCount;
                    }
                } else if(playerSpent < maxPlayerStrike) {
                    game.playerBoxer.yawAngle -= maxPlayerStrike * game.fpsOffset / game.playerBoxer.frameCount;
                    playerSpent += maxPlayerStrike * game.fpsOffset / game.playerBoxer.frameCount;
                }

                if(moveCounterClockwise) {
                    if(opponentSpent < maxOpponentStrike) {
                        game.cpuBoxer.angle += maxOpponentStrike * game.fpsOffset / game.cpuBoxer.frameCount;
                        opponentSpent += maxOpponentStrike * game.fpsOffset / game.cpuBoxer.frameCount;
                    }
                } else if(opponentSpent < maxOpponentStrike) {
                    game.cpuBoxer.angle -= maxOpponentStrike * game.fpsOffset / game.cpuBoxer.frameCount;
                    opponentSpent += maxOpponentStrike * game.fpsOffset / game.cpuBoxer.frameCount;
                }
            }
        } else if(retreating) {
            // Ends the sequence once the player is more than 20 above its start in X or Z, or the
            // CPU more than 20 below its home point in X or Z.
            if(game.playerBoxer.posX > game.playerBoxer.startX + 20 | game.playerBoxer.posZ > game.playerBoxer.startZ + 20 | game.cpuBoxer.posX < game.cpuBoxer.homeX - 20 | game.cpuBoxer.posZ < game.cpuBoxer.homeZ - 20) {
                game.phase = BoxingCanvas.PHASE_RESULT;
                game.updatePhase();
                return;
            }

            if(game.cpuBoxer.animId != 11) {
                game.cpuBoxer.startAction(11, game.posDepth);
            }

            // Reapplied on every call: both stay in action 11 with stunTimer or cooldown at 42 and
            // reach or offset at 3 while each is moved.
            game.playerBoxer.stunTimer = 42;
            game.playerBoxer.reach = 3;
            game.playerBoxer.queueAction(11, game.posDepth);
            game.playerBoxer.moveTowardOpponent();
            game.cpuBoxer.cooldown = 42;
            game.cpuBoxer.offset = 3;
            game.cpuBoxer.setPending(11, game.posDepth);
            game.cpuBoxer.moveCharacter();
            int separation = game.distance(game.playerBoxer.posX, game.playerBoxer.posZ, game.cpuBoxer.posX, game.cpuBoxer.posZ);
            // The sequence also ends once the boxers are closer than 76 units, measured after this
            // call's movement.
            if(separation < 76) {
                game.phase = BoxingCanvas.PHASE_RESULT;
                game.updatePhase();
                return;
            }

            // Same stepping as in attacking, now measured against the retreat budgets.
            if(moveClockwise) {
                if(playerSpent < playerStrikeBudget) {
                    game.playerBoxer.yawAngle += playerStrikeBudget * game.fpsOffset / game.playerBoxer.frameCount;
                    playerSpent += playerStrikeBudget * game.fpsOffset / game.playerBoxer.frameCount;
                }
            } else if(playerSpent < playerStrikeBudget) {
                game.playerBoxer.yawAngle -= playerStrikeBudget * game.fpsOffset / game.playerBoxer.frameCount;
                playerSpent += playerStrikeBudget * game.fpsOffset / game.playerBoxer.frameCount;
            }

            if(moveCounterClockwise) {
                if(opponentSpent < oppStrikeBudget) {
                    game.cpuBoxer.angle += oppStrikeBudget * game.fpsOffset / game.cpuBoxer.frameCount;
                    opponentSpent += oppStrikeBudget * game.fpsOffset / game.cpuBoxer.frameCount;
                }
            } else if(opponentSpent < oppStrikeBudget) {
                game.cpuBoxer.angle -= oppStrikeBudget * game.fpsOffset / game.cpuBoxer.frameCount;
                opponentSpent += oppStrikeBudget * game.fpsOffset / game.cpuBoxer.frameCount;
            }
        }

    }
}
