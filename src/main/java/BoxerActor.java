/*
 * Drives one animated 3D boxer: it loads its model, shadow, motions and textures, and then
 * advances it once per game update. update regenerates health and guard, moves or orbits the
 * figure according to mode, places the body and its shadow in camera space, tests this boxer's
 * hitboxes against the opponent and starts the next action when the current motion ends. An action
 * is chosen in two steps: queueAction stores the next action and mode, and startAction makes them
 * current and then resets both to their defaults. onHit applies incoming damage and queues the
 * reaction, while playEntrance, animate and setupAction drive the figure for the intro and for
 * replay. Much of the state is shared with the game object and the opponent, including distances,
 * pause and restart flags, replay fields and the opponent's own transforms.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

/**
 * Every field is public except game, camera and standHeight, and several of them, such as
 * opponent, status and turnBudget, get their values only from outside this class.
 */
public class BoxerActor {
    private BoxingCanvas game;
    private CameraRig camera;
    public Boxer opponent;
    public MatchHud status;
    public Figure body;
    public Figure shadow;
    public ActionTable actionTable;
    public FigureLayout viewLayout;
    public Texture[] textures;
    public Texture bodyTexture;
    public Texture headTexture;
    public Texture wearTexture;
    public AffineTrans rootTrans;
    public AffineTrans yawTrans;
    public AffineTrans posTrans;
    public AffineTrans viewPosTrans;
    public AffineTrans lookAtTrans;
    public AffineTrans partTrans;
    public AffineTrans partPosTrans;
    public AffineTrans shadowPosTrans;
    public AffineTrans shadowLookAt;
    public AffineTrans shadowTrans;
    public FigureLayout shadowLayout;
    /**
     * Per-update frame advance in the same fixed-point units as frame, recomputed at the start of
     * each update and of playEntrance.
     */
    public int frameStep;
    /**
     * Subtracted from game.fpsOffset in the normal frameStep formula, so a larger baseGuard makes
     * the motion faster. With baseGuard 65 it is 40000 - 26000 = 14000.
     */
    public int timeBudget;
    public String ownerTag = "PLAYER";
    public int actionId;
    public int knockdownCount = 0;
    public int damage = 0;
    public int baseHealth = 65;
    public int baseGuard = 65;
    public int baseTimer = 2200;
    /**
     * Field initializers run in declaration order before the constructor body, so health, guard
     * and timer start at 65, 65 and 2200, and maxHealth and maxGuard then copy 65 and 65.
     */
    public int health = baseHealth;
    public int guard = baseGuard;
    public int timer = baseTimer;
    public int level;
    public int maxHealth = health;
    public int maxGuard = guard;
    /**
     * tickCounter counts 0 to tickPeriod and wraps, so regeneration happens on every fourth update
     * when the period is 3.
     */
    public int tickPeriod;
    public int tickCounter;
    /**
     * Heading in units where 4096 is a full turn, which is the range that the wrap checks keep it
     * in.
     */
    public int yawAngle;
    /**
     * Step budget for moveTowardOpponent: each committed step subtracts reach, and far mode stops
     * moving once it reaches zero or below.
     */
    public int stunTimer;
    public int reach;
    public int turnRate;
    /**
     * Rotation budget for orbitOpponent, which subtracts the same amount that it turns; posZ mode
     * stops orbiting once it is zero or below.
     */
    public int turnBudget;
    public int startX;
    public int startZ;
    public int posX;
    public int posZ;
    public int targetX;
    public int targetZ;
    /**
     * hitboxes is indexed by whole frame in checkHitbox. animHitboxes is only selected here, per
     * action.
     */
    public Vector3D[] hitboxes;
    public Vector3D[] animHitboxes;
    public int frameCount;
    /**
     * Fixed-point playback position within animId, compared against actionTable.getNumFrames and
     * reset to 0 when a new action starts.
     */
    public int frame;
    public int animId;
    /**
     * nextAction is a mode and pendingAction an action id. Both are filled by queueAction and
     * consumed by startAction.
     */
    public int nextAction;
    public int pendingAction;
    public int hitFrame;
    public int lastHit;
    public int hitX;
    public int hitY;
    public int hitZ;
    public int hitDistance;
    public int oppHitX;
    public int oppHitY;
    public int oppHitZ;
    public int stance;
    public int mode;
    public boolean done;
    /**
     * counted and hitRegistered allow at most one landed hit per half of an action, and both are
     * cleared in startAction.
     */
    public boolean hitPending;
    public boolean counted;
    public boolean hitRegistered;
    public int idleTicks;
    private final int standHeight;

