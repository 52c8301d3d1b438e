/**
 * Keeps the last 18 boxer snapshots in a ring and replays them as an impact sequence. recordFrame
 * stores one snapshot per call, from playerBoxer when round is 0 and from cpuBoxer otherwise, and
 * dumpFrames unrolls the ring oldest-first into orderedFrames. evaluateHit finds where a CPU
 * record is followed by a player record and loads those poses and deltas into game. updateForward
 * and updateBackward then step each boxer to its next record until a scan ends the replay.
 */
public class FrameHistory {

    BoxingCanvas game;
    public boolean inCounter = false;

    private int stateCounter = 0;
    private int maxDepth = 3;
    private int frameCapacity = 18;
    private int minHits = 2;

    public int round;
    public int ticks;
    public int stepCount;
    public int deltaX;          // player boxer X delta
    public int deltaZ;          // player boxer Z delta
    public int deltaAngle;      // player boxer angle delta
    public int actionCount;
    public int hitCounter;
    public int punchCount;
    public int distX;           // cpu boxer X delta
    public int distZ;           // cpu boxer Z delta
    public int distAngle;       // cpu boxer angle delta
    public int impactTime;      // interpolated animation time at impact

    private int nextIndex;      // player's current frame
    private int hitIndex;       // opponent's current frame
    private int forwardIndex;   // player's next frame
    private int backwardIndex;  // opponent's next frame

    SaveRecord lastSnapshot;

    public int writeIndex;      // current record write position
    public int bufferCount;     // number of records copied into orderedFrames
    /**
     * Slots are in write order; writeIndex is the slot the next recordFrame call fills, which once
     * the ring is full is also the oldest record.
     */
    private SaveRecord[] recordBuffer;
    public SaveRecord[] orderedFrames;

    public FrameHistory(BoxingCanvas game) {
        this.game = game;
        resetBuffer();
    }

    /**
     * Allocates empty arrays, which drops every stored record, and zeroes the indexes and counter
     * state; unlike resetState it reaches nothing in game.
     */
    public void resetBuffer() {
        writeIndex = 0;
        bufferCount = 0;
        recordBuffer = new SaveRecord[frameCapacity];
        orderedFrames = new SaveRecord[frameCapacity];
        inCounter = false;
        stateCounter = 0;
        nextIndex = 0;
        hitIndex = 0;
        forwardIndex = 0;
        backwardIndex = 0;
    }

    /**
     * Keeps both arrays and their records but rewinds writeIndex, clears the scan state and
     * counters, and zeroes the camera lag, so later recordFrame calls overwrite from slot 0.
     */
    public void resetState() {
        writeIndex = 0;
        bufferCount = 0;
        inCounter = false;
        stateCounter = 0;
        nextIndex = 0;
        hitIndex = 0;
        forwardIndex = 0;
        backwardIndex = 0;
        stepCount = 0;
        punchCount = 0;
        round = 0;
        ticks = 0;
        actionCount = 0;
        hitCounter = 0;
        game.camera.lag = 0;
    }

