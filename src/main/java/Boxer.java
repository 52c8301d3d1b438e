/*
 * Drives one computer-controlled boxer. The constructor loads its figure, shadow, action table and
 * textures. On each game tick, update works out the frame step, regenerates health and stamina
 * toward their targets, walks or orbits relative to the opponent, rebuilds the view matrices,
 * tests hitboxes and advances the clip. startAction is the single place that switches clip,
 * moveType and hitbox tables. selectNextAction picks the follow-up when a clip ends, and
 * decideAction picks a new move whenever actionId is back at ANIM_JAB_LEFT. Hits arrive through
 * resolveHit. gauge and opponent are assigned from outside and are dereferenced directly by
 * startRound, update and resolveHit; moveCharacter, orbitOpponent and updateHitboxes synchronize
 * on this instance.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

// A computer-controlled boxer in the match: loads the 3D model, animates it and decides its moves
public class Boxer
{
    /**
     * Source of the animation and stance constants, the current gap to the opponent, sounds, stats
     * and replay; assigned once in the constructor.
     */
    private BoxingCanvas game;

    /**
     * Supplies the position, look-at point and up vector for every lookAt call here; its upY also
     * feeds the perspective in initState.
     */
    private CameraRig camera;

    /**
     * Read for position, yaw, stance and hitboxes, and changed through faceOpponent, onHit and its
     * queued action in resolveHit.
     */
    public BoxerActor opponent;

    /**
     * Bars are kept on a 0..60 scale as 60 * value / max; health 40 of 65 gives 2400 / 65 = 36.
     */
    public MatchHud gauge;

    public Figure boxer;

    /**
     * Placed through shadowLayout with translation only, and textured with the wear texture alone.
     */
    public Figure shadow;

    public FigureLayout layout;

    public FigureLayout shadowLayout;

    /**
     * Handed to boxer.setTexture in body, head, wear order.
     */
    public Texture[] textures;

    public Texture bodyTexture;

    public Texture headTexture;

    public Texture wearTexture;

    /**
     * tiltTrans, yawTrans and posTrans are rebuilt from identity each tick: yaw by angle, then the
     * translation to posX/posZ is added into posTrans.
     */
    public AffineTrans tiltTrans;

    public AffineTrans yawTrans;

    public AffineTrans posTrans;

    /**
     * Product lookTrans × posTrans, the matrix given to layout.
     */
    public AffineTrans viewTrans;

    public AffineTrans lookTrans;

    /**
     * partTrans holds a hitbox keypoint offset; bodyTrans turns it by angle and adds posX/posZ to
     * give its ring position.
     */
    public AffineTrans partTrans;

    public AffineTrans bodyTrans;

    /**
     * The three shadow matrices carry only translation, so the shadow does not turn with angle.
     */
    public AffineTrans shadowTiltTrans;

    public AffineTrans shadowLookTrans;

    public AffineTrans shadowViewTrans;

    public String firstName;

    public String lastName;

    /**
     * How far frame moves per tick, in frame's units. update recomputes it first thing; playIdle,
     * orbitOpponent and copyPositionToOpponent reuse the last value, the latter at half.
     */
    public int frameDelta;

    /**
     * Subtracted from game.fpsOffset to get the base frame step: 40000 - 65 * 400 = 14000 at
     * first, 12000 once reset sets maxStamina to 70.
     */
    public int roundLimit;

    /**
     * Can differ from animId: update may set only actionId to ANIM_JAB_LEFT, so decideAction runs
     * on the next tick while the clip keeps playing.
     */
    public int actionId;

    /**
     * Counted only on resolveHit's zero-health path; reset clears it.
     */
    public int knockdowns;

    public boolean inactive;

    /**
     * Scratch value; applyFatigue and resolveHit each overwrite it before use.
     */
    public int damage;

    public int maxHealth;

    public int maxStamina;

    public int maxGuard;

    public int health;

    public int stamina;

    public int guard;

    /**
     * Divides fatigue (level * 10) and incoming damage (level * 20), lowers the stagger threshold
     * by level * 2, and gates decideAction's combos at levels 2, 3, 4, 6, 7 and 8.
     */
    public int level;

    /**
     * targetHealth and targetStamina are ceilings. update regenerates toward them, startRound
     * restarts from them, and resolveHit lowers them, so each hit reduces later recovery.
     */
    public int targetHealth;

    public int targetStamina;

    public int comboCount;

    public int unusedCount;

    /**
     * tickCount cycles 0..tickLimit, so with 3 the regeneration step runs on one tick in four.
     */
    public int tickLimit;

    public int tickCount;

    /**
     * Facing in Util3D units; the code wraps it at 4096 and divides sin and cos results by 4096.
     * The start value 512 is one eighth of that range.
     */
    public int angle;

    public int lastDistance;

    /**
     * Movement budget. Each moveCharacter step subtracts offset, so 30 with offset 3 gives ten
     * steps. rangeFar backs off only while it is above 0. In posDepth, once it reaches 0, a gap
     * under 150 ends the walk; a larger gap keeps it stepping.
     */
    public int cooldown;

    /**
     * Total turn of one orbit clip; swingAngle counts what is left of it down toward 0.
     */
    public int turnRate;

    public int swingAngle;

    /**
     * Step length used by moveCharacter, and also what each step takes from cooldown.
     */
    public int offset;

    /**
     * homeX and homeZ are restored by startRound; playIdle writes the same -150, -150 as literals.
     */
    public int homeX;

    public int homeZ;

    public int posX;

    public int posZ;

    /**
     * Candidate position checked against the ring bound before it is committed. It keeps its
     * earlier value when moveCharacter's actionId matches none of its cases.
     */
    public int nextX;

    public int nextZ;

    private ActionTable actions;

    /**
     * Indexed by frame / 65536 in updateHitboxes; a null entry means no hit test on that keyframe.
     * startAction replaces it only for attack actions.
     */
    public Vector3D hitPoints[];

    public Vector3D keyPoints[]; // Hitbox keypoints of the current action

    /**
     * Clip length from getNumFrames for animId. It is the divisor for orbit and replay
     * interpolation, and the half-way mark for two-hit attacks.
     */
    public int frameCount;

    public int startAngle;

    /**
     * Position in the current clip in getNumFrames units; frame / 65536 indexes the hitbox tables,
     * so each table entry spans 65536 units.
     */
    public int frame;

    public int animId;

    /**
     * pendingAction and pendingPriority form the follow-up queued by setPending; selectNextAction
     * uses them when the clip ends, with pendingPriority as the new moveType.
     */
    public int pendingPriority;

    public int pendingAction;

    public int keyIndex;

    // Opponent's hitbox keypoint at its current frame
    public int oppKeyX;
    public int oppKeyY;
    public int oppKeyZ;

    // Own hitbox keypoint at the current frame
    public int keyX;
    public int keyY;
    public int keyZ;

    /**
     * Last game.distance result between the two hitbox points, or to the opponent's centre for
     * ANIM_WIN.
     */
    public int distance;

    /**
     * Hit and down stances switch update to a fixed frame step and to crowd-volume handling; guard
     * and idle are chosen in decideAction.
     */
    public int stance;

    /**
     * Set by every startAction. posDepth walks along the line to the opponent, rangeFar backs off
     * while cooldown lasts, posZ orbits, and rangeNear arms the hit test and fatigue.
     */
    public int moveType;

    public boolean down;

    /**
     * blockNear and landed each allow one onHit per clip half. Only the queued jab-left in
     * selectNextAction clears them.
     */
    public boolean blockNear;

    public boolean landed;

    /**
     * Counts ticks the crowd volume holds at its peak.
     */
    public int idleTicks;

    // Initialize boxer state, load 3D model and textures, set up affine transforms
    public Boxer(BoxingCanvas canvas)
    {
        firstName = "TONY";
        lastName = "'BULL'";
        knockdowns = 0;
        inactive = false;
        damage = 0;
        // Starting stats differ from reset: maxStamina 65 and level 5 here, 70 and 6 there.
        maxHealth = 65;
        maxStamina = 65;
        maxGuard = 2200;
        health = maxHealth;
        stamina = maxStamina;
        guard = maxGuard;
        level = 5;
        targetHealth = health;
        targetStamina = stamina;
        comboCount = 0;
        unusedCount = 0;
        tickLimit = 3;
        tickCount = tickLimit;
        angle = 512;
        lastDistance = 0;
        homeX = -150;
        homeZ = -150;
        posX = homeX;
        posZ = homeZ;
        nextX = 0;
        nextZ = 0;
        startAngle = 45;
        frame = 0;
        animId = 0;
        pendingPriority = 0;
        pendingAction = 0;
        keyIndex = 0;
        oppKeyX = 0;
        oppKeyY = 0;
        oppKeyZ = 0;
        keyX = 0;
        keyY = 0;
        keyZ = 0;
        distance = 0;
        down = false;
        blockNear = false;
        landed = false;
        idleTicks = 0;
        // game and camera must be set before initState, which reads camera.upY and the screen
        // size.
        game = canvas;
        camera = game.camera;
        initState();
        try
        {
            boxer = loadFigure("/bear/boxer.mbac");
            shadow = loadFigure("/bear/shadow.mbac");
            actions = loadActions("/bear/boxer.mtra");
            frameCount = actions.getNumFrames(animId);
        }
        catch(Exception ex) { }
        // Needs the figures loaded above, because it sets textures on both boxer and shadow.
        loadTextures();
        roundLimit = 40000 - maxStamina * 400;
    }

    // Set up default bear state: idle position, hitboxes, transforms, and projection layout
    public void initState()
    {
        // The boxer starts inactive, and decideAction decides nothing until selectNextAction's
        // COMBO_2 branch clears this.
        inactive = true;
        // Only the state fields are set; animId and frameCount are set again by startRound.
        actionId = game.ANIM_IDLE;
        stance = game.stanceIdle;
        moveType = game.posX;
        // Cooldown 38 with offset 3 allows 13 steps while above 0: 38, 35, … 2, then -1.
        offset = 3;
        cooldown = 38;
        turnRate = 64;
        // Both tables start at the default set.
        hitPoints = game.hitboxTables.defaultHitboxes;
        keyPoints = game.hitboxTables.defaultHitboxes;
        tiltTrans = new AffineTrans();
        yawTrans = new AffineTrans();
        posTrans = new AffineTrans();
        viewTrans = new AffineTrans();
        lookTrans = new AffineTrans();
        shadowTiltTrans = new AffineTrans();
        shadowLookTrans = new AffineTrans();
        shadowViewTrans = new AffineTrans();
        partTrans = new AffineTrans();
        bodyTrans = new AffineTrans();
        layout = new FigureLayout();
        // Near 1, far 4096, with the angle argument taken from camera.upY, centred on the screen
        // middle. Both layouts are built alike so the shadow projects the same way as the figure.
        layout.setPerspective(1, 4096, camera.upY);
        layout.setCenter(game.getWidth() / 2, game.getHeight() / 2);
        shadowLayout = new FigureLayout();
        shadowLayout.setPerspective(1, 4096, camera.upY);
        shadowLayout.setCenter(game.getWidth() / 2, game.getHeight() / 2);
    }

    // Reset boxer to default stats for a new fight
    public void reset()
    {
        // Restores stats for a new fight but leaves position and animation to startRound.
        firstName = "TONY";
        lastName = "'BULL'";
        damage = 0;
        maxHealth = 65;
        // maxStamina 70 makes roundLimit 12000 below; maxGuard keeps the constructor's 2200.
        maxStamina = 70;
        health = maxHealth;
        stamina = maxStamina;
        guard = 2200;
        level = 6;
        targetHealth = health;
        targetStamina = stamina;
        roundLimit = 40000 - maxStamina * 400;
        knockdowns = 0;
        // Reloads all textures, disposing the previous ones first.
        loadTextures();
    }

    // Load all 3 body texture parts from BMP resources and assign to the 3D model
    public void loadTextures()
    {
        // Disposing first lets reset call this repeatedly without keeping the old textures.
        if(bodyTexture != null)
        {
            bodyTexture.dispose();
            bodyTexture = null;
        }
        if(headTexture != null)
        {
            headTexture.dispose();
            headTexture = null;
        }
        if(wearTexture != null)
        {
            wearTexture.dispose();
            wearTexture = null;
        }
        if(textures != null)
            textures = null;
        // A load that throws stops the rest. Any slot left null still goes into the array below.
        try
        {
            bodyTexture = loadTexture("/bear/b_body_3.bmp", true);
            headTexture = loadTexture("/bear/b_head_6.bmp", true);
            wearTexture = loadTexture("/bear/b_wear_4.bmp", true);
        }
        catch(Exception ex) { }
        textures = new Texture[3];
        textures[0] = bodyTexture;
        textures[1] = headTexture;
        textures[2] = wearTexture;
        // The figure gets all three textures; the shadow gets only the wear texture.
        boxer.setTexture(textures);
        shadow.setTexture(wearTexture);
    }

    // Initialize all boxer stats and positions at the start of each round
    public void startRound()
    {
        // Puts the boxer back home, facing 512, idle.
        posX = homeX;
        posZ = homeZ;
        angle = 512;
        stance = game.stanceIdle;
        actionId = game.ANIM_IDLE;
        moveType = game.posX;
        animId = game.ANIM_IDLE;
        frameCount = actions.getNumFrames(animId);
        // Restarts from the targets, not the maxima, so damage to the targets carries over between
        // rounds.
        health = targetHealth;
        stamina = targetStamina;
        offset = 3;
        // The green bar is not touched here.
        gauge.redBarLeft = (60 * health) / maxHealth;
        gauge.blueBarLeft = (60 * stamina) / maxStamina;
    }

    // Advance animation frame, handle AI decisions, hitbox detection, movement, and 3D matrix updates each game tick
    public void update()
    {
        // In normal stances the base step (fpsOffset - roundLimit) is scaled from 70% at empty
        // stamina to 100% at full. For a difference of 10000, stamina 65 of 65 gives 10000 and
        // stamina 0 gives 7000. Hit and down stances use fpsOffset - 35000 regardless of stamina.
        if(stance != game.stanceHit && stance != game.stanceDown)
            frameDelta = ((game.fpsOffset - roundLimit) * (70 + (30 * stamina) / maxStamina)) / 100;
        else
            frameDelta = game.fpsOffset - 35000;
        // tickCount starts at tickLimit, so the first call wraps it to 0 and regenerates at once.
        tickCount++;
        if(tickCount > tickLimit)
            tickCount = 0;
        // While below target, health gains 1 per regeneration tick and guard pays 18 for it in
        // stanceHit, 6 otherwise. Recovering 10 points while hit costs 180 of 2200 guard. Guard
        // falls only here and in reset's refill, and resolveHit knocks down once it is 0 or less.
        if(health < targetHealth)
        {
            if(tickCount == 0)
            {
                health++;
                if(stance == game.stanceHit)
                    guard -= 18;
                else
                    guard -= 6;
            }
            gauge.redBarLeft = (60 * health) / maxHealth;
            gauge.greenBarLeft = (60 * guard) / maxGuard;
        }
        // Gains 2 per regeneration tick, so from one below the target it ends one above.
        if(stamina < targetStamina)
        {
            if(tickCount == 0)
                stamina += 2;
            gauge.blueBarLeft = (60 * stamina) / maxStamina;
            gauge.greenBarLeft = (60 * guard) / maxGuard;
        }
        // ANIM_JAB_LEFT doubles as the ready-to-decide state; selectNextAction queues it by
        // default and the walk below falls back to it.
        if(actionId == game.ANIM_JAB_LEFT)
            decideAction();
        // With cooldown used up, a gap under 150 ends the walk by setting only actionId. Otherwise
        // stepping continues; with cooldown left it always steps.
        if(moveType == game.posDepth || actionId == game.ANIM_COMBO_2)
        {
            if(cooldown <= 0)
            {
                if(game.gap < 150)
                    actionId = game.ANIM_JAB_LEFT;
                else
                    moveCharacter();
            } else
            {
                moveCharacter();
            }
        } else
        if(moveType == game.rangeFar && cooldown > 0)
            moveCharacter();
        if(moveType == game.posZ)
        {
            // The orbit ends with a jab once swingAngle reaches zero or below.
            if(swingAngle <= 0)
                startAction(game.ANIM_JAB_LEFT, game.posX);
            else
                orbitOpponent();
        }
        // rotationX(0) and rotationZ(0) leave identity, so the model matrix is the yaw by angle
        // plus the translation added below.
        tiltTrans.setIdentity();
        yawTrans.setIdentity();
        posTrans.setIdentity();
        lookTrans.setIdentity();
        viewTrans.setIdentity();
        tiltTrans.rotationX(0);
        yawTrans.rotationY(angle);
        posTrans.rotationZ(0);
        yawTrans.mul(tiltTrans);
        posTrans.mul(yawTrans);
        posTrans.m03 += posX;
        posTrans.m23 += posZ;
        lookTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        viewTrans.mul(lookTrans, posTrans);
        layout.setAffineTrans(viewTrans);
        // Hits are tested only at rangeNear, before this clip has landed, within a gap of 120, and
        // while the player boxer is not done.
        if((moveType == game.rangeNear & !landed) && (game.gap <= 120 & !game.playerBoxer.done))
            updateHitboxes();
        // When frame passes the clip length, selectNextAction starts the next clip. Every path
        // through it calls startAction, which resets frame to 0.
        frame += frameDelta;
        if(frame > actions.getNumFrames(animId))
            selectNextAction();
        // Runs after any clip switch, so a new clip shows its first frame.
        boxer.setPosture(actions, animId, frame);
        // The shadow follows posX/posZ without rotation.
        shadowTiltTrans.setIdentity();
        shadowLookTrans.setIdentity();
        shadowViewTrans.setIdentity();
        shadowTiltTrans.m03 += posX;
        shadowTiltTrans.m23 += posZ;
        shadowLookTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        shadowViewTrans.multiply(shadowLookTrans, shadowTiltTrans);
        shadowLayout.setAffineTrans(shadowViewTrans);
        if(game.soundOn && (stance == game.stanceHit | stance == game.stanceDown))
        {
            // Mode changes happen only at exactly 0 and 90. Rising by 5 from 0 lands on 90, the
            // volume holds there until idleTicks passes 40, then sinks by 1 back to 0. Each rise
            // starts idleTicks again.
            if(game.sounds.getCrowdVolume() == 0)
            {
                game.sounds.mode = 1;
                idleTicks = 0;
            } else
            if(game.sounds.getCrowdVolume() == 90)
                game.sounds.mode = 0;
            if(game.sounds.mode == 0)
            {
                idleTicks++;
                if(idleTicks > 40)
                    game.sounds.mode = 2;
            }
            if(game.sounds.mode == 1)
                game.sounds.setCrowdVolume(game.sounds.getCrowdVolume() + 5);
            if(game.sounds.mode == 2)
                game.sounds.setCrowdVolume(game.sounds.getCrowdVolume() - 1);
        }
    }

    // Calculate new X/Z position based on angle and gap to opponent; at the arena boundaries stop and start a swing
    synchronized void moveCharacter()
    {
        // This boxer sits gap units from the opponent along angle. Uppercut aims at gap - offset,
        // closing by offset; body-left, hook-right, combo-2 and rangeFar aim at gap + offset,
        // backing off. Block steps offset along angle from the current position. With gap 200 and
        // offset 3, an uppercut moves to 197 from the opponent.
        if(actionId == game.ANIM_UPPERCUT_RIGHT)
        {
            nextX = opponent.posX - ((game.gap - offset) * Util3D.sin(angle)) / 4096;
            nextZ = opponent.posZ - ((game.gap - offset) * Util3D.cos(angle)) / 4096;
        } else
        if(actionId == game.ANIM_BODY_LEFT | actionId == game.ANIM_HOOK_RIGHT | actionId == game.ANIM_COMBO_2 | moveType == game.rangeFar)
        {
            nextX = opponent.posX - ((game.gap + offset) * Util3D.sin(angle)) / 4096;
            nextZ = opponent.posZ - ((game.gap + offset) * Util3D.cos(angle)) / 4096;
        } else
        if(actionId == game.ANIM_BLOCK)
        {
            nextX = posX + (offset * Util3D.sin(angle)) / 4096;
            nextZ = posZ + (offset * Util3D.cos(angle)) / 4096;
        }
        // Within 90 the uppercut stops walking and zeroes cooldown without moving.
        if(actionId == game.ANIM_UPPERCUT_RIGHT & game.gap <= 90)
        {
            cooldown = 0;
            return;
        }
        // game.maxStamina serves as the ring bound on each axis. Crossing it cancels the step and
        // starts an orbit whose turn shrinks with gap: 280 - gap * 120 / 300, so gap 150 gives 220
        // and gap 300 gives 160.
        if(nextX >= game.maxStamina | nextX <= -game.maxStamina)
        {
            cooldown = 0;
            turnRate = 280 - (game.gap * 120) / 300;
            swingAngle = turnRate;
            startAction(game.ANIM_SWING_RIGHT, game.posZ);
            return;
        }
        if(nextZ >= game.maxStamina | nextZ <= -game.maxStamina)
        {
            cooldown = 0;
            turnRate = 280 - (game.gap * 120) / 300;
            swingAngle = turnRate;
            startAction(game.ANIM_SWING_RIGHT, game.posZ);
            return;
        } else
        {
            // Commit the step, then spend offset from cooldown.
            posX = nextX;
            posZ = nextZ;
            game.updateDistance();
            cooldown -= offset;
            return;
        }
    }

    // Orbit around the opponent in a circular arc during swing animations
    synchronized void orbitOpponent()
    {
        // Each tick turns by turnRate * frameDelta / frameCount, so a whole clip totals about
        // turnRate. Hook-left and swing-right add, body-right and swing-left subtract, wrapping
        // into 0..4096. With turnRate 186 and frameDelta a tenth of frameCount, each step is 18.
        if(actionId == game.ANIM_HOOK_LEFT | actionId == game.ANIM_SWING_RIGHT)
        {
            angle += (turnRate * frameDelta) / frameCount;
            if(angle > 4096)
                angle -= 4096;
        } else
        if(actionId == game.ANIM_BODY_RIGHT | actionId == game.ANIM_SWING_LEFT)
        {
            angle -= (turnRate * frameDelta) / frameCount;
            if(angle < 0)
                angle = 4096 + angle;
        }
        // The opponent keeps turning to face this boxer unless it is hit or down.
        if(opponent.stance != game.stanceHit & opponent.stance != game.stanceDown)
            opponent.faceOpponent();
        // Replace on a circle of radius gap; each axis is accepted only strictly inside ±200,
        // otherwise that coordinate keeps its old value.
        nextX = opponent.posX - (game.gap * Util3D.sin(angle)) / 4096;
        nextZ = opponent.posZ - (game.gap * Util3D.cos(angle)) / 4096;
        if(nextX < 200 & nextX > -200)
            posX = nextX;
        if(nextZ < 200 & nextZ > -200)
            posZ = nextZ;
        // Counts down by the same step even when angle did not change. From 186 in steps of 18 it
        // is 6 after ten ticks and -12 on the eleventh, when update starts the jab.
        swingAngle -= (turnRate * frameDelta) / frameCount;
    }

    // Set new animation state and frame count, reset frame position
    public void setAction(int newState, int newFrames, int extra, int startFrame)
    {
        // Unlike startAction, sets no hitbox tables, charges no fatigue and records nothing in the
        // replay. Both startFrame branches end with frame equal to startFrame.
        actionId = newState;
        animId = newState;
        frameCount = newFrames;
        if(startFrame == 0)
            frame = 0;
        else
            frame = startFrame;
    }

    // Choose the next attack or movement from the gap to the opponent, stamina and level
    private void decideAction()
    {
        if(inactive)
            return;
        // Two thresholds keep the stance from flickering. Below half of targetStamina it guards,
        // above two thirds it returns to idle, and in between it keeps the current stance. With
        // targetStamina 65 that means below 32 and above 42.
        if(stamina < targetStamina / 2)
            stance = game.stanceGuard;
        else
        if(stamina > (targetStamina / 3) * 2)
            stance = game.stanceIdle;
        // Half a turn from the opponent's yaw, which faces this boxer toward it.
        angle = opponent.yawAngle - 2048;
        // Inside 120 the checks run in order and the first match wins.
        if(game.gap < 120)
        {
            // If the opponent is reeling or this boxer is guarding, a hook-right in posDepth with
            // cooldown 30.
            if(opponent.stance == game.stanceHit | opponent.stance == game.stanceDown | stance == game.stanceGuard)
            {
                startAction(game.ANIM_HOOK_RIGHT, game.posDepth);
                cooldown = 30;
                return;
            }
            // The last hitbox test missed at this same gap, so neither side has moved since. Hook
            // from 90 or closer, uppercut from farther.
            if(lastDistance != 0 & lastDistance == game.gap)
            {
                if(game.gap <= 90)
                {
                    startAction(game.ANIM_HOOK_RIGHT, game.posDepth);
                    cooldown = 10;
                } else
                {
                    startAction(game.ANIM_UPPERCUT_RIGHT, game.posDepth);
                    cooldown = 5;
                    moveType = game.posDepth;
                }
                return;
            }
            // Bands alternate between attacks gated by level and two-unit orbit bands that queue
            // an uppercut. At level 5: 117–119 combo 17, 112–114 combo 18, 107–109 fall, 101–104
            // lose, 95–99 taunt, 94 and under combo 19. Gap 113 at level 2 gives combo 1.
            if(game.gap >= 117 & game.gap <= 119)
            {
                if(level >= 2)
                {
                    startAction(game.ANIM_COMBO_17, game.rangeNear);
                } else
                {
                    startAction(game.ANIM_GETUP, game.rangeNear);
                }
            } else
            if(game.gap == 115 | game.gap == 116)
            {
                // turnRate and swingAngle start equal, so the orbit runs one full turnRate before
                // update starts the jab.
                turnRate = 186;
                swingAngle = 186;
                startAction(game.ANIM_SWING_LEFT, game.posZ);
                setPending(game.ANIM_UPPERCUT_RIGHT, game.posDepth);
                cooldown = 2;
            } else
            if(game.gap >= 112 & game.gap <= 114)
            {
                if(level >= 3)
                {
                    startAction(game.ANIM_COMBO_18, game.rangeNear);
                } else
                {
                    startAction(game.ANIM_COMBO_1, game.rangeNear);
                }
            } else
            if(game.gap == 110 | game.gap == 111)
            {
                turnRate = 188;
                swingAngle = 188;
                startAction(game.ANIM_SWING_RIGHT, game.posZ);
                setPending(game.ANIM_UPPERCUT_RIGHT, game.posDepth);
                cooldown = 2;
            } else
            if(game.gap >= 107 & game.gap <= 109)
            {
                if(level >= 8)
                {
                    startAction(game.ANIM_COMBO_22, game.rangeNear);
                } else
                {
                    startAction(game.ANIM_FALL, game.rangeNear);
                }
            } else
            if(game.gap == 105 | game.gap == 106)
            {
                turnRate = 190;
                swingAngle = 190;
                startAction(game.ANIM_SWING_LEFT, game.posZ);
                setPending(game.ANIM_UPPERCUT_RIGHT, game.posDepth);
                cooldown = 2;
            } else
            if(game.gap >= 101 & game.gap <= 104)
            {
                if(level >= 7)
                {
                    startAction(game.ANIM_COMBO_21, game.rangeNear);
                } else
                {
                    startAction(game.ANIM_LOSE, game.rangeNear);
                }
            } else
            if(game.gap == 100)
            {
                turnRate = 192;
                swingAngle = 192;
                startAction(game.ANIM_SWING_RIGHT, game.posZ);
                setPending(game.ANIM_UPPERCUT_RIGHT, game.posDepth);
                cooldown = 2;
            } else
            if(game.gap >= 95 & game.gap <= 99)
            {
                if(level >= 6)
                {
                    startAction(game.ANIM_COMBO_20, game.rangeNear);
                } else
                {
                    startAction(game.ANIM_TAUNT, game.rangeNear);
                }
            } else
            if(game.gap <= 94)
            {
                if(level >= 4)
                {
                    startAction(game.ANIM_COMBO_19, game.rangeNear);
                } else
                {
                    startAction(game.ANIM_WIN, game.rangeNear);
                }
                setPending(game.ANIM_HOOK_RIGHT, game.posDepth);
            }
        } else
        if(opponent.stance == game.stanceHit | opponent.stance == game.stanceDown)
        {
            if(game.gap >= 180)
                return;
            if(actionId != game.ANIM_BODY_LEFT)
            {
                startAction(game.ANIM_BODY_LEFT, game.posDepth);
                cooldown = 30;
            }
        } else
        if(stance != game.stanceGuard && actionId != game.ANIM_UPPERCUT_RIGHT)
        {
            startAction(game.ANIM_UPPERCUT_RIGHT, game.posDepth);
            cooldown = 30;
        }
    }

    // Animate at the fixed start position, returning to idle when the action ends
    public void playIdle()
    {
        // Yaw 0 and the literal home offsets, not angle or posX. No shadow update, and frameDelta
        // is whatever update last computed.
        tiltTrans.setIdentity();
        yawTrans.setIdentity();
        posTrans.setIdentity();
        lookTrans.setIdentity();
        viewTrans.setIdentity();
        tiltTrans.rotationX(0);
        yawTrans.rotationY(0);
        posTrans.rotationZ(0);
        yawTrans.mul(tiltTrans);
        posTrans.mul(yawTrans);
        posTrans.m03-=150;
        posTrans.m23-=150;
        lookTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        viewTrans.mul(lookTrans, posTrans);
        layout.setAffineTrans(viewTrans);
        frame += frameDelta;
        // After the current clip ends, idle repeats.
        if(frame > actions.getNumFrames(animId))
        {
            frame = 0;
            actionId = game.ANIM_IDLE;
            animId = game.ANIM_IDLE;
            frameCount = actions.getNumFrames(animId);
        }
        boxer.setPosture(actions, animId, frame);
    }

    // Interpolate position and rotation from the replay's offsets over the current animation
    public void copyPositionToOpponent()
    {
        // The replay advances at half speed.
        frame += frameDelta / 2;
        // Linear offset: posX + distX * frame / frameCount until the clip ends, then the full
        // distX. With distX 60 at half the clip, posX + 30. Results are stored in
        // replay.actionCount and hitCounter.
        if(game.replay.distX != 0)
        {
            if(frame < frameCount)
                game.replay.actionCount = posX + (game.replay.distX * frame) / frameCount;
            else
                game.replay.actionCount = posX + game.replay.distX;
        } else
        {
            game.replay.actionCount = posX;
        }
        if(game.replay.distZ != 0)
        {
            if(frame < frameCount)
                game.replay.hitCounter = posZ + (game.replay.distZ * frame) / frameCount;
            else
                game.replay.hitCounter = posZ + game.replay.distZ;
        } else
        {
            game.replay.hitCounter = posZ;
        }
        // The product uses long because frame is in 65536-per-keyframe units: distAngle 2048 at 16
        // keyframes is 2048 × 1048576 = 2^31, past int range. Once frame reaches frameCount,
        // punchCount keeps its last value.
        if(game.replay.distAngle != 0)
            if(frame < frameCount)
                game.replay.punchCount = (int)(((long)game.replay.distAngle * frame) / frameCount);
        tiltTrans.setIdentity();
        yawTrans.setIdentity();
        posTrans.setIdentity();
        lookTrans.setIdentity();
        viewTrans.setIdentity();
        tiltTrans.rotationX(0);
        yawTrans.rotationY(0);
        // This second rotationY replaces the first one.
        yawTrans.rotationY(angle + game.replay.punchCount);
        posTrans.rotationZ(0);
        yawTrans.mul(tiltTrans);
        posTrans.mul(yawTrans);
        posTrans.m03 += game.replay.actionCount;
        posTrans.m23 += game.replay.hitCounter;
        lookTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        viewTrans.mul(lookTrans, posTrans);
        layout.setAffineTrans(viewTrans);
        // At clip end the replay steps on; frame is not reset here.
        if(frame >= frameCount)
            game.replay.updateBackward();
        boxer.setPosture(actions, animId, frame);
        // The shadow follows the interpolated position without yaw.
        shadowTiltTrans.setIdentity();
        shadowLookTrans.setIdentity();
        shadowViewTrans.setIdentity();
        shadowTiltTrans.m03 += game.replay.actionCount;
        shadowTiltTrans.m23 += game.replay.hitCounter;
        shadowLookTrans.lookAt(camera.cameraPos, camera.lookAtPos, camera.upVector);
        shadowViewTrans.multiply(shadowLookTrans, shadowTiltTrans);
        shadowLayout.setAffineTrans(shadowViewTrans);
    }

    // Queue a pending action with priority to execute after current action finishes
    public void setPending(int nextAction, int priority)
    {
        // When the opponent is done and this boxer is at rangeNear, the earlier queue is left as
        // it was.
        if(opponent.done & moveType == game.rangeNear)
            return;
        pendingAction = nextAction;
        pendingPriority = priority;
    }

    // Choose the next action when current animation ends—idle, jab, hook, uppercut, block, or combo
    private void selectNextAction()
    {
        // After a depth move, turn to face the opponent, except when blocking.
        if(moveType == game.posDepth & animId != game.ANIM_BLOCK)
            updateAngle();
        // Idle and uppercut-left loop to idle; block and the dodges settle into block. Both return
        // before the default queue is re-armed.
        if(actionId == game.ANIM_IDLE | actionId == game.ANIM_UPPERCUT_LEFT)
        {
            startAction(game.ANIM_IDLE, game.posX);
            return;
        } else
        if(actionId == game.ANIM_BLOCK | actionId == game.ANIM_DODGE_LEFT | actionId == game.ANIM_DODGE_RIGHT)
        {
            startAction(game.ANIM_BLOCK, game.posDepth);
            return;
        } else
        if(pendingAction == game.ANIM_JAB_LEFT)
        {
            // Clearing these flags re-enables update's hit test and both onHit halves for the next
            // attack.
            down = false;
            landed = false;
            blockNear = false;
            startAction(game.ANIM_JAB_LEFT, game.posX);
        } else
        if(pendingAction == game.ANIM_HOOK_RIGHT)
        {
            cooldown = 30;
            startAction(game.ANIM_HOOK_RIGHT, game.posDepth);
        } else
        if(pendingAction == game.ANIM_UPPERCUT_RIGHT)
        {
            startAction(game.ANIM_UPPERCUT_RIGHT, game.posDepth);
        } else
        if(pendingAction == game.ANIM_BLOCK)
        {
            startAction(game.ANIM_BLOCK, game.posDepth);
        } else
        if(pendingAction == game.ANIM_COMBO_2)
        {
            // Combo 2 is the recovery resolveHit queues after a stagger. Clearing inactive here
            // lets decideAction run again.
            down = false;
            cooldown = 40;
            inactive = false;
            startAction(game.ANIM_COMBO_2, game.posDepth);
        } else
        {
            // Any other queued id starts with its queued priority as moveType.
            startAction(pendingAction, pendingPriority);
        }
        // Re-arm the default follow-up; setPending sees the moveType just set by startAction.
        setPending(game.ANIM_JAB_LEFT, game.posX);
    }

    // Start a new animation: load keyframe hitboxes, reset frame to 0, apply stamina drain
    public void startAction(int action, int matchState)
    {
        // Fatigue runs before actionId and moveType are overwritten. It is charged for the action
        // being left, and its "actionId > 40" test sees the old action.
        if(moveType == game.rangeNear)
            applyFatigue();
        animId = action;
        actionId = animId;
        moveType = matchState;
        frameCount = actions.getNumFrames(animId);
        // Recorded before the reset, so the replay logs how far the old clip got.
        game.replay.recordFrame(1, frame, game.hud.nowMillis);
        frame = 0;
        // Hook-right and the swings replace keyPoints only; hitPoints keeps the previous attack's
        // table.
        if(animId == game.ANIM_HOOK_RIGHT)
        {
            keyPoints = game.hitboxTables.hookRightAnimHitboxes;
            return;
        }
        if(animId == game.ANIM_SWING_LEFT)
        {
            keyPoints = game.hitboxTables.swingLeftAnimHitboxes;
            return;
        }
        if(animId == game.ANIM_SWING_RIGHT)
        {
            keyPoints = game.hitboxTables.swingRightAnimHitboxes;
            return;
        }
        // Attack actions set both tables. Every one except getup also counts a thrown kick.
        if(actionId == game.ANIM_GETUP)
        {
            keyPoints = game.hitboxTables.getupAnimHitboxes;
            hitPoints = game.hitboxTables.getupHitboxes;
            return;
        }
        if(actionId == game.ANIM_COMBO_1)
        {
            game.stats.addKickThrown();
            keyPoints = game.hitboxTables.combo1AnimHitboxes;
            hitPoints = game.hitboxTables.combo1Hitboxes;
            return;
        }
        if(actionId == game.ANIM_LOSE)
        {
            game.stats.addKickThrown();
            keyPoints = game.hitboxTables.loseAnimHitboxes;
            hitPoints = game.hitboxTables.loseHitboxes;
            return;
        }
        if(actionId == game.ANIM_FALL)
        {
            game.stats.addKickThrown();
            keyPoints = game.hitboxTables.fallAnimHitboxes;
            hitPoints = game.hitboxTables.fallHitboxes;
            return;
        }
        if(actionId == game.ANIM_TAUNT)
        {
            game.stats.addKickThrown();
            keyPoints = game.hitboxTables.tauntAnimHitboxes;
            hitPoints = game.hitboxTables.tauntHitboxes;
            return;
        }
        if(actionId == game.ANIM_WIN)
        {
            game.stats.addKickThrown();
            keyPoints = game.hitboxTables.winAnimHitboxes;
            hitPoints = game.hitboxTables.winHitboxes;
            return;
        }
        if(actionId == game.ANIM_COMBO_17)
        {
            game.stats.addKickThrown();
            hitPoints = game.hitboxTables.combo17Hitboxes;
            keyPoints = game.hitboxTables.combo17AnimHitboxes;
            return;
        }
        if(actionId == game.ANIM_COMBO_18)
        {
            game.stats.addKickThrown();
            hitPoints = game.hitboxTables.combo18Hitboxes;
            keyPoints = game.hitboxTables.combo18AnimHitboxes;
            return;
        }
        if(actionId == game.ANIM_COMBO_19)
        {
            game.stats.addKickThrown();
            hitPoints = game.hitboxTables.combo19Hitboxes;
            keyPoints = game.hitboxTables.combo19AnimHitboxes;
            return;
        }
        if(actionId == game.ANIM_COMBO_20)
        {
            game.stats.addKickThrown();
            hitPoints = game.hitboxTables.combo20Hitboxes;
            keyPoints = game.hitboxTables.combo20AnimHitboxes;
            return;
        }
        if(actionId == game.ANIM_COMBO_21)
        {
            game.stats.addKickThrown();
            hitPoints = game.hitboxTables.combo21Hitboxes;
            keyPoints = game.hitboxTables.combo21AnimHitboxes;
            return;
        }
        if(actionId == game.ANIM_COMBO_22)
        {
            game.stats.addKickThrown();
            hitPoints = game.hitboxTables.combo22Hitboxes;
            keyPoints = game.hitboxTables.combo22AnimHitboxes;
        } else
        {
            // Any other action falls back to the default keyPoints, leaving hitPoints unchanged.
            keyPoints = game.hitboxTables.defaultHitboxes;
            return;
        }
    }

    // Reduce stamina after each action based on health, stamina and level
    private void applyFatigue()
    {
        // Cost grows with current health and stamina and shrinks with level. At health 65, stamina
        // 65 and level 5: 4225 / 50 = 84, so ids above 40 cost 42 and the rest 28. Stamina is
        // clamped at 0.
        damage = (health * stamina) / (level * 10);
        if(actionId > 40)
            stamina -= damage / 2;
        else
            stamina -= damage / 3;
        if(stamina < 0)
            stamina = 0;
        gauge.blueBarLeft = (60 * stamina) / maxStamina;
    }

    // Update bear's facing angle to directly face the opponent
    public void updateAngle()
    {
        // Half a turn from the opponent's yaw, wrapped into range: yaw 1000 gives -1048, then
        // 3048.
        angle = opponent.yawAngle - 2048;
        if(angle < 0)
            angle = 4096 + angle;
        if(angle > 4096)
            angle -= 4096;
    }

    // Apply damage to health/stamina/guard, trigger knockdowns, and start reaction animations based on action type
    public void resolveHit()
    {
        // Base damage grows with the opponent's health and guard and shrinks with this boxer's
        // level; the opponent's move then scales it. An unlisted animId keeps full damage with no
        // sound, stat or reaction step.
        damage = (opponent.health * opponent.guard) / (level * 20);
        // Cooldown 3 is one backing step at offset 3 for the rangeFar reaction started below.
        cooldown = 3;
        int bearAction = 0;
        // Getup and combo 17 count as blocks at a quarter damage and the quieter 90 sound. The
        // other listed moves count as landed punches at a third, a half or three quarters.
        if(opponent.animId == game.ANIM_GETUP)
        {
            damage /= 4;
            if(game.soundOn)
                game.sounds.playHit(90);
            game.stats.addBlock();
            bearAction = game.ANIM_STEP_BACK;
        } else
        if(opponent.animId == game.ANIM_COMBO_1)
        {
            damage /= 3;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            bearAction = game.ANIM_STEP_BACK;
        } else
        if(opponent.animId == game.ANIM_LOSE)
        {
            damage /= 3;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            bearAction = game.ANIM_STEP_RIGHT;
        } else
        if(opponent.animId == game.ANIM_FALL)
        {
            damage /= 3;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            bearAction = game.ANIM_STEP_LEFT;
        } else
        if(opponent.animId == game.ANIM_TAUNT)
        {
            damage /= 3;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            bearAction = game.ANIM_STEP_BACK;
        } else
        if(opponent.animId == game.ANIM_WIN)
        {
            damage /= 3;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            bearAction = game.ANIM_STEP_FORWARD;
        } else
        if(opponent.animId == game.ANIM_COMBO_17)
        {
            damage /= 4;
            if(game.soundOn)
                game.sounds.playHit(90);
            game.stats.addBlock();
            bearAction = game.ANIM_STEP_BACK;
        } else
        if(opponent.animId == game.ANIM_COMBO_18)
        {
            damage /= 3;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            bearAction = game.ANIM_STEP_BACK;
        } else
        if(opponent.animId == game.ANIM_COMBO_19)
        {
            damage /= 2;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            // The opponent's hitRegistered chooses the reaction direction.
            if(opponent.hitRegistered)
                bearAction = game.ANIM_STEP_LEFT;
            else
                bearAction = game.ANIM_STEP_FORWARD;
        } else
        if(opponent.animId == game.ANIM_COMBO_20)
        {
            damage /= 2;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            bearAction = game.ANIM_STEP_BACK;
        } else
        if(opponent.animId == game.ANIM_COMBO_21)
        {
            damage = (damage * 3) / 4;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            if(opponent.hitRegistered)
                bearAction = game.ANIM_STEP_BACK;
            else
                bearAction = game.ANIM_STEP_RIGHT;
        } else
        if(opponent.animId == game.ANIM_COMBO_22)
        {
            damage = (damage * 3) / 4;
            if(game.soundOn)
                game.sounds.playHit(100);
            game.stats.addPunchLanded();
            if(opponent.hitRegistered)
                bearAction = game.ANIM_STEP_RIGHT;
            else
                bearAction = game.ANIM_STEP_LEFT;
        }
        // Targets fall by a fifth and a sixth: damage 30 costs 30 health, 6 targetHealth and 5
        // targetStamina.
        health -= damage;
        stamina -= damage;
        targetHealth -= damage / 5;
        targetStamina -= damage / 6;
        gauge.redBarLeft = (60 * health) / maxHealth;
        gauge.blueBarLeft = (60 * stamina) / maxStamina;
        // Guard is checked before health, so an empty guard wins even at zero health; this
        // knockdown is not counted in knockdowns. The opponent's move picks the falling clip.
        if(guard <= 0)
        {
            cooldown = 0;
            gauge.timing = true;
            if(opponent.animId == game.ANIM_LOSE | opponent.animId == game.ANIM_COMBO_21)
                startAction(game.ANIM_COMBO_15, game.posX);
            else
            if(opponent.animId == game.ANIM_COMBO_1 | opponent.animId == game.ANIM_TAUNT)
                startAction(game.ANIM_COMBO_14, game.posX);
            else
                startAction(game.ANIM_COMBO_16, game.posX);
            stance = game.stanceDown;
            down = true;
            inactive = true;
            game.restartPending = true;
            setPending(game.ANIM_JAB_LEFT, game.posX);
            if(game.soundOn)
                game.sounds.playCrowd(0);
            // The opponent also gets a jab-left queued, with nextAction posX.
            opponent.pendingAction = game.ANIM_JAB_LEFT;
            opponent.nextAction = game.posX;
            return;
        }
        // A counted knockdown.
        if(health <= 0)
        {
            cooldown = 0;
            gauge.timing = true;
            knockdowns++;
            startAction(game.ANIM_HIT_BODY, game.posX);
            stance = game.stanceHit;
            down = true;
            inactive = true;
            game.restartPending = true;
            setPending(game.ANIM_JAB_LEFT, game.posX);
            if(game.soundOn)
                game.sounds.playCrowd(0);
            return;
        }
        // Stagger threshold: with targetStamina 65 and level 5 it is 32 - 10 = 22, so stamina
        // under 22 staggers. The stagger takes half the damage again and targetHealth loses damage
        // / 8. Cooldown 8 at offset 3 gives three backing steps, and combo 2 is queued as the
        // recovery.
        if(targetStamina / 2 - level * 2 > stamina)
        {
            down = true;
            cooldown = 8;
            startAction(game.ANIM_HIT_HEAD, game.rangeFar);
            game.restartPending = true;
            setPending(game.ANIM_COMBO_2, game.posDepth);
            health -= damage / 2;
            stamina -= damage / 2;
            targetHealth -= damage / 8;
            gauge.redBarLeft = (60 * health) / maxHealth;
            gauge.blueBarLeft = (60 * stamina) / maxStamina;
            return;
        }
        // Otherwise a reaction step at rangeFar.
        if(bearAction != 0)
            startAction(bearAction, game.rangeFar);
    }

    // Update 3D hitbox positions at current animation frame and detect distance-based collisions
    synchronized void updateHitboxes()
    {
        // The keyframe index; a null entry means this keyframe has no hitbox.
        keyIndex = frame / 65536;
        if(hitPoints[keyIndex] == null)
            return;
        keyX = hitPoints[keyIndex].getX();
        keyY = hitPoints[keyIndex].getY();
        keyZ = hitPoints[keyIndex].getZ();
        // Place the keypoint in the ring: offset, turn by angle, add posX/posZ. Only X and Z reach
        // the distance test.
        partTrans.setIdentity();
        bodyTrans.setIdentity();
        partTrans.rotationX(0);
        partTrans.m03 += keyX;
        partTrans.m13 += keyY;
        partTrans.m23 += keyZ;
        bodyTrans.rotationY(angle);
        bodyTrans.mul(partTrans);
        bodyTrans.m03 += posX;
        bodyTrans.m23 += posZ;
        // The win action hits when its point comes within 20 of the opponent's centre.
        if(actionId == game.ANIM_WIN)
        {
            distance = game.distance(bodyTrans.m03, bodyTrans.m23, opponent.posX, opponent.posZ);
            if(distance <= 20 && !landed)
            {
                landed = true;
                opponent.onHit();
            }
            return;
        }
        // The opponent's keypoint comes from its own frame and table, with its yaw and position.
        opponent.hitFrame = opponent.frame / 65536;
        oppKeyX = opponent.animHitboxes[opponent.hitFrame].getX();
        oppKeyY = opponent.animHitboxes[opponent.hitFrame].getY();
        oppKeyZ = opponent.animHitboxes[opponent.hitFrame].getZ();
        opponent.partTrans.setIdentity();
        opponent.partPosTrans.setIdentity();
        opponent.partTrans.rotationX(0);
        opponent.partTrans.m03 += oppKeyX;
        opponent.partTrans.m13 += oppKeyY;
        opponent.partTrans.m23 += oppKeyZ;
        opponent.partPosTrans.rotationY(opponent.yawAngle);
        opponent.partPosTrans.mul(opponent.partTrans);
        opponent.partPosTrans.m03 += opponent.posX;
        opponent.partPosTrans.m23 += opponent.posZ;
        distance = game.distance(bodyTrans.m03, bodyTrans.m23, opponent.partPosTrans.m03, opponent.partPosTrans.m23);
        // lastDistance keeps the gap of a test that missed, and decideAction steps in if the gap is
        // still the same. A hit clears it to 0.
        lastDistance = game.gap;
        // A miss beyond 16.
        if(distance > 16)
            return;
        lastDistance = 0;
        // Ids above 40 can hit twice: once before half the clip, tracked by blockNear, and once
        // after, tracked by landed. With a 20-keyframe clip the first half is keyframes 0–9.
        // landed also stops update calling this method.
        if(animId > 40)
        {
            if(frame < frameCount / 2)
            {
                if(!blockNear)
                {
                    blockNear = true;
                    opponent.onHit();
                }
            } else
            if(!landed)
            {
                landed = true;
                opponent.onHit();
            }
        } else
        if(!landed)
        {
            landed = true;
            opponent.onHit();
        }
    }

    // Load a 3D model resource
    private Figure loadFigure(String path) throws Exception
    {
        // Any exception reaches the constructor's catch, which ignores it.
        return new Figure(path);
    }

    // Load a 3D action table resource
    private ActionTable loadActions(String path) throws Exception
    {
        return new ActionTable(path);
    }

    // Load a 3D texture resource
    public Texture loadTexture(String path, boolean useAlpha) throws Exception
    {
        // Passes the flag straight to the Texture constructor; loadTextures catches what this
        // throws.
        return new Texture(path, useAlpha);
    }

    // Dispose all textures, figures, and 3D actor resources
    public void disposeAll()
    {
        // Disposes both figures and all three textures, nulling each field so a repeated call
        // skips it.
        if(boxer != null)
        {
            boxer.dispose();
            boxer = null;
        }
        if(shadow != null)
        {
            shadow.dispose();
            shadow = null;
        }
        if(bodyTexture != null)
        {
            bodyTexture.dispose();
            bodyTexture = null;
        }

        if(headTexture != null)
        {
            headTexture.dispose();
            headTexture = null;
        }

        if(wearTexture != null)
        {
            wearTexture.dispose();
            wearTexture = null;
        }

        if(textures != null) textures = null;
    }
}