    /**
     * game and camera are assigned before initTransforms, because it reads the screen size and
     * camera.upY. The figure is loaded before loadTextures, because that method attaches textures
     * to body and shadow.
     */
    public BoxerActor(BoxingCanvas g) {
        standHeight = 45;
        level = 6;
        tickPeriod = 3;
        tickCounter = tickPeriod;
        yawAngle = 2560;
        startX = 150;
        startZ = 150;
        posX = startX;
        posZ = startZ;
        targetX = 0;
        targetZ = 0;
        frame = 0;
        animId = 0;
        nextAction = 0;
        pendingAction = 0;
        hitFrame = 0;
        lastHit = 0;
        hitX = 0;
        hitY = 0;
        hitZ = 0;
        oppHitX = 0;
        oppHitY = 0;
        oppHitZ = 0;
        hitDistance = 0;
        done = false;
        hitPending = false;
        counted = false;
        hitRegistered = false;
        idleTicks = 0;
        game = g;
        camera = g.camera;
        initTransforms();
        try {
            body = loadFigure("/bear/boxer.mbac");
            shadow = loadFigure("/bear/shadow.mbac");
            actionTable = loadActionTable("/bear/boxer.mtra");
            // Any exception from these loads is ignored by the empty catch, so a figure or table
            // that fails to load remains null.
            frameCount = actionTable.getNumFrames(animId);
        } catch (Exception ex) {}
        loadTextures();
        // Recomputed here because the initializer order fixed baseGuard at 65. resetRound later
        // recomputes it with baseGuard 70, which gives 12000.
        timeBudget = 40000 - baseGuard * 400;
    }

    /**
     * Starts with the stats and mode defaults, then allocates one reusable transform per stage, so
     * that update and animate can rebuild the transforms in place every frame without allocating.
     */
    private void initTransforms() {
        reach = 3;
        stunTimer = 38;
        turnRate = 64;
        actionId = game.ANIM_JAB_LEFT;
        stance = game.stanceIdle;
        mode = game.posX;
        hitboxes = game.hitboxTables.defaultHitboxes;
        animHitboxes = game.hitboxTables.defaultHitboxes;
        rootTrans = new AffineTrans();
        yawTrans = new AffineTrans();
        posTrans = new AffineTrans();
        viewPosTrans = new AffineTrans();
        lookAtTrans = new AffineTrans();
        shadowPosTrans = new AffineTrans();
        shadowLookAt = new AffineTrans();
        shadowTrans = new AffineTrans();
        partTrans = new AffineTrans();
        partPosTrans = new AffineTrans();
        viewLayout = new FigureLayout();
        // Both layouts use near and far planes of 1 and 4096, take the field-of-view argument from
        // camera.upY and center the projection on the screen.
        viewLayout.setPerspective(1, 4096, camera.upY);
        viewLayout.setCenter(game.getWidth() / 2, game.getHeight() / 2);
        shadowLayout = new FigureLayout();
        shadowLayout.setPerspective(1, 4096, camera.upY);
        shadowLayout.setCenter(game.getWidth() / 2, game.getHeight() / 2);
    }

    /**
     * Restores base stats, including a baseGuard of 70, and clears knockdowns. Unlike
     * prepareRound, it also resets the maxHealth and maxGuard ceilings that onHit lowers, and it
     * reloads the textures.
     */
    public void resetRound() {
        ownerTag = "PLAYER";
        damage = 0;
        baseHealth = 65;
        baseGuard = 70;
        health = baseHealth;
        guard = baseGuard;
        timer = 2200;
        level = 6;
        maxHealth = health;
        maxGuard = guard;
        // timeBudget must follow baseGuard: 40000 - 70 * 400 = 12000.
        timeBudget = 40000 - baseGuard * 400;
        knockdownCount = 0;
        loadTextures();
    }

    /**
     * Releases the previous textures before loading new ones, so calling this again for a round
     * does not keep the old images alive.
     */
    public void loadTextures() {
        if (bodyTexture != null) {
            bodyTexture.dispose();
            bodyTexture = null;
        }
        if (headTexture != null) {
            headTexture.dispose();
            headTexture = null;
        }
        if (wearTexture != null) {
            wearTexture.dispose();
            wearTexture = null;
        }
        if (textures != null) {
            textures = null;
        }
        try {
            bodyTexture = loadTexture("/bear/b_body_1.bmp", true);
            headTexture = loadTexture("/bear/b_head_1.bmp", true);
            wearTexture = loadTexture("/bear/b_wear_5.bmp", true);
        } catch (Exception ex) {}
        // Array order matters to Figure.setTexture: body is 0, head is 1 and wear is 2. The shadow
        // uses only the wear image.
        textures = new Texture[3];
        textures[0] = bodyTexture;
        textures[1] = headTexture;
        textures[2] = wearTexture;
        body.setTexture(textures);
        shadow.setTexture(wearTexture);
    }

    /**
     * Returns the boxer to its start spot and idle animation, refilling health and guard only up
     * to the current ceilings, which hits may have lowered. status must already be assigned
     * because the bars are written here.
     */
    public void prepareRound() {
        posX = startX;
        posZ = startZ;
        yawAngle = 2560;
        stance = game.stanceIdle;
        actionId = game.ANIM_IDLE;
        mode = game.posX;
        animId = game.ANIM_IDLE;
        frameCount = actionTable.getNumFrames(animId);
        health = maxHealth;
        guard = maxGuard;
        reach = 3;
        // Bars are 60 units wide at the base value; for example, health 32 of 65 gives 60 * 32 /
        // 65 = 29.
        status.redBarRight = 60 * health / baseHealth;
        status.blueBarRight = 60 * guard / baseGuard;
    }