    /**
     * Reads only orderedFrames, so dumpFrames must have run first, and each slot the search and
     * scans reach must hold a record.
     */
    public void evaluateHit() {
        resetState();
        // Find the impact frame
        for (int i = 0; i < frameCapacity - 1; i++) {
            // With no CPU-then-player pair, hitIndex keeps the 0 set by resetState.
            if (((orderedFrames[i].round == 1) & (orderedFrames[i + 1].round == 0))) {
                hitIndex = i;
                break;
            }
        }
        // The player walk starts just after the impact and the CPU walk starts at it; both scans
        // move toward later indexes.
        backwardIndex = hitIndex;
        nextIndex = hitIndex + 1;
        forwardIndex = nextIndex;

        // Both scans stop when stateCounter exceeds maxDepth or the index passes the last slot,
        // ending the replay through fightStarted and resultShown. No record is read then.
        scanForward();
        scanBackward();
        if (!game.fightStarted) {
            return;
        }

        // Current and next frames for both boxers
        SaveRecord p1Cur = orderedFrames[nextIndex];
        SaveRecord p1Next = orderedFrames[forwardIndex];
        SaveRecord p2Cur = orderedFrames[hitIndex];
        SaveRecord p2Prev = orderedFrames[backwardIndex];

        // Set initial boxer states
        game.playerBoxer.posX = p1Cur.score;
        game.playerBoxer.posZ = p1Cur.slot;
        game.cpuBoxer.posX = p2Cur.score;
        game.cpuBoxer.posZ = p2Cur.slot;

        game.camera.distance = 200;
        game.computeMidpoint(game.playerBoxer.posX, game.playerBoxer.posZ, game.cpuBoxer.posX, game.cpuBoxer.posZ);

        game.playerBoxer.actionId = p1Cur.ratingLevel;
        game.playerBoxer.yawAngle = p1Cur.flags;
        deltaX = p1Next.score - p1Cur.score;
        deltaZ = p1Next.slot - p1Cur.slot;
        deltaAngle = p1Next.flags - p1Cur.flags;
        // Angles use 4096 units per turn. Differences beyond half a turn (2048) are folded back,
        // so the boxer turns the short way across 0.
        if (deltaAngle > 2048) {
            deltaAngle = deltaAngle - 4096;
        } else if (deltaAngle < -2048) {
            deltaAngle = 4096 + deltaAngle;
        }

        game.cpuBoxer.actionId = p2Cur.ratingLevel;
        game.cpuBoxer.angle = p2Cur.flags;
        distX = p2Prev.score - p2Cur.score;
        distZ = p2Prev.slot - p2Cur.slot;
        distAngle = p2Prev.flags - p2Cur.flags;
        // Example: CPU angles 4000 then 100 give 100 - 4000 = -3900, which folds to 196, a short
        // turn across 0.
        if (distAngle > 2048) {
            distAngle = distAngle - 4096;
        } else if (distAngle < -2048) {
            distAngle = 4096 + distAngle;
        }

        // Scales the next CPU record's photoId by where the player record's time lies between the
        // two CPU times: times 1000, 1030 and 1100 with photoId 10 give 10 * 30 / 100 = 3. A zero
        // or negative CPU time gap takes the full photoId, which avoids a division by zero.
        if (p2Prev.time - p2Cur.time > 0) {
            impactTime = (int) (p2Prev.photoId * (p1Cur.time - p2Cur.time) / (p2Prev.time - p2Cur.time));
        } else {
            impactTime = p2Prev.photoId;
        }

        game.playerBoxer.setupAction(p1Cur.ratingLevel, p1Next.photoId, p1Cur.rank);
        game.cpuBoxer.setAction(p2Cur.ratingLevel, p2Prev.photoId, p2Cur.rank, impactTime);
        game.camera.orbit();

        game.playerBoxer.animate();
        game.cpuBoxer.copyPositionToOpponent();
    }

    /**
     * Recursive walk that advances forwardIndex until it lands on a player record (round 0);
     * scanBackward walks backwardIndex the same way to a record with round 1.
     */
    public void scanForward() {
        forwardIndex++;
        if (((forwardIndex > frameCapacity - 1 ? 1 : 0) | (stateCounter > maxDepth ? 1 : 0)) != 0) {
            game.fightStarted = false;
            game.resultShown = true;
            return;
        }
        if (orderedFrames[forwardIndex].round == 0) {
            return;
        }
        scanForward();
    }

    public void scanBackward() {
        backwardIndex++;
        if (((backwardIndex > frameCapacity - 1 ? 1 : 0) | (stateCounter > maxDepth ? 1 : 0)) != 0) {
            game.fightStarted = false;
            game.resultShown = true;
            return;
        }
        if (orderedFrames[backwardIndex].round == 1) {
            return;
        }
        scanBackward();
    }

    /**
     * Promotes the record the last scan found to current and then finds the next one; once a scan
     * ends the replay, it returns before touching the boxer.
     */
    public void updateForward() {
        nextIndex = forwardIndex;
        scanForward();
        if (!game.fightStarted) {
            return;
        }

        SaveRecord cur = orderedFrames[nextIndex];
        SaveRecord next = orderedFrames[forwardIndex];
        deltaX = next.score - cur.score;
        deltaZ = next.slot - cur.slot;
        deltaAngle = next.flags - cur.flags;

        if (deltaAngle > 2048) {
            deltaAngle = deltaAngle - 4096;
        } else if (deltaAngle < -2048) {
            deltaAngle = 4096 + deltaAngle;
        }

        game.playerBoxer.posX = cur.score;
        game.playerBoxer.posZ = cur.slot;
        game.playerBoxer.yawAngle = cur.flags;
        stepCount = 0;
        // After inCounter is set, every step of either boxer counts; four counted steps bring
        // stateCounter to 4, above maxDepth 3, and the next scan ends the replay.
        if (inCounter) {
            stateCounter++;
        }
        game.playerBoxer.setupAction(cur.ratingLevel, next.photoId, cur.rank);
    }

