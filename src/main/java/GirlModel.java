/*
 * Loads and animates a textured figure and its shadow along a fixed path of keyframes. Each
 * updateAnimation() call interpolates between the current and next keyframe triple and builds the
 * model and camera transforms from game.camera. It then advances frameTime; on a wrap it moves to
 * the next triple, calls spawnEffects() for overlay flashes, or sets gameOver once past maxStep.
 * resetPose(), called by the constructor, picks the motion and starting keyframe for
 * game.roundCount.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Texture;

public class GirlModel {
    private BoxingCanvas game;
    public Figure figure;
    public ActionTable actionTable;
    public FigureLayout layout;
    public Texture texture;
    public AffineTrans rootTrans;
    public AffineTrans rotYTrans;
    public AffineTrans rotZTrans;
    public AffineTrans combinedTrans;
    public AffineTrans lookAtTrans;
    public AffineTrans spareTrans1;
    public AffineTrans spareTrans2;
    public Figure shadowFigure;
    public FigureLayout shadowLayout;
    public AffineTrans shadowRoot;
    public AffineTrans shadowLookAt;
    public AffineTrans shadowCombined;
    public int posX;
    public int posY;
    public int angleY;
    public int targetX;
    public int targetY;
    public int targetAngle;
    public int stepX;
    public int stepY;
    public int stepAngle;
    public int animTick = 0;
    public int stepIndex = 0;
    public int actionCount = 0;
    public int maxStep;
    public int frameTime = 0;
    public int motion;
    public int frameCount;
    /**
     * Triples of x, z position and Y angle. Rounds start at index 0 or 12, and maxStep keeps every
     * read at or below index 29.
     */
    private int[] keyframes = {
        -153, -112, 3687, -180, -60, 3892, -190, 0, 4096, -180, 60, 205,
        -153, 112, 410, -112, 153, 615, -60, 180, 820, 0, 190, 1024,
        60, 180, 1229, 112, 153, 1434, 153, 112, 1639, 180, 60, 1844
    };
    public boolean playing;
    public int lastStep;
    
    public GirlModel(BoxingCanvas game) {
        this.game = game;
        try {
            figure = loadFigure("/bear/girl.mbac");
        } catch(Exception e1) {}
        try {
            shadowFigure = loadFigure("/bear/girl_shadow.mbac");
        } catch(Exception e1) {}
        // frameCount is the frame count of action 0 and the divisor of every interpolation step,
        // so it must be non-zero.
        try {
            texture = loadTexture("/bear/girl.bmp", true);
            actionTable = loadActionTable("/bear/girl.mtra");
            frameCount = actionTable.getNumFrames(0);
        } catch(Exception e1) {}

        figure.setTexture(texture);
        shadowFigure.setTexture(texture);
        
        resetPose();
        initTransforms();
    }

    private void initTransforms() {
        rootTrans = new AffineTrans();
        rotYTrans = new AffineTrans();
        rotZTrans = new AffineTrans();
        combinedTrans = new AffineTrans();
        lookAtTrans = new AffineTrans();
        shadowRoot = new AffineTrans();
        shadowLookAt = new AffineTrans();
        shadowCombined = new AffineTrans();
        layout = new FigureLayout();
        // Needs game.camera already built, since both layouts take their perspective value from
        // camera.upY; both are centred on the canvas.
        layout.setPerspective(1, 4096, game.camera.upY);
        layout.setCenter(game.getWidth() / 2, game.getHeight() / 2);
        shadowLayout = new FigureLayout();
        shadowLayout.setPerspective(1, 4096, game.camera.upY);
        shadowLayout.setCenter(game.getWidth() / 2, game.getHeight() / 2);
    }

    public void updateAnimation() {
        // Linear interpolation by the fraction frameTime / frameCount: going from x -153 toward
        // -180, half way gives stepX = -27 / 2 = -13, truncated toward zero.
        stepX = (targetX - posX) * frameTime / frameCount;
        stepY = (targetY - posY) * frameTime / frameCount;
        stepAngle = (targetAngle - angleY) * frameTime / frameCount;

        rootTrans.setIdentity();
        rotYTrans.setIdentity();
        rotZTrans.setIdentity();
        lookAtTrans.setIdentity();
        combinedTrans.setIdentity();
        rootTrans.rotationX(0);
        rotYTrans.rotationY(0);
        rotYTrans.rotationY(angleY + stepAngle);
        rotZTrans.rotationZ(0);
        rotYTrans.mul(rootTrans);
        rotZTrans.mul(rotYTrans);
        // The translation goes into m03 and m23 after the rotations, so the figure turns about its
        // own origin; the second keyframe coordinate moves it along Z.
        rotZTrans.m03 += posX + stepX;
        rotZTrans.m23 += posY + stepY;
        lookAtTrans.lookAt(game.camera.cameraPos, game.camera.lookAtPos, game.camera.upVector);
        // The camera transform is applied after the model transform, giving view times model.
        combinedTrans.mul(lookAtTrans, rotZTrans);
        layout.setAffineTrans(combinedTrans);

        frameTime += game.fpsOffset + 8000;

        // Every call that lands in this window spawns an effect. With a step of fpsOffset + 8000,
        // about 104000, that is one or two calls.
        if(frameTime >= 1200000 & frameTime <= 1350000){
            spawnEffects();
        }
        // On a wrap the interpolation restarts at the next triple. When stepIndex reaches
        // lastStep, playing is cleared but the triple still loads. Passing maxStep stops the
        // crowd, sets gameOver and returns before loading; in round 2 that happens at 27.
        if(frameTime > frameCount) {
            frameTime = 0;
            stepX = 0;
            stepY = 0;
            stepAngle = 0;
            stepIndex += 3;
            spawnEffects();
            
            if(stepIndex == lastStep){
                playing = false;
            }else if(stepIndex > maxStep){
                game.sounds.stopCrowd();
                game.roundStarted = false;
                game.gameOver = true;
                return;
            }

posX = keyframes[stepIndex];
posY = keyframes[stepIndex + 1];
angleY = keyframes[stepIndex + 2];
// An angle of 4096 is one full turn and is stored as 0; targetAngle is not mapped.
if(angleY == 4096) angleY = 0;
targetX = keyframes[stepIndex + 3];
targetY = keyframes[stepIndex + 4];
targetAngle = keyframes[stepIndex + 5];
            
        }
        // The posture follows frameTime, so a wrap restarts the motion at frame 0.
        figure.setPosture(actionTable, motion, frameTime);
        // The shadow gets the same position but no rotation.
        shadowRoot.setIdentity();
        shadowLookAt.setIdentity();
        shadowCombined.setIdentity();
        shadowRoot.m03 += posX + stepX;
        shadowRoot.m23 += posY + stepY;
        shadowLookAt.lookAt(game.camera.cameraPos, game.camera.lookAtPos, game.camera.upVector);
        shadowCombined.multiply(shadowLookAt, shadowRoot);
        shadowLayout.setAffineTrans(shadowCombined);
    }

    public void spawnEffects(){
                // Each call advances actionCount and starts the flash listed for that count.
                // Counts past 15 in round 1, or past 9 otherwise, start nothing; resetPose() sets
                // the count back to 0.
                actionCount++;
    
    if(game.roundCount == 1){
                switch(actionCount){
                case 1:
                game.overlay.startFlash(99, 70);
                break;
                case 2:
                game.overlay.startFlash(137, 65);
                break;
                case 3:
                game.overlay.startFlash(93, 58);
                break;
                case 4:
                game.overlay.startFlash(158, 70);
                break;
                case 5:
                game.overlay.startFlash(137, 73);
                break;
                case 6:
                game.overlay.startFlash(148, 60);
                break;
                case 7:
                game.overlay.startFlash(99, 82);
                break;
                case 8:
                game.overlay.startFlash(158, 73);
                break;
                case 9:
                game.overlay.startFlash(137, 68);
                break;
                case 10:
                game.overlay.startFlash(148, 60);
                break;
                case 11:
                game.overlay.startFlash(93, 58);
                break;
                case 12:
                game.overlay.startFlash(60, 67);
                break;
                case 13:
                game.overlay.startFlash(30, 66);
                break;
                case 14:
                game.overlay.startFlash(152, 65);
                break;
                case 15:
                game.overlay.startFlash(60, 67);
                break;
                }
            }else{
                switch(actionCount){
                    case 1:
                game.overlay.startFlash(146, 160);
                break;
                case 2:
                game.overlay.startFlash(106, 184);
                break;
                case 3:
                game.overlay.startFlash(51, 162);
                break;
                case 4:
                game.overlay.startFlash(108, 160);
                break;
                case 5:
                game.overlay.startFlash(105, 188);
                break;
                case 6:
                game.overlay.startFlash(56, 169);
                break;
                case 7:
                game.overlay.startFlash(140, 160);
                break;
                case 8:
                game.overlay.startFlash(115, 185);
                break;
                case 9:
                game.overlay.startFlash(55, 166);
                break;
                }
            }
    }

    public void resetPose() {
        animTick = 0;
        actionCount = 0;
        if(game.roundCount == 1) {
            // an odd selectedIndex picks the first motion
            if(game.selector.selectedIndex - game.selector.selectedIndex / 2 * 2 > 0)
                motion = 0;
            else
                motion = 3;
            
            stepIndex = 0;
            maxStep = 15;
            playing = true;
        } else if(game.roundCount == 2) {
            // Rounds 2 and 3 step motion on from its previous value, so round 2 plays 1 or 4 and
            // round 3 plays 2 or 5.
            motion++;
            stepIndex = 12;
            maxStep = 26;
            playing = true;
        } else if(game.roundCount == 3) {
            motion++;
            stepIndex = 0;
            maxStep = 26;
            playing = true;
        }
        // playing stays true only until the first keyframe segment ends; other round numbers keep
        // the previous motion and indices.
        lastStep = stepIndex + 3;
        posX = keyframes[stepIndex];
        posY = keyframes[stepIndex + 1];
        angleY = keyframes[stepIndex + 2];
        if(angleY == 4096) angleY = 0;
        targetX = keyframes[stepIndex + 3];
        targetY = keyframes[stepIndex + 4];
        targetAngle = keyframes[stepIndex + 5];
        // Uses frameTime as the last update left it, since it is not cleared here.
        stepX = (targetX - posX) * frameTime / frameCount;
        stepY = (targetY - posY) * frameTime / frameCount;
        stepAngle = (targetAngle - angleY) * frameTime / frameCount;
        figure.setTexture(texture);
    }

    public Figure loadFigure(String name) throws Exception {
        return new Figure(name);
    }

    private Texture loadTexture(String path, boolean flag)
            throws Exception {
        return new Texture(path, flag);
    }

    private ActionTable loadActionTable(String path) throws Exception {
        return new ActionTable(path);
    }

    public void dispose() {
        // Each resource is released once and nulled, so a second call does nothing.
        if(figure != null) {
            figure.dispose();
            figure = null;
        }
        if(shadowFigure != null) {
            shadowFigure.dispose();
            shadowFigure = null;
        }
        if(texture != null) {
            texture.dispose();
            texture = null;
        }
    }

}