    /**
     * The order of steps is regeneration, movement by mode, body transform, hit test, frame
     * advance and posture, then shadow and crowd sound. The hit test reads frame before it is
     * advanced, so it checks the posture drawn on the previous update.
     */
    public void update() {
        if (stance == game.stanceHit || stance == game.stanceDown) {
            // Hit and down reactions run at a fixed rate that does not depend on the guard.
            frameStep = game.fpsOffset - 35000;
        } else {
            // Speed scales with the remaining guard: a full guard gives 100/100 of the step, and a
            // guard of 0 gives 65/100.
            frameStep = (game.fpsOffset - timeBudget) * (65 + 35 * guard / baseGuard) / 100;
        }
        // With tickPeriod 3 the counter runs 1, 2, 3, 0, so the regeneration branches below fire
        // on one update in four.
        tickCounter++;
        if (tickCounter > tickPeriod) {
            tickCounter = 0;
        }
        // Each regenerated health point costs timer 6, or 18 while in the hit stance. The green
        // bar is redrawn only while health or guard is below its ceiling.
        if (health < maxHealth) {
            if (tickCounter == 0) {
                health++;
                if (stance == game.stanceHit) {
                    timer -= 18;
                } else {
                    timer -= 6;
                }
            }
            status.redBarRight = 60 * health / baseHealth;
            status.greenBarRight = 60 * timer / baseTimer;
        }
        // Guard regenerates twice as fast as health, 2 per fourth update, but costs no timer.
        if (guard < maxGuard) {
            if (tickCounter == 0) {
                guard += 2;
            }
            status.blueBarRight = 60 * guard / baseGuard;
            status.greenBarRight = 60 * timer / baseTimer;
        }
        // Depth mode moves on every update with no budget check. Far mode moves until stunTimer is
        // used up, and posZ mode orbits until turnBudget is used up. Both budgeted modes then set
        // actionId to the default action id, and the mode itself is not changed.
        if (mode == game.posDepth) {
            moveTowardOpponent();
        } else if (mode == game.rangeFar) {
            if (stunTimer <= 0) {
                actionId = game.ANIM_JAB_LEFT;
            } else {
                moveTowardOpponent();
            }
        } else if (mode == game.posZ) {
            if (turnBudget <= 0) {
                actionId = game.ANIM_JAB_LEFT;
            } else {
                orbitOpponent();
            }
        }
        // Builds the model matrix as Z rotation, then yaw, then X rotation, with the position
        // written straight into the translation column. Applying lookAt afterwards puts the boxer
        // in camera space.
        rootTrans.setIdentity();
        yawTrans.setIdentity();
        posTrans.setIdentity();
        lookAtTrans.setIdentity();
        viewPosTrans.setIdentity();
        rootTrans.rotationX(0);
        yawTrans.rotationY(yawAngle);
        posTrans.rotationZ(0);
        yawTrans.mul(rootTrans);
        posTrans.mul(yawTrans);
        posTrans.m03 = posTrans.m03 + posX;
        posTrans.m23 = posTrans.m23 + posZ;
        lookAtTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        viewPosTrans.mul(lookAtTrans, posTrans);
        viewLayout.setAffineTrans(viewPosTrans);
        // Hits are tested only in near mode, before a hit has registered, within a gap of 120 and
        // while the CPU boxer is standing.
        if ((mode == game.rangeNear & !hitRegistered) && (game.gap <= 120 & !game.cpuBoxer.down)) {
            checkHitbox();
        }
        frame += frameStep;
        // Running past the end of the motion starts the queued action at once; startAction also
        // sets frame back to 0 before the posture is applied.
        if (frame > actionTable.getNumFrames(animId)) {
            startAction();
        }
        body.setPosture(actionTable, animId, frame);
        // The shadow gets only the translation and no yaw, so it follows the boxer around the ring
        // without turning.
        shadowPosTrans.setIdentity();
        shadowLookAt.setIdentity();
        shadowTrans.setIdentity();
        shadowPosTrans.m03 = shadowPosTrans.m03 + posX;
        shadowPosTrans.m23 = shadowPosTrans.m23 + posZ;
        shadowLookAt.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        shadowTrans.multiply(shadowLookAt, shadowPosTrans);
        shadowLayout.setAffineTrans(shadowTrans);
        // The crowd cycle runs only while this boxer is in the hit or down stance. It picks up
        // again from the current sounds.mode and volume each time one of those stances occurs.
        if (game.soundOn && (stance == game.stanceHit | stance == game.stanceDown)) {
            // swell the crowd in, hold it for a while, then fade it back out
            if (game.sounds.getCrowdVolume() == 0) {
                game.sounds.mode = 1;
                idleTicks = 0;
            } else if (game.sounds.getCrowdVolume() == 90) {
                game.sounds.mode = 0;
            }
            // Phase 1 adds 5 per update, so the volume goes from 0 to exactly 90 in 18 updates; the
            // equality tests rely on landing on 0 and 90 exactly. Phase 0 holds until idleTicks
            // passes 40, and phase 2 fades back out 1 per update, taking 90 updates.
            if (game.sounds.mode == 0) {
                idleTicks++;
                if (idleTicks > 40) {
                    game.sounds.mode = 2;
                }
            }
            if (game.sounds.mode == 1) {
                game.sounds.setCrowdVolume(game.sounds.getCrowdVolume() + 5);
            }
            if (game.sounds.mode == 2) {
                game.sounds.setCrowdVolume(game.sounds.getCrowdVolume() - 1);
            }
        }
    }

