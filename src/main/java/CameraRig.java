/*
 * Positions the 3D camera by writing cameraPos and lookAtPos, which GirlModel reads for its lookAt
 * transforms. In a fight, update() snaps distance to the boxers' gap and calls updateCamera(),
 * which circles their midpoint at an elevation derived from the player's yaw. orbit() does the
 * same for replays with extra yaw and a growing lag, and reuses the midpoint from the last
 * updateCamera() call. The other setters write close-up or fixed views.
 */
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

public class CameraRig {

    private BoxingCanvas game;
    private BoxerActor player;
    private Boxer opponent;
    public int cameraX = 0;
    public int cameraY = 0;
    public int cameraZ = 0;
    public int targetY = 0;
    public int angle = 0;
    public int minAngle = 250;
    public int maxAngle = 690;
    public int angleStep = 3;
    public int centerX = 290;
    public int sideX = 580;
    public int lag = 0;
    public boolean flip = false;
    public int distance;
    public int targetZ;
    public int scale;
    public int phase;
    public int yaw;
    public Vector3D cameraPos = new Vector3D(cameraX, cameraY, cameraZ);
    public Vector3D lookAtPos = new Vector3D(0, -cameraY, -cameraZ);
    public Vector3D upVector = new Vector3D(0, 4096, 0);
    public int upY = 512;

    public CameraRig(BoxingCanvas game) {
        this.game = game;
        distance = (this.game.gap - this.game.maxPower) * scale / 100 + centerX;
        // scale is a percentage that maps the gap linearly: a gap of maxPower gives distance
        // centerX, 290, and a gap of hudLeft gives about sideX, 580.
        scale = (sideX - centerX) * 100 / (this.game.hudLeft - this.game.maxPower);
        phase = 512;
    }

    public void update() {
// Distance is snapped to the fresh gap rather than eased. lag is cleared last, so the next orbit()
// drift starts from zero.
game.playerBoxer.prepareRound();
game.cpuBoxer.startRound();
        
        game.updateDistance();
        distance = (game.gap - game.maxPower) * scale / 100 + centerX;
        updateCamera();
        game.playerBoxer.update();
        game.cpuBoxer.update();
        lag = 0;

    }

    public void updateCamera() {
        opponent = game.cpuBoxer;
        player = game.playerBoxer;
        yaw = player.yawAngle;
        
        // fold the yaw into a 0..1024 offset from the nearest side view
        if((yaw > 1024 & yaw < 2048))phase = yaw - 1024;
        else if((yaw >= 2048 & yaw < 3072))phase = 3072 - yaw;
        else if((yaw >= 3072 & yaw < 4096))phase = yaw - 3072;
        else phase = 1024 - yaw;
        
        game.computeMidpoint(player.posX, player.posZ, opponent.posX, opponent.posZ);

        // angle lies between minAngle and maxAngle: phase 512 gives 250 + 440 * 512 / 1024 = 470.
        // While the boxers walk to their corners, angle keeps its last value.
        if(game.phase != BoxingCanvas.PHASE_TO_CORNERS)
        angle = minAngle + (maxAngle - minAngle) * phase / 1024;
        cameraX = game.midX;
        // The code treats sin and cos as scaled by 4096, so the camera sits on a circle of radius
        // distance around the midpoint.
        cameraY = distance * Util3D.sin(angle) / 4096;
        cameraZ = distance * Util3D.cos(angle) / 4096 + game.midY;
        cameraPos.setX(cameraX);
        cameraPos.setY(cameraY);
        cameraPos.setZ(cameraZ);
        targetY = 30;
        // lookAtPos is an offset from the camera, aimed at height targetY above midY; its X is
        // left as last set.
        lookAtPos.setY(-cameraY + targetY);
        lookAtPos.setZ(-cameraZ + game.midY);
        targetZ = (game.gap - game.maxPower) * scale / 100 + centerX;
        // Eases distance by angleStep per call. The second test sees the raised value, so an
        // upward step that would pass targetZ is undone: distance 390 with targetZ 391 stays 390.
        if(targetZ > distance)
            distance += angleStep;
        if(targetZ < distance)
            distance -= angleStep;
    }
    public void orbit() {
		player = game.playerBoxer;

		// The single subtraction wraps only sums below 8192: 4000 + 200 gives 104.
		yaw = player.yawAngle + game.replay.stepCount;
		if(yaw >= 4096) yaw -= 4096;
		
		if((yaw > 1024 & yaw < 2048))phase = yaw - 1024;
		else if((yaw >= 2048 & yaw < 3072))phase = 3072 - yaw;
		else if((yaw >= 3072 & yaw < 4096))phase = yaw - 3072;
		else phase = 1024 - yaw;

		angle = minAngle + (maxAngle - minAngle) * phase / 1024;
		
		flip = !flip;
		// flip alternates, so lag grows by one every second call while replay.inCounter is set and drifts
		// the camera back. update() resets it.
		if(game.replay.inCounter & flip) lag++;
		
		cameraX = game.midX;
		cameraY = distance * Util3D.sin(angle) / 4096;
		cameraZ = distance * Util3D.cos(angle) / 4096 + game.midY + lag;
		cameraPos.setX(cameraX);
		cameraPos.setY(cameraY + 40);
		cameraPos.setZ(cameraZ);
		
		lookAtPos.setY(-cameraY + 60);
		lookAtPos.setZ(-cameraZ + game.midY);
	}
    