    public void updateBackward() {
        hitIndex = backwardIndex;
        scanBackward();
        if (!game.fightStarted) {
            return;
        }

        SaveRecord cur = orderedFrames[hitIndex];
        SaveRecord prev = orderedFrames[backwardIndex];
        distX = prev.score - cur.score;
        distZ = prev.slot - cur.slot;
        distAngle = prev.flags - cur.flags;

        if (distAngle > 2048) {
            distAngle = distAngle - 4096;
        } else if (distAngle < -2048) {
            distAngle = 4096 + distAngle;
        }

        game.cpuBoxer.posX = cur.score;
        game.cpuBoxer.posZ = cur.slot;
        game.cpuBoxer.angle = cur.flags;
        punchCount = 0;
        // Only a CPU record with ratingLevel 18 or 19 sets inCounter, and only the reset methods
        // clear it.
        if (((cur.ratingLevel == 19) | (cur.ratingLevel == 18))) {
            inCounter = true;
        }
        if (inCounter) {
            stateCounter++;
        }
        // The CPU action starts at 0 here, while evaluateHit passed the interpolated impactTime.
        game.cpuBoxer.setAction(cur.ratingLevel, prev.photoId, cur.rank, 0);
    }

    /**
     * Synchronized with dumpFrames, so an unroll never runs between storing a record and advancing
     * writeIndex.
     */
    public synchronized void recordFrame(int round, int ratingLevel, long time) {

        int playerState;
        int x;
        int z;
        int angle;
        int photoId;

        if (round == 0) {
            playerState = game.playerBoxer.actionId;
            x = game.playerBoxer.posX;
            z = game.playerBoxer.posZ;
            angle = game.playerBoxer.yawAngle;
            photoId = game.playerBoxer.frameStep;
        } else {
            playerState = game.cpuBoxer.animId;
            x = game.cpuBoxer.posX;
            z = game.cpuBoxer.posZ;
            angle = game.cpuBoxer.angle;
            photoId = game.cpuBoxer.frameDelta;
        }

        // A single fold toward 0..4096: -100 becomes 3996 and 4200 becomes 104, while exactly 4096
        // is kept.
        if (angle < 0) {
            angle += 4096;
        }
        if (angle > 4096) {
            angle -= 4096;
        }

        lastSnapshot = new SaveRecord(round, x, z, angle, time, playerState, ratingLevel, photoId);

        try {
            recordBuffer[writeIndex] = lastSnapshot;
        } catch (Exception ignored) {
        }

        // After slot 17 it wraps, so the 19th call after a reset overwrites slot 0.
        writeIndex++;
        if (writeIndex > frameCapacity - 1) {
            writeIndex = 0;
        }
    }

    /**
     * Unrolls the ring oldest-first: with writeIndex 5, slots 5..17 become orderedFrames 0..12 and
     * slots 0..4 become 13..17, so bufferCount ends at 18. The print loop reads every slot, so all
     * 18 must have been written since resetBuffer.
     */
    public synchronized void dumpFrames() {

        bufferCount = 0;

        for (int i = writeIndex; i < frameCapacity; i++) {
            orderedFrames[bufferCount] = recordBuffer[i];
            bufferCount++;
        }
        for (int i = 0; i < writeIndex; i++) {
            orderedFrames[bufferCount] = recordBuffer[i];
            bufferCount++;
        }

        for (int i = 0; i < frameCapacity; i++) {
            System.out.println(" ");
            System.out.println("========= " + i + " =========");
            if (orderedFrames[i].round == 0) {
                System.out.println("Boxer  = -= HERO =-");
            } else {
                System.out.println("Boxer  = E N E M Y");
            }
            System.out.println("Action = " + orderedFrames[i].ratingLevel);
            System.out.println("X      = " + orderedFrames[i].score);
            System.out.println("Z      = " + orderedFrames[i].slot);
            System.out.println("Angle  = " + orderedFrames[i].flags);
            System.out.println("Time   = " + orderedFrames[i].time);
            System.out.println("Lenght = " + orderedFrames[i].photoId);
            System.out.println("FPS    = " + orderedFrames[i].rank);
        }
    }
}