    /**
     * Computes a target point on the line from the opponent along yawAngle. Util3D.sin and
     * Util3D.cos are scaled by 4096, so dividing by 4096 gives ring units.
     */
    synchronized void moveTowardOpponent() {
        if (actionId == game.ANIM_UPPERCUT_RIGHT) {
            // Closing in by reach: with gap 100, reach 3 and yaw 0, sin is 0 and cos is 4096, so
            // the target is 97 units in front of the opponent on Z.
            targetX = opponent.posX - (game.gap - reach) * Util3D.sin(yawAngle) / 4096;
            targetZ = opponent.posZ - (game.gap - reach) * Util3D.cos(yawAngle) / 4096;
        } else if (actionId == game.ANIM_BODY_LEFT | actionId == game.ANIM_HOOK_RIGHT | actionId == game.ANIM_COMBO_2 | mode == game.rangeFar) {
            // Backing off by reach. Far mode always uses this distance, whatever the action.
            targetX = opponent.posX - (game.gap + reach) * Util3D.sin(yawAngle) / 4096;
            targetZ = opponent.posZ - (game.gap + reach) * Util3D.cos(yawAngle) / 4096;
        } else if (actionId == game.ANIM_BLOCK) {
            // Block moves from this boxer's own position rather than from the opponent's. Any
            // other action reuses the target left over from an earlier call.
            targetX = posX + reach * Util3D.sin(yawAngle) / 4096;
            targetZ = posZ + reach * Util3D.cos(yawAngle) / 4096;
        }
        // An uppercut stops approaching at a gap of 92. Setting stunTimer to 0 ends the movement
        // phase in far mode.
        if (actionId == game.ANIM_UPPERCUT_RIGHT & game.gap <= 92) {
            stunTimer = 0;
            return;
        }
        // Targets at or beyond plus or minus game.maxStamina on either axis are refused and end
        // the movement, so the boxer never leaves that square.
        if (targetX >= game.maxStamina | targetX <= -game.maxStamina) {
            stunTimer = 0;
            return;
        }
        if (targetZ >= game.maxStamina | targetZ <= -game.maxStamina) {
            stunTimer = 0;
            return;
        }
        // After the move, game.updateDistance is called so that game.gap reflects the new
        // position. With stunTimer 38 and reach 3, thirteen steps fit before the budget reaches
        // -1.
        posX = targetX;
        posZ = targetZ;
        game.updateDistance();
        stunTimer -= reach;
    }

    /**
     * Circles the opponent at the current gap. The angle step is turnRate * frameStep /
     * frameCount, so frameCount must be nonzero; a larger frameStep or a shorter animation turns
     * faster.
     */
    synchronized void orbitOpponent() {
        // Two action pairs turn in opposite directions, and any other action leaves the heading
        // unchanged. Both branches wrap the result back into 0 to 4096.
        if (actionId == game.ANIM_BODY_RIGHT | actionId == game.ANIM_SWING_LEFT) {
            yawAngle -= turnRate * frameStep / frameCount;
            if (yawAngle < 0) {
                yawAngle = 4096 + yawAngle;
            }
        } else if (actionId == game.ANIM_HOOK_LEFT | actionId == game.ANIM_SWING_RIGHT) {
            yawAngle += turnRate * frameStep / frameCount;
            if (yawAngle > 4096) {
                yawAngle -= 4096;
            }
        }
        // Lets a standing opponent re-aim after this boxer's heading has changed.
        if (opponent.stance != game.stanceDown) {
            opponent.updateAngle();
        }
        // Placing the boxer gap units from the opponent along the new heading keeps the distance
        // constant while the angle changes.
        targetX = opponent.posX - game.gap * Util3D.sin(yawAngle) / 4096;
        targetZ = opponent.posZ - game.gap * Util3D.cos(yawAngle) / 4096;
        // Each axis is committed independently and only within plus or minus 200, so at the ring
        // edge the boxer can slide along one axis while the other stays put.
        if (targetX < 200 & targetX > -200) {
            posX = targetX;
        }
        if (targetZ < 200 & targetZ > -200) {
            posZ = targetZ;
        }
        turnBudget -= turnRate * frameStep / frameCount;
    }

    /**
     * Called when a motion ends or when a hit forces a reaction. It finishes the bookkeeping for
     * the current action while mode and actionId still hold the old values, then installs the
     * queued action.
     */
    public void startAction() {
        // A depth-mode action that is ending turns the boxer to face the opponent, unless the next
        // action is a block or the opponent is down.
        if (mode == game.posDepth && pendingAction != game.ANIM_BLOCK && opponent.stance != game.stanceDown) {
            faceOpponent();
        }
        // Starting combo 2 gives it a 30-point movement budget and unpauses the game that the
        // guard break in onHit paused.
        if (pendingAction == game.ANIM_COMBO_2) {
            stunTimer = 30;
            game.paused = false;
        }
        // decayGuard reads actionId, so it must run before actionId is overwritten below.
        if (mode == game.rangeNear) {
            decayGuard();
        }
        // A hit stance survives the change of action, while any other stance returns to idle.
        mode = nextAction;
        done = false;
        hitRegistered = false;
        counted = false;
        actionId = pendingAction;
        if (stance != game.stanceHit) {
            stance = game.stanceIdle;
        }
        animId = pendingAction;
        animHitboxes = game.hitboxTables.defaultHitboxes;
        // Resets the queue to the defaults, so if nothing is queued before this motion ends, the
        // default action and mode follow.
        pendingAction = game.ANIM_JAB_LEFT;
        nextAction = game.posX;
        frameCount = actionTable.getNumFrames(animId);
        // selectAnimation runs after mode is assigned, because it can override the mode to near
        // for attack animations.
        selectAnimation();
        // Records the frame reached by the finished action, because frame is reset only at the end
        // of this method.
        game.replay.recordFrame(0, frame, game.hud.nowMillis);
        // Restart handshake across three action starts: finished flips to true, then flips back
        // and sets pendingReset, then the replay is dumped and all three flags are cleared.
        if (game.restartPending) {
            if (game.pendingReset) {
                game.replay.recordFrame(1, game.cpuBoxer.frame, game.hud.nowMillis);
                game.replay.dumpFrames();
                game.restartPending = false;
                game.finished = false;
                game.pendingReset = false;
            } else {
                game.finished = !game.finished;
                if (!game.finished) {
                    game.pendingReset = true;
                }
            }
        }
        frame = 0;
    }