    public void setCloseupCamera(){
        if(game.roundCount == 1){
        // Follows the ring girl: a ring girl x of 100 puts the camera at 80.
        cameraX = (game.ringGirl.posX + game.ringGirl.stepX) * 4/5;
        cameraY = 130;
        cameraZ = 270;
        targetY = 80;
        // Pulls the camera back one unit per call, up to 180, once ringGirl.stepIndex reaches 3.
        if(game.ringGirl.stepIndex >= 3 & game.ringGirl.animTick < 180)
            game.ringGirl.animTick++;
        cameraPos.setX(cameraX);
        cameraPos.setY(cameraY);
        cameraPos.setZ(cameraZ + game.ringGirl.animTick);
        lookAtPos.setX(0);
        lookAtPos.setY(-cameraY + targetY);
        lookAtPos.setZ(-cameraZ);
        }else{
            // Later rounds track three quarters of her x from lower and farther back; animTick
            // offsets Z but is not advanced here.
            cameraX = (game.ringGirl.posX + game.ringGirl.stepX) * 3/4;
        cameraY = 15;
        cameraZ = 410;
        targetY = 170;
        cameraPos.setX(cameraX);
        cameraPos.setY(cameraY);
        cameraPos.setZ(cameraZ + game.ringGirl.animTick);
        lookAtPos.setX(0);
        lookAtPos.setY(-cameraY + targetY);
        lookAtPos.setZ(-cameraZ);
        }
    }

    public void resetCamera(){
        // Rewrites the vectors from the stored fields without recomputing them, so it repeats
        // whichever view set those fields last.
        cameraPos.setX(cameraX);
        cameraPos.setY(cameraY);
        cameraPos.setZ(cameraZ);
        lookAtPos.setX(0);
        lookAtPos.setY(-cameraY + targetY);
        lookAtPos.setZ(-cameraZ);
    }

    public void setFrontCamera(){
        cameraPos.setX(105);
        cameraPos.setY(140);
        cameraPos.setZ(420);
        lookAtPos.setX(0);
        lookAtPos.setY(-100);
        lookAtPos.setZ(-400);
    }

    public void setBackCamera(){
        cameraPos.setX(-255);
        cameraPos.setY(108);
        cameraPos.setZ(255);
        lookAtPos.setX(0);
        lookAtPos.setY(-120);
        lookAtPos.setZ(-400);
    }
}