    /**
     * Adds half a turn to the opponent's angle and wraps. For example, an opponent angle of 3000
     * gives 5048, which wraps to 952.
     */
    public void faceOpponent() {
        yawAngle = opponent.angle + 2048;
        if (yawAngle < 0) {
            yawAngle = 4096 + yawAngle;
        }
        if (yawAngle > 4096) {
            yawAngle -= 4096;
        }
    }

    /**
     * Picks the hitbox tables for the new animId. Attack animations also switch to near mode, so
     * update will test them, and count one punch thrown, or two for combos 17 to 22.
     */
    public void selectAnimation() {
        if (animId == game.ANIM_HOOK_RIGHT) {
            animHitboxes = game.hitboxTables.hookRightAnimHitboxes;
            return;
        }
        if (animId == game.ANIM_SWING_LEFT) {
            animHitboxes = game.hitboxTables.swingLeftAnimHitboxes;
            return;
        }
        if (animId == game.ANIM_SWING_RIGHT) {
            animHitboxes = game.hitboxTables.swingRightAnimHitboxes;
            return;
        }
        // From the getup animation onward, every branch replaces hitboxes, so checkHitbox uses
        // that action's table. The first three branches change only animHitboxes.
        if (animId == game.ANIM_GETUP) {
            mode = game.rangeNear;
            animHitboxes = game.hitboxTables.getupAnimHitboxes;
            hitboxes = game.hitboxTables.getupHitboxes;
            return;
        }
        if (animId == game.ANIM_COMBO_1) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.combo1Hitboxes;
            animHitboxes = game.hitboxTables.combo1AnimHitboxes;
            return;
        }
        if (animId == game.ANIM_LOSE) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.loseHitboxes;
            animHitboxes = game.hitboxTables.loseAnimHitboxes;
            return;
        }
        if (animId == game.ANIM_FALL) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.fallHitboxes;
            animHitboxes = game.hitboxTables.fallAnimHitboxes;
            return;
        }
        if (animId == game.ANIM_TAUNT) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.tauntHitboxes;
            animHitboxes = game.hitboxTables.tauntAnimHitboxes;
            return;
        }
        if (animId == game.ANIM_WIN) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.winHitboxes;
            animHitboxes = game.hitboxTables.winAnimHitboxes;
            return;
        }
        // Combos 17 to 22 count as two punches thrown each.
        if (animId == game.ANIM_COMBO_17) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.combo17Hitboxes;
            animHitboxes = game.hitboxTables.combo17AnimHitboxes;
            return;
        }
        if (animId == game.ANIM_COMBO_18) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.combo18Hitboxes;
            animHitboxes = game.hitboxTables.combo18AnimHitboxes;
            return;
        }
        if (animId == game.ANIM_COMBO_19) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.combo19Hitboxes;
            animHitboxes = game.hitboxTables.combo19AnimHitboxes;
            return;
        }
        if (animId == game.ANIM_COMBO_20) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.combo20Hitboxes;
            animHitboxes = game.hitboxTables.combo20AnimHitboxes;
            return;
        }
        if (animId == game.ANIM_COMBO_21) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.combo21Hitboxes;
            animHitboxes = game.hitboxTables.combo21AnimHitboxes;
            return;
        }
        if (animId == game.ANIM_COMBO_22) {
            mode = game.rangeNear;
            game.stats.addPunchThrown();
            game.stats.addPunchThrown();
            hitboxes = game.hitboxTables.combo22Hitboxes;
            animHitboxes = game.hitboxTables.combo22AnimHitboxes;
            return;
        }
        // Other actions keep the hitboxes table of the previous attack; only animHitboxes is
        // reset.
        animHitboxes = game.hitboxTables.defaultHitboxes;
    }

    /**
     * Called only from startAction when a near-mode action ends, and it reduces only guard.
     */
    private void decayGuard() {
        // Leaving near mode costs guard. With health 65, guard 70 and level 6, damage is 4550
        // / 54 = 84. Actions above 40 lose half of that (42) and others a third (28). Guard never
        // drops below zero, and the damage field is overwritten.
        damage = health * guard / (level * 9);
        if (actionId > 40) {
            guard -= damage / 2;
        } else {
            guard -= damage / 3;
        }
        if (guard < 0) {
            guard = 0;
        }
        status.blueBarRight = 60 * guard / baseGuard;
    }

    /**
     * Applies one hit from the opponent. The damage depends on the opponent's current animId, and
     * a knockback is queued; then the method chooses among time-out, knockdown, guard break and a
     * plain hit reaction.
     */
    public void onHit() {
        if (game.vibrationOn) {
            game.midlet.display.vibrate(200);
        }
        // Base damage comes from the opponent's health and stamina. With 65 and 70 and level 6
        // it is 4550 / 120 = 37. A hit during combo 21 or 22 then deals 37 * 3 / 4 = 27, and one
        // during the getup action deals 37 / 4 = 9. Actions not listed keep the full value.
        damage = opponent.health * opponent.stamina / (level * 20);
        // A budget of 3 with reach 3 allows one far-mode step backwards before the action resets.
        stunTimer = 3;
        // Each opponent attack scales the damage, plays a hit sound at volume 90 or 100, records a
        // dodge or a landed kick and queues a step in far mode. For combos 19, 21 and 22 the
        // direction depends on opponent.landed.
        if (opponent.animId == game.ANIM_GETUP) {
            damage /= 4;
            if (game.soundOn) {
                game.sounds.playHit(90);
            }
            game.stats.addDodge();
            queueAction(game.ANIM_STEP_BACK, game.rangeFar);
        } else if (opponent.animId == game.ANIM_COMBO_1) {
            damage /= 3;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            queueAction(game.ANIM_STEP_BACK, game.rangeFar);
        } else if (opponent.animId == game.ANIM_LOSE) {
            damage /= 3;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            queueAction(game.ANIM_STEP_RIGHT, game.rangeFar);
        } else if (opponent.animId == game.ANIM_FALL) {
            damage /= 3;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            queueAction(game.ANIM_STEP_LEFT, game.rangeFar);
        } else if (opponent.animId == game.ANIM_TAUNT) {
            damage /= 3;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            queueAction(game.ANIM_STEP_BACK, game.rangeFar);
        } else if (opponent.animId == game.ANIM_WIN) {
            damage /= 3;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            queueAction(game.ANIM_STEP_FORWARD, game.rangeFar);
        } else if (opponent.animId == game.ANIM_COMBO_17) {
            damage /= 4;
            if (game.soundOn) {
                game.sounds.playHit(90);
            }
            game.stats.addDodge();
            queueAction(game.ANIM_STEP_BACK, game.rangeFar);
        } else if (opponent.animId == game.ANIM_COMBO_18) {
            damage /= 3;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            queueAction(game.ANIM_STEP_BACK, game.rangeFar);
        } else if (opponent.animId == game.ANIM_COMBO_19) {
            damage /= 2;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            if (opponent.landed) {
                queueAction(game.ANIM_STEP_LEFT, game.rangeFar);
            } else {
                queueAction(game.ANIM_STEP_FORWARD, game.rangeFar);
            }
        } else if (opponent.animId == game.ANIM_COMBO_20) {
            damage /= 2;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            queueAction(game.ANIM_STEP_BACK, game.rangeFar);
        } else if (opponent.animId == game.ANIM_COMBO_21) {
            damage = damage * 3 / 4;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            if (opponent.landed) {
                queueAction(game.ANIM_STEP_BACK, game.rangeFar);
            } else {
                queueAction(game.ANIM_STEP_RIGHT, game.rangeFar);
            }
        } else if (opponent.animId == game.ANIM_COMBO_22) {
            damage = damage * 3 / 4;
            if (game.soundOn) {
                game.sounds.playHit(100);
            }
            game.stats.addKickLanded();
            if (opponent.landed) {
                queueAction(game.ANIM_STEP_RIGHT, game.rangeFar);
            } else {
                queueAction(game.ANIM_STEP_LEFT, game.rangeFar);
            }
        }
        // Guard takes the same damage as health, so a heavy hit can push it below zero here.
        health -= damage;
        guard -= damage;
        // Each hit also lowers the ceilings that health and guard regenerate towards and that
        // prepareRound restores. Only resetRound puts them back to the base values. The bars stay
        // scaled to the base values, as in update.
        maxHealth -= damage / 5;
        maxGuard -= damage / 6;
        status.redBarRight = 60 * health / baseHealth;
        status.blueBarRight = 60 * guard / baseGuard;
        // When the timer has run out, any hit ends the fight: a down animation is chosen from the
        // opponent's attack, started at once, and the game is paused.
        if (timer <= 0) {
            status.timing = true;
            if (opponent.animId == game.ANIM_LOSE | opponent.animId == game.ANIM_COMBO_21) {
                queueAction(game.ANIM_COMBO_15, game.posX);
            } else if (opponent.animId == game.ANIM_COMBO_1 | opponent.animId == game.ANIM_TAUNT) {
                queueAction(game.ANIM_COMBO_14, game.posX);
            } else {
                queueAction(game.ANIM_COMBO_16, game.posX);
            }
            startAction();
            stance = game.stanceDown;
            game.paused = true;
            done = true;
            if (game.soundOn) {
                game.sounds.playCrowd(0);
            }
            return;
        }
        // A knockdown counts up knockdownCount and starts the body-hit reaction at once. The game
        // stays paused until a later combo 2 start unpauses it.
        if (health <= 0) {
            status.timing = true;
            knockdownCount++;
            queueAction(game.ANIM_HIT_BODY, game.posX);
            startAction();
            stance = game.stanceHit;
            game.paused = true;
            done = true;
            if (game.soundOn) {
                game.sounds.playCrowd(0);
            }
            return;
        }
        // Guard break: with maxGuard 70 and level 6 the threshold is 35 - 12 = 23. The
        // head-hit reaction starts at once, and combo 2 is queued behind it in depth mode. A
        // further half of the damage is then taken from health and guard.
        if (maxGuard / 2 - level * 2 > guard) {
            done = true;
            stunTimer = 10;
            queueAction(game.ANIM_HIT_HEAD, game.rangeFar);
            startAction();
            queueAction(game.ANIM_COMBO_2, game.posDepth);
            health -= damage / 2;
            guard -= damage / 2;
            maxHealth -= damage / 8;
            status.redBarRight = 60 * health / baseHealth;
            status.blueBarRight = 60 * guard / baseGuard;
            return;
        }
        // Plain hit: starts the queued step reaction at once. If queueAction ignored the request,
        // the earlier queued action starts instead.
        startAction();
    }

    /**
     * Places the current hitbox point in world space as its local offset rotated by yawAngle and
     * moved by posX and posZ, then measures the ground distance in X and Z to the opponent.
     */
    synchronized void checkHitbox() {
        // frame is 16.16 fixed point; the integer part indexes the hitbox table
        hitFrame = frame / 65536;
        // Frames past the end of the table, or with no entry, have no active hitbox.
        if (hitFrame >= hitboxes.length) {
            return;
        }
        if (hitboxes[hitFrame] == null) {
            return;
        }
        hitX = hitboxes[hitFrame].getX();
        hitY = hitboxes[hitFrame].getY();
        hitZ = hitboxes[hitFrame].getZ();
        // The hitbox offset is written into the translation column before the yaw rotation is
        // applied, so the offset turns with the boxer.
        partTrans.setIdentity();
        partPosTrans.setIdentity();
        partTrans.rotationX(0);
        partTrans.m03 = partTrans.m03 + hitX;
        partTrans.m13 = partTrans.m13 + hitY;
        partTrans.m23 = partTrans.m23 + hitZ;
        partPosTrans.rotationY(yawAngle);
        partPosTrans.mul(partTrans);
        partPosTrans.m03 = partPosTrans.m03 + posX;
        partPosTrans.m23 = partPosTrans.m23 + posZ;
        // The win animation tests against the opponent's center with a radius of 20. Every other
        // action tests against the opponent's current key point with a radius of 15.
        if (actionId == game.ANIM_WIN) {
            hitDistance = game.distance(partPosTrans.m03, partPosTrans.m23, opponent.posX, opponent.posZ);
            if (hitDistance <= 20 && !hitRegistered) {
                hitRegistered = true;
                opponent.resolveHit();
            }
        } else {
            // Writes the opponent's keyIndex and reuses its partTrans and bodyTrans as scratch
            // space, building its key point the same way as this boxer's hitbox.
            opponent.keyIndex = opponent.frame / 65536;
            oppHitX = opponent.keyPoints[opponent.keyIndex].getX();
            oppHitY = opponent.keyPoints[opponent.keyIndex].getY();
            oppHitZ = opponent.keyPoints[opponent.keyIndex].getZ();
            opponent.partTrans.setIdentity();
            opponent.bodyTrans.setIdentity();
            opponent.partTrans.rotationX(0);
            opponent.partTrans.m03 = opponent.partTrans.m03 + oppHitX;
            opponent.partTrans.m13 = opponent.partTrans.m13 + oppHitY;
            opponent.partTrans.m23 = opponent.partTrans.m23 + oppHitZ;
            opponent.bodyTrans.rotationY(opponent.angle);
            opponent.bodyTrans.mul(opponent.partTrans);
            opponent.bodyTrans.m03 = opponent.bodyTrans.m03 + opponent.posX;
            opponent.bodyTrans.m23 = opponent.bodyTrans.m23 + opponent.posZ;
            hitDistance = game.distance(partPosTrans.m03, partPosTrans.m23, opponent.bodyTrans.m03, opponent.bodyTrans.m23);
            // Within range, resolveHit runs on the opponent, and the flags keep it from running
            // again within the same action or half of one.
            if (hitDistance <= 15) {
                // actions above 40 can land twice: once in each half of the animation
                if (animId > 40) {
                    if (frame < frameCount / 2) {
                        if (!counted) {
                            counted = true;
                            opponent.resolveHit();
                        }
                    } else if (!hitRegistered) {
                        hitRegistered = true;
                        opponent.resolveHit();
                    }
                } else if (!hitRegistered) {
                    hitRegistered = true;
                    opponent.resolveHit();
                }
            }
        }
    }

    /**
     * The loaders pass exceptions to the caller; the constructor and loadTextures catch and ignore
     * them.
     */
    private Figure loadFigure(String path) throws Exception {
        return new Figure(path);
    }

    /**
     * forModel is passed to Texture as its model-texture flag; every call in this class passes
     * true.
     */
    public Texture loadTexture(String path, boolean forModel) throws Exception {
        return new Texture(path, forModel);
    }

    private ActionTable loadActionTable(String path) throws Exception {
        return new ActionTable(path);
    }

    /**
     * Queued reactions are dropped while this boxer is in near mode and the opponent is down, so
     * the attack in progress is not replaced.
     */
    public void queueAction(int pending, int next) {
        if (opponent.down & mode == game.rangeNear) {
            return;
        }
        pendingAction = pending;
        nextAction = next;
    }

    /**
     * Intro turntable: the boxer spins in place at the fixed spot 150, 150 and moves on to combo
     * 23 after the first motion. No shadow, hit test or regeneration is done here.
     */
    public void playEntrance() {
        frameStep = game.fpsOffset - 20000;
        rootTrans.setIdentity();
        yawTrans.setIdentity();
        posTrans.setIdentity();
        lookAtTrans.setIdentity();
        viewPosTrans.setIdentity();
        rootTrans.rotationX(0);
        // yawAngle grows by 32 per call without wrapping, so a full turn of 4096 takes 128 calls.
        yawTrans.rotationY(yawAngle += 32);
        posTrans.rotationZ(0);
        yawTrans.mul(rootTrans);
        posTrans.mul(yawTrans);
        posTrans.m03 = posTrans.m03 + 150;
        posTrans.m23 = posTrans.m23 + 150;
        lookAtTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        viewPosTrans.mul(lookAtTrans, posTrans);
        viewLayout.setAffineTrans(viewPosTrans);
        frame += frameStep;
        // Restarts at frame 0 with combo 23; later passes replay combo 23 itself.
        if (frame > actionTable.getNumFrames(animId)) {
            frame = 0;
            actionId = game.ANIM_COMBO_23;
            animId = game.ANIM_COMBO_23;
            frameCount = actionTable.getNumFrames(animId);
        }
        body.setPosture(actionTable, animId, frame);
    }

    /**
     * Replay playback: advances at half of frameStep and interpolates position and heading from
     * posX, posZ and yawAngle by the replay deltas. The results are stored in the replay fields
     * round, ticks and stepCount, which then place the body and the shadow.
     */
    public void animate() {
        frame += frameStep / 2;
        // Linear in frame: for example, with deltaX 40 and frame at half of frameCount, round is
        // posX + 20. From the end onward, the full delta is used.
        if (game.replay.deltaX != 0) {
            if (frame < frameCount) {
                game.replay.round = posX + game.replay.deltaX * frame / frameCount;
            } else {
                game.replay.round = posX + game.replay.deltaX;
            }
        } else {
            game.replay.round = posX;
        }
        if (game.replay.deltaZ != 0) {
            if (frame < frameCount) {
                game.replay.ticks = posZ + game.replay.deltaZ * frame / frameCount;
            } else {
                game.replay.ticks = posZ + game.replay.deltaZ;
            }
        } else {
            game.replay.ticks = posZ;
        }
        // stepCount is updated only while the motion runs, so the last interpolated turn is kept
        // after the end.
        if (game.replay.deltaAngle != 0 && frame < frameCount) {
            game.replay.stepCount = game.replay.deltaAngle * frame / frameCount;
        }
        rootTrans.setIdentity();
        yawTrans.setIdentity();
        posTrans.setIdentity();
        lookAtTrans.setIdentity();
        viewPosTrans.setIdentity();
        rootTrans.rotationX(0);
        yawTrans.rotationY(yawAngle + game.replay.stepCount);
        posTrans.rotationZ(0);
        yawTrans.mul(rootTrans);
        posTrans.mul(yawTrans);
        posTrans.m03 = posTrans.m03 + game.replay.round;
        posTrans.m23 = posTrans.m23 + game.replay.ticks;
        lookAtTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        viewPosTrans.mul(lookAtTrans, posTrans);
        viewLayout.setAffineTrans(viewPosTrans);
        // updateForward is called from the first update in which frame reaches frameCount, and
        // posture is set afterwards with that frame.
        if (frame >= frameCount) {
            game.replay.updateForward();
        }
        body.setPosture(actionTable, animId, frame);
        game.computeMidpoint(game.replay.round, game.replay.ticks, game.replay.actionCount, game.replay.hitCounter);
        shadowPosTrans.setIdentity();
        shadowLookAt.setIdentity();
        shadowTrans.setIdentity();
        shadowPosTrans.m03 = shadowPosTrans.m03 + game.replay.round;
        shadowPosTrans.m23 = shadowPosTrans.m23 + game.replay.ticks;
        shadowLookAt.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        shadowTrans.multiply(shadowLookAt, shadowPosTrans);
        shadowLayout.setAffineTrans(shadowTrans);
    }

    /**
     * Sets the action and timing directly for replay, without startAction's mode changes, hitbox
     * selection, statistics or recording.
     */
    public void setupAction(int action, int frames, int step) {
        actionId = action;
        animId = action;
        frame = 0;
        frameStep = step;
        frameCount = frames;
    }

    /**
     * Every field is null-checked and then cleared, so a second call releases nothing.
     */
    public void dispose() {
        if (body != null) {
            body.dispose();
            body = null;
        }
        if (shadow != null) {
            shadow.dispose();
            shadow = null;
        }
        if (bodyTexture != null) {
            bodyTexture.dispose();
            bodyTexture = null;
        }
        if (headTexture != null) {
            headTexture.dispose();
            headTexture = null;
        }
        if (wearTexture != null) {
            wearTexture.dispose();
            wearTexture = null;
        }
        if (textures != null) {
            textures = null;
        }
    }
}
