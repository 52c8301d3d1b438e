/*
 * Runs the game's single full-screen canvas. It loads the ring, floor and ramp models with their
 * textures, builds every game component with itself as the shared owner, and holds the boolean
 * screen flags that decide which paint method fits the current screen. Each paint method draws
 * into the off-screen GameCanvas buffer and ends with flushGraphics. During a fight, renderFight
 * updates both boxers and the camera, advances the round phase machine in updatePhase, renders the
 * 3D scene through one Graphics3D, FigureLayout and Effect3D, and then draws the HUD on top.
 * keyPressed and keyRepeated turn key states into boxer actions, and nextRound and showResults
 * close rounds and the match.
 */
import com.mascotcapsule.micro3d.v3.ActionTable;
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Effect3D;
import com.mascotcapsule.micro3d.v3.Figure;
import com.mascotcapsule.micro3d.v3.FigureLayout;
import com.mascotcapsule.micro3d.v3.Graphics3D;
import com.mascotcapsule.micro3d.v3.Light;
import com.mascotcapsule.micro3d.v3.Texture;
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class BoxingCanvas extends GameCanvas{
/**
 * Off-screen buffer from GameCanvas.getGraphics(), shared by every paint method; nothing drawn
 * into it shows until flushGraphics is called.
 */
public Graphics graphics= getGraphics();
public RealBoxing3D midlet;
public CameraRig camera;
public BoxerActor playerBoxer;
public Boxer cpuBoxer;
public MatchHud hud;
public MenuScreen menu;
public BoxerCreator selector;
public SoundManager sounds;
public PauseScreen pauseScreen;
public StatisticsScreen stats;
public LogoScreen loadingScreen;
public GirlModel ringGirl;
public FlashEffect overlay;
public FrameHistory replay;
public OpponentAi fightFlow;
public Referee referee;
public GameSaveStore saveStore;
public ShapeTable hitboxTables;
public FpsCounter fpsCounter;
public boolean soundOn=true;
public boolean vibrationOn=true;
public String authorName="ALEX MORGAN";
public int roundLimit=3600;
public int holdCount=0;
public int idleLimit=43200000;
/**
 * Milliseconds the intro image stays up before updateLogo switches to the powered-by screen.
 */
public int logoDuration=12000;
/**
 * Milliseconds, counted from loadStart, that paintPoweredBy keeps its image up before moving on to
 * the loading screen.
 */
public int pauseDelay=1500;
/**
 * Milliseconds, also counted from loadStart, after which paintLoading forces the logo outro. It
 * therefore includes the powered-by time: with 1500 ms of powered-by, the outro is forced 2500 ms
 * into loading.
 */
public int loadDelay=4000;
public int fpsOffset=96000;
/**
 * Together with nowTime, blinkInterval and blinkOn, this drives the blinking REPLAY label in
 * paintResult.
 */
public long blinkStart;
public long nowTime;
public long blinkInterval=500;
public boolean blinkOn=false;
public boolean restartPending=false;
public boolean pendingReset=false;
public boolean finished=false;
/**
 * Screen flags. keyPressed checks them in a fixed priority order, and the timed paint methods
 * switch them from one screen to the next.
 */
boolean inFight,logoShowing,poweredByShowing,loadingPhase,menuActive,selectorActive;
boolean creditsShown,controlsShowing,hintsShowing,gameOver,roundStarted,roundEnded,fightStarted;
boolean resultShown,awaitingConfirm;
/**
 * Highlighted choice in the exit dialog. It is false, meaning "No", whenever the dialog is opened.
 */
boolean yesSelected=false;
public Font smallFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
public Font boldFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
public Font mediumFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_LARGE);
public Font titleFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
public Font bigFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
public Figure ring,floor,ramp;
public Texture ringTexture,arenaTexture,sphereTexture;
private long logoStart,loadStart,introStart;
private Image logoImage,poweredByImage;
private final int defaultFlags=67121152;
public int roundCount=0;
public static final int MODE_TITLE=0;
public static final int MODE_GAME=1;
public boolean paused;
public boolean introDone;
public boolean phaseBusy;
public boolean countdownActive;
/**
 * Values of phase, advanced by updatePhase.
 */
public static final int PHASE_COUNTDOWN=0,PHASE_FIGHTING=1,PHASE_ROUND_END=2,PHASE_TO_CORNERS=3;
public static final int PHASE_REPLAY=4,PHASE_KO=5,PHASE_RESULT=6,PHASE_END=7,PHASE_EXTRA=8;
public int phase=PHASE_COUNTDOWN;
public long phaseStart;
public long phaseNow;
public int maxStamina=200,maxPower=100;
public int cameraDistance;
public int cameraRange;
/**
 * Distance between the boxers in the x–z plane, set by updateDistance. The movement keys read it
 * to scale turnRate and to choose the close-range side-step actions.
 */
public int gap;
public int midX;
public int midY;
public int lastDistance;
public int spare1,spare2;
public int hudLeft=424,hudTop=108,hudBottom=192;
/**
 * keyPressed and keyRepeated address actions as ANIM_IDLE plus an offset rather than by these
 * names; for example ANIM_IDLE+44 is 44, the same value as ANIM_COMBO_20.
 */
public final int ANIM_IDLE=0;
public final int ANIM_JAB_LEFT=1;
public final int ANIM_JAB_RIGHT=2;
public final int ANIM_UPPERCUT_LEFT=3;
public final int ANIM_UPPERCUT_RIGHT=4;
public final int ANIM_BODY_LEFT=5;
public final int ANIM_BODY_RIGHT=6;
public final int ANIM_HOOK_LEFT=7;
public final int ANIM_HOOK_RIGHT=8;
public final int ANIM_SWING_LEFT=9;
public final int ANIM_SWING_RIGHT=10;
public final int ANIM_BLOCK=11;
public final int ANIM_DODGE_LEFT=12;
public final int ANIM_DODGE_RIGHT=13;
public final int ANIM_STEP_FORWARD=14;
public final int ANIM_STEP_BACK=15;
public final int ANIM_STEP_LEFT=16;
public final int ANIM_STEP_RIGHT=17;
public final int ANIM_HIT_HEAD=18;
public final int ANIM_HIT_BODY=19;
public final int ANIM_FALL=20;
public final int ANIM_GETUP=21;
public final int ANIM_TAUNT=22;
public final int ANIM_WIN=23;
public final int ANIM_LOSE=24;
public final int ANIM_COMBO_1=25;
public final int ANIM_COMBO_2=26;
public final int ANIM_COMBO_3=27;
public final int ANIM_COMBO_4=28;
public final int ANIM_COMBO_5=29;
public final int ANIM_COMBO_6=30;
public final int ANIM_COMBO_7=31;
public final int ANIM_COMBO_8=32;
public final int ANIM_COMBO_9=33;
public final int ANIM_COMBO_10=34;
public final int ANIM_COMBO_11=35;
public final int ANIM_COMBO_12=36;
public final int ANIM_COMBO_13=37;
public final int ANIM_COMBO_14=38;
public final int ANIM_COMBO_15=39;
public final int ANIM_COMBO_16=40;
public final int ANIM_COMBO_17=41;
public final int ANIM_COMBO_18=42;
public final int ANIM_COMBO_19=43;
public final int ANIM_COMBO_20=44;
public final int ANIM_COMBO_21=45;
public final int ANIM_COMBO_22=46;
public final int ANIM_COMBO_23=47;
/**
 * Compared with each boxer's stance field. stanceHit and stanceDown send a finished round to
 * PHASE_RESULT, and stanceDown hides that boxer's shadow in renderFight.
 */
public int stanceIdle=0;
public int stanceGuard=1;
public int stanceMove=2;
public int stanceHit=3;
public int stanceDown=4;
/**
 * Passed as the second argument to queueAction and startAction and stored in playerBoxer.mode.
 * Punches are refused while mode is rangeFar.
 */
public int posX=0,posZ=1,posDepth=2,rangeNear=3,rangeFar=4;
private Vector3D lightPosition=new Vector3D(0,300,280);
private int lightNear=3800,lightFar=2200;
/**
 * Built from the position and the two intensities above, then handed to the shared Effect3D in the
 * constructor.
 */
private Light light=new Light(lightPosition,lightNear,lightFar);
/**
 * Allocated once in the constructor and reset with setIdentity on every setupCamera call.
 */
private AffineTrans rotationX,rotationY,rotationZ,combinedTrans,lookAtTrans;
private int cameraShift=0,cameraTilt=0;
private FigureLayout layout;
private Effect3D effect;
/**
 * Created on first use by getRenderer and shared by every render path.
 */
private Graphics3D renderer;
public BoxingCanvas(RealBoxing3D app){
// false keeps key events flowing to keyPressed and keyRepeated alongside the polled getKeyStates.
super(false);
this.midlet=app;
this.setFullScreenMode(true);
// One try block covers the intro image, the flag setup and all three textures. If an early load
// throws, the later steps in the block are skipped; a missing intro image, for example, leaves
// every texture null.
try{
this.logoImage=Image.createImage("/bear/intro.png");
// The intro is drawn into the buffer at once, and logoStart starts the logoDuration timer that
// updateLogo checks.
this.graphics.drawImage(this.logoImage,0,0,0);
this.logoStart=System.currentTimeMillis();
this.poweredByImage=Image.createImage("/bear/JavaPowered.png");
this.logoShowing=true;
this.inFight=false;
this.poweredByShowing=false;
this.loadingPhase=false;
this.selectorActive=false;
this.menuActive=false;
this.creditsShown=false;
this.controlsShowing=false;
this.hintsShowing=false;
this.resultShown=false;
this.fightStarted=false;
this.roundStarted=false;
this.roundEnded=false;
this.awaitingConfirm=false;
this.arenaTexture=this.loadTexture("/bear/arena.bmp",true);
this.ringTexture=this.loadTexture("/bear/ring.bmp",true);
this.sphereTexture=this.loadTexture("/bear/sphere.bmp",false);
}
catch(Exception e){
e.printStackTrace();
}
// The floor shares the ring texture, and the ramp uses the arena texture. A failure here leaves
// the remaining figures null.
try{
this.ring=this.loadFigure("/bear/ring.mbac");
this.ring.setTexture(this.ringTexture);
this.floor=this.loadFigure("/bear/floor.mbac");
this.floor.setTexture(this.ringTexture);
this.ramp=this.loadFigure("/bear/rama.mbac");
this.ramp.setTexture(this.arenaTexture);
}
catch(Exception e){
e.printStackTrace();
}
// Components are built only after the assets, and each receives this canvas. The two boxers are
// linked as each other's opponent once both exist.
this.camera=new CameraRig(this);
this.fpsCounter=new FpsCounter(this);
this.hitboxTables=new ShapeTable();
this.sounds=new SoundManager(this);
this.menu=new MenuScreen(this);
this.pauseScreen=new PauseScreen();
this.loadingScreen=new LogoScreen(this);
this.stats=new StatisticsScreen(this);
this.overlay=new FlashEffect(this);
this.replay=new FrameHistory(this);
this.fightFlow=new OpponentAi(this);
this.playerBoxer=new BoxerActor(this);
this.cpuBoxer=new Boxer(this);
this.playerBoxer.opponent=this.cpuBoxer;
this.cpuBoxer.opponent=this.playerBoxer;
this.ringGirl=new GirlModel(this);
this.referee=new Referee(this);
this.hud=new MatchHud(this);
this.saveStore=new GameSaveStore(this);
this.selector=new BoxerCreator(this);
System.gc();
// updateDistance reads both boxers' positions, so it has to run after they are constructed.
this.cameraRange=140;
this.updateDistance();
// camera.phase is read as a fraction of 1024, and the multiply comes first to keep precision. For
// example, phase 512 with range 140 gives 140 - 70 = 70. The camera must already exist here.
this.cameraDistance=this.cameraRange-this.cameraRange*this.camera.phase/1024;
this.playerBoxer.queueAction(this.ANIM_IDLE,this.posX);
this.playerBoxer.startAction();
this.cpuBoxer.startAction(this.ANIM_IDLE,this.posX);
this.saveStore.loadAll();
// A single Effect3D carries the light, the sphere texture and transparency for every figure this
// canvas renders.
this.effect=new Effect3D();
this.effect.setShadingType(0);
this.effect.setSphereTexture(this.sphereTexture);
this.effect.setLight(this.light);
this.effect.setTransparency(true);
this.rotationX=new AffineTrans();
this.rotationY=new AffineTrans();
this.rotationZ=new AffineTrans();
this.combinedTrans=new AffineTrans();
this.lookAtTrans=new AffineTrans();
this.layout=new FigureLayout();
// Near 1 and far 4096 bound the visible depth. The third argument is taken from camera.upY.
this.layout.setPerspective(1,4096,this.camera.upY);
// Projection center at the middle of the screen.
this.layout.setCenter(this.getWidth()/2,this.getHeight()/2);
if(this.soundOn){
this.sounds.playIntro(90);
}
// Starts in PHASE_COUNTDOWN with paused set, so fight input is ignored until the countdown
// completes.
this.resetState();
}
/**
 * Resets both boxers, the HUD labels and the statistics.
 */
public void updateFrame(){
this.playerBoxer.resetRound();
this.cpuBoxer.reset();
this.hud.refreshLabels();
this.stats.resetStats();
}
/**
 * Lazily creates the one Graphics3D. Each caller binds it to the buffer, flushes, and releases it
 * within a single frame.
 */
private Graphics3D getRenderer(){
if(this.renderer==null){
this.renderer=new Graphics3D();
}
return this.renderer;
}
/**
 * One step of the round state machine, called every fight frame from renderFight and recursively
 * when a case jumps straight to another phase.
 */
public void updatePhase(){
switch(this.phase){
// The countdown runs in two 1500 ms steps. With phaseStart at 0, the gong and ready actions start
// at 1500, and the fight begins at 3000. resetState does not touch phaseStart, so a stale value
// fires the first step on the first call.
case PHASE_COUNTDOWN:
this.phaseNow=System.currentTimeMillis();
if(this.phaseNow-this.phaseStart>=1500L){
this.phaseStart=this.phaseNow;
if(this.phaseBusy){
this.hud.setGongVisible(0);
this.phase=PHASE_FIGHTING;
this.countdownActive=true;
this.phaseBusy=false;
this.cpuBoxer.inactive=false;
this.paused=false;
// The HUD tick reference restarts at the moment fighting begins.
this.hud.lastTickMillis=System.currentTimeMillis();
this.cpuBoxer.startAction(2,this.posX);
}
else{
this.phaseBusy=true;
this.hud.setGongVisible(1);
if(this.soundOn){
this.sounds.playGong(62);
}
this.playerBoxer.queueAction(this.ANIM_IDLE+2,this.posX);
this.playerBoxer.startAction();
this.cpuBoxer.setPending(1,this.posX);
}
}
break;
case PHASE_FIGHTING:
// Nothing advances here; this method never leaves PHASE_FIGHTING on its own.
return;
case PHASE_ROUND_END:
// The first call, with phaseBusy false, rings the gong, pauses input and deactivates the CPU. A
// later call at least 1500 ms afterwards picks the next phase.
if(this.phaseBusy){
this.phaseNow=System.currentTimeMillis();
if(this.phaseNow-this.phaseStart>=1500L){
this.hud.setGongVisible(0);
this.stats.accumulateStats();
// Non-short-circuit ORs: if either boxer is in stanceHit or stanceDown the match goes to the
// result, otherwise to the corners. phaseBusy stays true in both cases.
if(this.playerBoxer.stance==this.stanceHit|this.playerBoxer.stance==this.stanceDown|this.cpuBoxer.stance==this.stanceHit|this.cpuBoxer.stance==this.stanceDown){
this.phase=PHASE_RESULT;
this.updatePhase();
}
else{
this.phase=PHASE_TO_CORNERS;
}
// Runs after the recursive PHASE_RESULT call as well, so the camera step and AI target are set on
// both paths.
this.camera.angleStep=4;
this.fightFlow.updateTarget();
this.phaseStart=System.currentTimeMillis();
}
}
else{
this.phaseBusy=true;
this.countdownActive=false;
this.hud.setGongVisible(1);
if(this.soundOn){
this.sounds.playGong(62);
}
this.phaseStart=System.currentTimeMillis();
this.paused=true;
this.cpuBoxer.inactive=true;
}
break;
case PHASE_TO_CORNERS:
this.fightFlow.runAi();
break;
case PHASE_REPLAY:
// Runs on every call while in this phase. A recorded first frame starts the replay and its blink
// timer; an empty history skips straight to PHASE_END.
this.phaseStart=System.currentTimeMillis();
if(this.replay.orderedFrames[0]!=null){
this.fightStarted=true;
this.blinkStart=System.currentTimeMillis();
this.replay.evaluateHit();
}
else{
this.phase=PHASE_END;
this.updatePhase();
}
break;
case PHASE_KO:
this.inFight=false;
this.gameOver=true;
break;
case PHASE_RESULT:
this.inFight=false;
if(this.replay.orderedFrames[0]!=null){
this.gameOver=true;
}
else{
this.phase=PHASE_END;
this.updatePhase();
}
break;
case PHASE_END:
// keyPressed's resultShown branch then chooses between showResults and nextRound.
this.resultShown=true;
break;
}
}
/**
 * Synchronized per frame. Boxers and camera update before setupCamera so the look-at uses this
 * frame's positions, and the HUD is drawn after the 3D pass so it sits on top.
 */
synchronized void renderFight(){
Graphics3D g3d=this.getRenderer();
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
// For example, a frameDelay of 5500 (17 fps) gives 101500.
this.fpsOffset=96000+this.fpsCounter.frameDelay;
System.out.println("FPS_OFFSET = "+this.fpsOffset);
this.playerBoxer.update();
this.cpuBoxer.update();
this.camera.updateCamera();
this.setupCamera();
this.updatePhase();
try{
g3d.bind(this.graphics);
g3d.renderFigure(this.ring,0,0,this.layout,this.effect);
g3d.renderFigure(this.floor,0,0,this.layout,this.effect);
g3d.renderFigure(this.playerBoxer.body,0,0,this.playerBoxer.viewLayout,this.effect);
g3d.renderFigure(this.cpuBoxer.boxer,0,0,this.cpuBoxer.layout,this.effect);
if(this.playerBoxer.stance!=this.stanceDown){
g3d.renderFigure(this.playerBoxer.shadow,0,0,this.playerBoxer.shadowLayout,this.effect);
}
if(this.cpuBoxer.stance!=this.stanceDown){
g3d.renderFigure(this.cpuBoxer.shadow,0,0,this.cpuBoxer.shadowLayout,this.effect);
}
g3d.flush();
g3d.release(this.graphics);
}
catch(Throwable e){
e.printStackTrace();
}
this.hud.paint(this.graphics,0,0);
this.hud.drawHud(this.graphics);
this.hud.drawBars(this.graphics);
try{
// The frame counter ticks only while countdownActive, which is set when fighting begins and
// cleared at round end.
if(this.countdownActive){
this.fpsCounter.tick();
}
}
catch(Exception e){
}
this.flushGraphics();
}
/**
 * Every rotation angle is 0, so the three rotations stay identity apart from rotationZ's m13 of
 * -4, a translation. The result is lookAt times that product, placed in the shared layout used for
 * the ring, floor, ramp and referee; boxers use their own layouts.
 */
public void setupCamera(){
this.rotationX.setIdentity();
this.rotationY.setIdentity();
this.rotationZ.setIdentity();
this.lookAtTrans.setIdentity();
this.combinedTrans.setIdentity();
this.rotationX.rotationX(0);
this.rotationY.rotationY(0);
this.rotationZ.rotationZ(0);
this.rotationZ.m13=-4;
this.rotationY.mul(this.rotationX);
this.rotationZ.mul(this.rotationY);
this.lookAtTrans.lookAt(this.camera.cameraPos,this.camera.lookAtPos,this.camera.upVector);
this.combinedTrans.mul(this.lookAtTrans,this.rotationZ);
this.layout.setAffineTrans(this.combinedTrans);
}
public void updateDistance(){
// Integer Euclidean distance. For example, dx 90 and dz 120 give sqrt(22500) = 150. The squared
// sum must fit in an int.
this.gap=Util3D.sqrt((this.cpuBoxer.posX-this.playerBoxer.posX)*(this.cpuBoxer.posX-this.playerBoxer.posX)+(this.cpuBoxer.posZ-this.playerBoxer.posZ)*(this.cpuBoxer.posZ-this.playerBoxer.posZ));
}
public int distance(int x1,int y1,int x2,int y2){
// Same formula for any two points; the result is also kept in lastDistance.
this.lastDistance=Util3D.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
return this.lastDistance;
}
/**
 * Integer division truncates toward zero, so with 3 and 8 midX becomes 3+5/2 = 5 while midY
 * becomes 8+(-5)/2 = 6: x rounds toward the smaller value and y toward the larger.
 */
public void computeMidpoint(int x1,int y1,int x2,int y2){
if(x1>x2){
this.midX=x2+(x1-x2)/2;
}
else{
this.midX=x1+(x2-x1)/2;
}
if(y1<y2){
this.midY=y2+(y1-y2)/2;
}
else{
this.midY=y1+(y2-y1)/2;
}
}
/**
 * Thin wrappers over the MascotCapsule constructors; load errors propagate to the caller's try
 * block.
 */
public Figure loadFigure(String path) throws Exception{
return new Figure(path);
}
private ActionTable loadActions(String path) throws Exception{
return new ActionTable(path);
}
private Texture loadTexture(String path,boolean forModel) throws Exception{
return new Texture(path,forModel);
}
/**
 * Overrides Canvas.hideNotify with no action, so being hidden changes no game state here.
 */
protected synchronized void hideNotify(){
}
boolean assetsReady(){
// False after releaseAssets, which nulls ring.
return this.ring!=null&&this.playerBoxer.body!=null;
}
public void stopIntroMusic(){
this.sounds.stopIntro();
}
/**
 * Returns the phase machine to the countdown with input paused and both reset requests cleared.
 */
public void resetState(){
this.paused=true;
this.introDone=false;
this.phaseBusy=false;
this.countdownActive=false;
this.phase=PHASE_COUNTDOWN;
this.restartPending=false;
this.pendingReset=false;
}
public void onIdle(){
}
public void updateLogo(){
// After logoDuration ms, the logo is dropped and the powered-by screen starts its timer.
// keyPressed applies the same change when a key is pressed on the logo.
if(this.logoShowing&System.currentTimeMillis()-this.logoStart>this.logoDuration){
this.logoShowing=false;
this.logoImage=null;
this.poweredByShowing=true;
this.loadStart=System.currentTimeMillis();
}
}
public void paintPoweredBy(){
// Once pauseDelay has passed, the screen switches to loading and draws nothing that frame; before
// that, the image is drawn centered over a fixed filled rectangle.
if(this.poweredByShowing&System.currentTimeMillis()-this.loadStart>this.pauseDelay){
this.poweredByShowing=false;
this.poweredByImage=null;
this.loadingPhase=true;
this.introStart=System.currentTimeMillis();
System.gc();
}
else{
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.graphics.setColor(16777215);
this.graphics.fillRect(63,65,50,90);
this.graphics.drawImage(this.poweredByImage,(this.getWidth()-this.poweredByImage.getWidth())/2,(this.getHeight()-this.poweredByImage.getHeight())/2,0);
this.flushGraphics();
}
}
public void paintLoading(){
// From here the outro is forced on every frame, however the loading animation is going.
if(System.currentTimeMillis()-this.loadStart>this.loadDelay){
this.loadingScreen.outroDone=true;
}
this.graphics.setColor(19,34,34);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.loadingScreen.animateLogo();
this.loadingScreen.paint(this.graphics,0,0);
if(this.loadingScreen.outroDone){
this.loadingScreen.drawFade();
// When the fade completes, control passes to the menu and the method returns without flushing that
// frame.
if(this.loadingScreen.fadeComplete){
this.loadingPhase=false;
this.menuActive=true;
System.gc();
return;
}
}
this.flushGraphics();
}
public void paintMenu(){
this.menu.animateStars();
this.menu.paint(this.graphics,0,0);
this.menu.drawMenu();
this.flushGraphics();
}
/**
 * Paints the boxer selector. The news, upgrade, statistics and final-score states show only 2D
 * content; the board state previews the CPU boxer from the back camera, and every other state
 * previews the player from the front camera.
 */
public void paintFight(){
Graphics3D g3d=this.getRenderer();
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.selector.paintScreen();
// only the boxer preview screens show a 3D model
if((this.selector.currentState!=this.selector.stateNews)&(this.selector.currentState!=this.selector.stateUpgrade)&(this.selector.currentState!=this.selector.stateStatistics)&(this.selector.currentState!=this.selector.stateFinalScores)){
if(this.selector.currentState==this.selector.stateBoard){
this.camera.setBackCamera();
this.cpuBoxer.playIdle();
}
else{
this.camera.setFrontCamera();
this.playerBoxer.playEntrance();
}
try{
g3d.bind(this.graphics);
if(this.selector.currentState==this.selector.stateBoard){
g3d.renderFigure(this.cpuBoxer.boxer,0,0,this.cpuBoxer.layout,this.effect);
}
else{
g3d.renderFigure(this.playerBoxer.body,0,0,this.playerBoxer.viewLayout,this.effect);
}
g3d.flush();
g3d.release(this.graphics);
}
catch(Throwable e){
e.printStackTrace();
}
}
this.flushGraphics();
}
public void paintCredits(){
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.graphics.setFont(this.titleFont);
this.graphics.setColor(70,110,120);
// Anchor 33 is Graphics.HCENTER|BOTTOM, so each line is centered on x and sits on its y.
this.graphics.drawString("REAL BOXING 3D",this.graphics.getClipWidth()/2,40,33);
this.graphics.setFont(this.smallFont);
this.graphics.drawString("version 1.0.1",this.graphics.getClipWidth()/2,50,33);
this.graphics.setFont(this.titleFont);
this.graphics.setColor(255,252,180);
this.graphics.drawString("DEVELOPER",this.graphics.getClipWidth()/2,75,33);
this.graphics.setFont(this.smallFont);
this.graphics.setColor(255,255,255);
String developerName="Alex Morgan";
this.graphics.drawString(developerName,this.graphics.getClipWidth()/2,88,33);
this.graphics.setFont(this.titleFont);
this.graphics.setColor(255,252,180);
this.graphics.drawString("GRAPHIC ARTIST",this.graphics.getClipWidth()/2,110,33);
this.graphics.setFont(this.smallFont);
this.graphics.setColor(255,255,255);
this.graphics.drawString(developerName,this.graphics.getClipWidth()/2,123,33);
this.graphics.setFont(this.titleFont);
this.graphics.setColor(255,252,180);
this.graphics.drawString("MUSIC AND SFX",this.graphics.getClipWidth()/2,145,33);
this.graphics.setFont(this.smallFont);
this.graphics.setColor(255,255,255);
this.graphics.drawString("Sam Carter",this.graphics.getClipWidth()/2,158,33);
this.graphics.setFont(this.titleFont);
String testingTitle="TESTING";
this.graphics.setColor(255,252,180);
this.graphics.drawString(testingTitle,this.graphics.getClipWidth()/2,180,33);
this.graphics.setFont(this.smallFont);
this.graphics.setColor(255,255,255);
this.graphics.drawString("Chris Baker",this.graphics.getClipWidth()/2,193,33);
this.paint(this.graphics);
this.flushGraphics();
}
public void paintControls(){
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.graphics.setFont(this.titleFont);
this.graphics.setColor(70,110,120);
this.graphics.drawString("CONTROLS",this.graphics.getClipWidth()/2,21,33);
this.graphics.setColor(255,252,180);
this.graphics.setFont(this.smallFont);
this.graphics.drawString("MOVES",88,38,33);
this.graphics.setColor(255,255,255);
// Anchor 36 is LEFT|BOTTOM; 40, used for NEXT, is RIGHT|BOTTOM and right-aligns it at x 170.
this.graphics.drawString("2   MOVE FORWARD",20,53,36);
this.graphics.drawString("4   MOVE LEFT",20,67,36);
this.graphics.drawString("6   MOVE RIGHT",20,81,36);
this.graphics.drawString("8   MOVE BACK",20,95,36);
this.graphics.setFont(this.smallFont);
this.graphics.setColor(255,252,180);
this.graphics.setFont(this.smallFont);
this.graphics.drawString("PUNCHES",88,114,33);
this.graphics.setColor(255,255,255);
this.graphics.drawString("1   LEFT JAB / COMBO 1",20,128,36);
this.graphics.drawString("3   RIGHT PUNCH / COMBO 2",20,142,36);
this.graphics.drawString("7   LEFT UPPERCUT / COMBO 3",20,156,36);
this.graphics.drawString("9   BODY PUNCH / COMBO 4",20,170,36);
this.graphics.drawString("*   LEFT HOOK / COMBO 5",20,184,36);
this.graphics.drawString("#   RIGHT SWING / COMBO 6",20,198,36);
this.graphics.setColor(70,110,120);
this.graphics.drawString("BACK",6,216,36);
this.graphics.drawString("NEXT",170,216,40);
this.paint(this.graphics);
this.flushGraphics();
}
public void paintHints(){
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.graphics.setFont(this.titleFont);
this.graphics.setColor(70,110,120);
this.graphics.drawString("GAME HINTS",this.graphics.getClipWidth()/2,21,33);
this.graphics.setColor(255,255,255);
this.graphics.setFont(this.smallFont);
this.graphics.drawString("- Improve parameter \'SKILL\'",10,38,36);
this.graphics.drawString("to get new combos and",10,51,36);
this.graphics.drawString("important bonuses in fight.",10,64,36);
this.graphics.drawString("- When you knock out opponent",10,83,36);
this.graphics.drawString("then immediately back away.",10,96,36);
this.graphics.drawString("Otherwise you will be disqualified.",10,109,36);
this.graphics.drawString("- 3 landed jabs is considered",10,128,36);
this.graphics.drawString("as 1 landed punch.",10,141,36);
this.graphics.drawString("- Game panel\'s indicators:",10,160,36);
this.graphics.drawString("    P - power",7,173,36);
this.graphics.drawString("    E - energy (stamina+bonuses)",7,186,36);
this.graphics.drawString("    S - stamina",7,199,36);
this.graphics.setColor(70,110,120);
this.graphics.drawString("BACK",6,216,36);
this.paint(this.graphics);
this.flushGraphics();
}
public void paintSplash(){
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.pauseScreen.paint(this.graphics,0,0);
this.pauseScreen.updateAnimation();
// When the pause animation finishes, gameOver is cleared and the camera is updated before play
// resumes or the replay starts.
if(this.pauseScreen.finished){
this.gameOver=false;
this.pauseScreen.layoutSprites();
this.camera.update();
// A finished pause screen resumes the fight only from phase 0; other phases go to PHASE_REPLAY.
if(this.phase!=PHASE_COUNTDOWN){
this.phase=PHASE_REPLAY;
this.updatePhase();
}
else{
this.inFight=true;
}
}
this.flushGraphics();
}
public void paintStatistics(){
this.stats.paint(this.graphics,0,0);
this.stats.drawStatistics();
this.flushGraphics();
}
/**
 * Draws over whatever is already in the buffer without clearing it. The two rectangles leave a
 * one-pixel white frame, and green marks the chosen answer.
 */
public void paintExitDialog(){
this.graphics.setColor(255,255,255);
this.graphics.fillRect(25,70,126,48);
this.graphics.setColor(0,0,0);
this.graphics.fillRect(26,71,124,46);
this.graphics.setFont(this.boldFont);
this.graphics.setColor(255,0,0);
this.graphics.drawString("Exit?",88,89,33);
this.graphics.drawString("(You will lose!)",88,101,33);
this.graphics.setColor(255,255,255);
this.graphics.drawString("/",this.graphics.getClipWidth()/2,115,33);
if(this.yesSelected){
this.graphics.setColor(0,255,0);
}
this.graphics.drawString("Yes",76,115,40);
this.graphics.setColor(255,255,255);
if(!this.yesSelected){
this.graphics.setColor(0,255,0);
}
this.graphics.drawString("No",100,115,36);
this.flushGraphics();
}
public void paintPreFight(){
Graphics3D g3d=this.getRenderer();
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
// The close-up camera is set before setupCamera, so the shared layout frames the ring girl.
this.camera.setCloseupCamera();
this.ringGirl.updateAnimation();
this.setupCamera();
try{
g3d.bind(this.graphics);
g3d.renderFigure(this.ramp,0,0,this.layout,this.effect);
g3d.renderFigure(this.ring,0,0,this.layout,this.effect);
g3d.renderFigure(this.floor,0,0,this.layout,this.effect);
g3d.renderFigure(this.ringGirl.figure,0,0,this.ringGirl.layout,this.effect);
g3d.renderFigure(this.ringGirl.shadowFigure,0,0,this.ringGirl.shadowLayout,this.effect);
g3d.flush();
g3d.release(this.graphics);
}
catch(Throwable e){
e.printStackTrace();
}
if(this.overlay.flashing){
this.overlay.paint(this.graphics,0,0);
this.overlay.advanceFlash();
}
// Black bands 22 pixels tall hide the top and bottom of the scene.
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),22);
this.graphics.fillRect(0,198,this.getWidth(),22);
// NEXT appears only after the ring girl's animation stops; keyPressed ignores keys until then.
if(!this.ringGirl.playing){
this.graphics.setFont(this.boldFont);
this.graphics.setColor(70,110,120);
this.graphics.drawString("NEXT",170,216,40);
}
this.flushGraphics();
}
public void paintRoundScene(){
Graphics3D g3d=this.getRenderer();
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
this.referee.update();
this.camera.resetCamera();
this.setupCamera();
this.playerBoxer.update();
this.cpuBoxer.update();
try{
g3d.bind(this.graphics);
g3d.renderFigure(this.ramp,0,0,this.layout,this.effect);
g3d.renderFigure(this.playerBoxer.body,0,0,this.playerBoxer.viewLayout,this.effect);
g3d.renderFigure(this.playerBoxer.shadow,0,0,this.playerBoxer.shadowLayout,this.effect);
g3d.renderFigure(this.cpuBoxer.boxer,0,0,this.cpuBoxer.layout,this.effect);
g3d.renderFigure(this.cpuBoxer.shadow,0,0,this.cpuBoxer.shadowLayout,this.effect);
g3d.renderFigure(this.ring,0,0,this.layout,this.effect);
g3d.renderFigure(this.floor,0,0,this.layout,this.effect);
g3d.renderFigure(this.referee.figure,0,0,this.layout,this.effect);
// The player's shadow is drawn a second time here with the shared layout.
g3d.renderFigure(this.playerBoxer.shadow,0,0,this.layout,this.effect);
g3d.flush();
g3d.release(this.graphics);
}
catch(Throwable e){
e.printStackTrace();
}
if(this.overlay.flashing){
this.overlay.paint(this.graphics,0,0);
this.overlay.advanceFlash();
}
this.referee.drawResult();
this.flushGraphics();
}
public void paintResult(){
Graphics3D g3d=this.getRenderer();
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),this.getHeight());
// The player animates and the CPU boxer copies its position to its opponent before setupCamera and
// orbit run.
this.playerBoxer.animate();
this.cpuBoxer.copyPositionToOpponent();
this.setupCamera();
this.camera.orbit();
try{
g3d.bind(this.graphics);
g3d.renderFigure(this.ring,0,0,this.layout,this.effect);
g3d.renderFigure(this.floor,0,0,this.layout,this.effect);
g3d.renderFigure(this.playerBoxer.body,0,0,this.playerBoxer.viewLayout,this.effect);
g3d.renderFigure(this.playerBoxer.shadow,0,0,this.playerBoxer.shadowLayout,this.effect);
g3d.renderFigure(this.cpuBoxer.boxer,0,0,this.cpuBoxer.layout,this.effect);
g3d.renderFigure(this.cpuBoxer.shadow,0,0,this.cpuBoxer.shadowLayout,this.effect);
g3d.flush();
g3d.release(this.graphics);
}
catch(Throwable e){
e.printStackTrace();
}
this.graphics.setColor(0);
this.graphics.fillRect(0,0,this.getWidth(),22);
this.graphics.fillRect(0,198,this.getWidth(),this.getHeight());
this.graphics.setFont(this.boldFont);
this.graphics.setColor(70,110,120);
this.graphics.drawString("NEXT",170,216,40);
this.graphics.setFont(this.titleFont);
String label="REPLAY";
this.nowTime=System.currentTimeMillis();
// blinkOn toggles whenever more than blinkInterval ms have passed. With blinkStart 1000, it turns
// on at 1501 and off again at 2002.
if(this.blinkOn){
if(this.nowTime-this.blinkStart>this.blinkInterval){
this.blinkOn=false;
this.blinkStart=this.nowTime;
}
}
else if(this.nowTime-this.blinkStart>this.blinkInterval){
this.blinkOn=true;
this.blinkStart=this.nowTime;
}
if(this.blinkOn){
this.graphics.drawString(label,170,19,40);
}
this.flushGraphics();
}
/**
 * Handles held keys. getKeyStates must equal a single flag exactly, so two held keys match no
 * case. Each move starts only while the player's actionId is ANIM_IDLE+1.
 */
public void keyRepeated(int keyCode){
if(!this.paused){
if(this.inFight){
switch(this.getKeyStates()){
case 2:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+4;
// stunTimer is given 38 for this move and 30 for the one under case 64.
this.playerBoxer.stunTimer=38;
this.playerBoxer.queueAction(this.ANIM_IDLE+4,this.posDepth);
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posDepth;
}
break;
case 4:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+6;
// Closer opponents give faster turns: gap 0 gives 280, gap 150 gives 280-60 = 220, and gap 300
// gives 160.
this.playerBoxer.turnRate=280-this.gap*120/300;
this.playerBoxer.turnBudget=this.playerBoxer.turnRate;
// Within gap 120, and while the CPU's animId is not 19, the close side-step action 9 or 10 with
// posZ is used in place of 6 or 7 with posDepth.
if(this.gap<=120&this.cpuBoxer.animId!=19){
this.playerBoxer.queueAction(this.ANIM_IDLE+9,this.posZ);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+6,this.posDepth);
}
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posZ;
}
break;
case 32:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+7;
this.playerBoxer.turnRate=280-this.gap*120/300;
this.playerBoxer.turnBudget=this.playerBoxer.turnRate;
if(this.gap<=120&this.cpuBoxer.animId!=19){
this.playerBoxer.queueAction(this.ANIM_IDLE+10,this.posZ);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+7,this.posDepth);
}
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posZ;
}
break;
// Unlike keyPressed, the held down key always queues action 5, with no close-range variant.
case 64:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+5;
this.playerBoxer.stunTimer=30;
this.playerBoxer.queueAction(this.ANIM_IDLE+5,this.posDepth);
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posDepth;
}
break;
}
}
}
}
/**
 * Dispatches a key by screen. The fight block returns on some paths only; otherwise the same event
 * continues through the screen chain below, which checks its flags in a fixed priority order.
 */
public void keyPressed(int keyCode){
int keyStates=this.getKeyStates();
if(this.inFight){
if(this.paused){
return;
}
// Key codes -6 and -7 open the exit dialog with No preselected. The key-state switch below still
// runs for this event, and the awaitingConfirm branch further down then sees it too.
if(keyCode==-6|keyCode==-7){
this.yesSelected=false;
this.awaitingConfirm=true;
this.inFight=false;
}
// Values are GameCanvas key-state flags: 2 UP, 4 LEFT, 32 RIGHT, 64 DOWN, 256 FIRE, and 512 to
// 4096 GAME_A to GAME_D. Each case matches only a single held key.
switch(keyStates){
case 2:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+4;
this.playerBoxer.stunTimer=38;
this.playerBoxer.queueAction(this.ANIM_IDLE+4,this.posDepth);
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posDepth;
}
break;
case 4:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+6;
this.playerBoxer.turnRate=280-this.gap*120/300;
this.playerBoxer.turnBudget=this.playerBoxer.turnRate;
if(this.gap<=120&this.cpuBoxer.animId!=19){
this.playerBoxer.queueAction(this.ANIM_IDLE+9,this.posZ);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+6,this.posDepth);
}
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posZ;
}
break;
case 32:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+7;
this.playerBoxer.turnRate=280-this.gap*120/300;
this.playerBoxer.turnBudget=this.playerBoxer.turnRate;
if(this.gap<=120&this.cpuBoxer.animId!=19){
this.playerBoxer.queueAction(this.ANIM_IDLE+10,this.posZ);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+7,this.posDepth);
}
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posZ;
}
break;
case 64:
if(this.playerBoxer.actionId==this.ANIM_IDLE+1){
this.playerBoxer.actionId=this.ANIM_IDLE+5;
this.playerBoxer.stunTimer=30;
// The down key gets a close-range variant, action 8, within gap 120 when the CPU's animId is not
// 19.
if(this.gap<=120&this.cpuBoxer.animId!=19){
this.playerBoxer.queueAction(this.ANIM_IDLE+8,this.posDepth);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+5,this.posDepth);
}
this.playerBoxer.startAction();
this.playerBoxer.mode=this.posDepth;
}
break;
case 256:
return;
// a punch key whose punch is not allowed falls through to the next case
case 512:
// Punches need the opponent standing and the player not in rangeFar. A high enough level swaps
// the basic punch for its combo action.
if(!this.cpuBoxer.down&this.playerBoxer.mode!=this.rangeFar){
// Level thresholds per key: GAME_A from 6 queues 44, else 22; GAME_B from 4 queues 43, else 23;
// GAME_C from 8 queues 46, else 20; GAME_D from 7 queues 45, else 24. In rangeNear the action is
// only queued, without a startAction call.
if(this.playerBoxer.level>=6){
this.playerBoxer.queueAction(this.ANIM_IDLE+44,this.rangeNear);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+18+2+2,this.rangeNear);
}
if(this.playerBoxer.mode!=this.rangeNear){
this.playerBoxer.startAction();
}
return;
}
case 1024:
if(!this.cpuBoxer.down&this.playerBoxer.mode!=this.rangeFar){
if(this.playerBoxer.level>=4){
this.playerBoxer.queueAction(this.ANIM_IDLE+43,this.rangeNear);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+18+2+3,this.rangeNear);
}
if(this.playerBoxer.mode!=this.rangeNear){
this.playerBoxer.startAction();
}
return;
}
case 2048:
if(!this.cpuBoxer.down&this.playerBoxer.mode!=this.rangeFar){
if(this.playerBoxer.level>=8){
this.playerBoxer.queueAction(this.ANIM_IDLE+46,this.rangeNear);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+18+2,this.rangeNear);
}
if(this.playerBoxer.mode!=this.rangeNear){
this.playerBoxer.startAction();
}
return;
}
case 4096:
if(!this.cpuBoxer.down&this.playerBoxer.mode!=this.rangeFar){
if(this.playerBoxer.level>=7){
this.playerBoxer.queueAction(this.ANIM_IDLE+45,this.rangeNear);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+18+3+3,this.rangeNear);
}
if(this.playerBoxer.mode!=this.rangeNear){
this.playerBoxer.startAction();
}
return;
}
}
// The punches of keys 1 and 3 use the same rule: combo action at
// level 2 or 3 and up, the basic one below that.
if(keyCode==KEY_NUM1){
if(!this.cpuBoxer.down&this.playerBoxer.mode!=this.rangeFar){
if(this.playerBoxer.level>=2){
this.playerBoxer.queueAction(this.ANIM_IDLE+41,this.rangeNear);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+21,this.rangeNear);
}
if(this.playerBoxer.mode!=this.rangeNear){
this.playerBoxer.startAction();
}
return;
}
}
else if(keyCode==KEY_NUM3&(!this.cpuBoxer.down&this.playerBoxer.mode!=this.rangeFar)){
if(this.playerBoxer.level>=3){
this.playerBoxer.queueAction(this.ANIM_IDLE+42,this.rangeNear);
}
else{
this.playerBoxer.queueAction(this.ANIM_IDLE+25,this.rangeNear);
}
if(this.playerBoxer.mode!=this.rangeNear){
this.playerBoxer.startAction();
}
return;
}
}
// Skipping the logo with a key leaves the same state as updateLogo's timeout.
if(this.logoShowing){
this.logoShowing=false;
this.logoImage=null;
this.poweredByShowing=true;
this.loadStart=System.currentTimeMillis();
}
else if(this.poweredByShowing){
this.poweredByShowing=false;
// The image stays: paintPoweredBy may be drawing it on the game thread right now.
this.loadingPhase=true;
System.gc();
}
else if(this.loadingPhase){
// Any key ends the loading animation early.
this.loadingScreen.outroDone=true;
}
else if(this.creditsShown){
this.creditsShown=false;
this.menuActive=true;
System.gc();
}
else if(this.controlsShowing){
// On the controls screen -6 returns to the menu and -7 opens the hints; other keys are ignored.
if(keyCode==-6){
this.controlsShowing=false;
this.menuActive=true;
System.gc();
}
else if(keyCode==-7){
this.controlsShowing=false;
this.hintsShowing=true;
System.gc();
}
}
else if(this.hintsShowing){
if(keyCode==-6){
this.hintsShowing=false;
this.controlsShowing=true;
System.gc();
}
}
else if(this.roundStarted){
// Keys are ignored until the ring girl's animation ends; after that, any key stops the crowd sound
// and sets gameOver.
if(this.ringGirl.playing){
return;
}
this.roundStarted=false;
this.sounds.stopCrowd();
this.gameOver=true;
System.gc();
}
else if(this.fightStarted){
// Only -7 leaves the replay for the result screen.
if(keyCode==-7){
this.fightStarted=false;
this.resultShown=true;
}
}
else if(this.resultShown){
this.resultShown=false;
// introDone is cleared by resetState, so after an ordinary round this moves on to nextRound.
if(this.introDone){
this.showResults();
}
else{
this.nextRound();
}
System.gc();
}
else if(this.selectorActive){
// On the news screen any key acts as a non-confirming select. Elsewhere the direction switch and
// the -6/-7 checks can both act on one event.
if(this.selector.currentState==this.selector.stateNews){
this.selector.handleSelect(false);
return;
}
switch(keyStates){
case 2:
this.selector.moveCursor(-1);
break;
case 4:
this.selector.changeSelection(-1);
break;
case 32:
this.selector.changeSelection(1);
break;
case 64:
this.selector.moveCursor(1);
break;
case 256:
this.selector.startMenu();
break;
}
if(keyCode==-6){
this.selector.handleSelect(false);
}
if(keyCode==-7){
this.selector.handleSelect(true);
}
}
else if(this.menuActive){
if(keyCode==-6){
// From any sub-screen except the confirm screen, -6 returns to the main screen. On the way back,
// the main selection is set to the row for the career screen (1) or the options screen (2).
if(MenuScreen.screen>MenuScreen.MAIN_SCREEN&MenuScreen.screen!=MenuScreen.CONFIRM_SCREEN){
if(MenuScreen.screen==MenuScreen.CAREER_SCREEN){
MenuScreen.selection=1;
}
else if(MenuScreen.screen==MenuScreen.OPTIONS_SCREEN){
MenuScreen.selection=2;
}
MenuScreen.screen=MenuScreen.MAIN_SCREEN;
}
}
else if(keyCode==-7&MenuScreen.screen!=MenuScreen.CONFIRM_SCREEN){
this.menu.onSelect();
}
else{
// UP and LEFT move the selection back, RIGHT and DOWN forward, and FIRE selects.
switch(keyStates){
case 2:
this.menu.moveSelection(-1);
break;
case 4:
this.menu.moveSelection(-1);
break;
case 32:
this.menu.moveSelection(1);
break;
case 64:
this.menu.moveSelection(1);
break;
case 256:
this.menu.onSelect();
break;
}
}
}
else if(this.awaitingConfirm){
// holdCount counts LEFT and RIGHT presses while the dialog is open. Once it exceeds 14, the next
// key closes the dialog without looking at which key it was.
if(this.holdCount>14){
// Uses == on strings, so this matches only when rightLabel refers to the same String object as the
// literal.
if(this.hud.rightLabel!="PLAYER"){
this.referee.playerWon=true;
this.selector.recordFightResult();
this.holdCount=0;
this.selectorActive=true;
this.selector.currentState=this.selector.stateMenu;
this.selector.setState(this.selector.stateMenu);
}
if(this.soundOn){
// currentRank 0 plays the champions music; any other rank plays the intro music.
if(this.selector.currentRank+1==1){
this.sounds.playChampions(90);
}
else{
this.sounds.playIntro(90);
}
}
this.awaitingConfirm=false;
return;
}
switch(keyStates){
case 4:
this.yesSelected=true;
++this.holdCount;
break;
case 32:
this.yesSelected=false;
++this.holdCount;
break;
case 256:
// FIRE on No returns to the fight; FIRE on Yes leaves the fight, to the main menu or to the
// selector with a lost result. awaitingConfirm is cleared only here and in the holdCount exit.
if(!this.yesSelected){
this.inFight=true;
this.holdCount=0;
}
else{
if(this.hud.rightLabel=="PLAYER"){
MenuScreen.screen=MenuScreen.MAIN_SCREEN;
this.holdCount=0;
this.menuActive=true;
}
else{
this.holdCount=0;
this.referee.playerWon=false;
this.selector.recordFightResult();
this.selector.currentState=this.selector.stateMenu;
this.selector.setState(this.selector.stateMenu);
this.selectorActive=true;
}
if(this.soundOn){
this.sounds.playIntro(90);
}
}
this.awaitingConfirm=false;
}
}
}
/**
 * Rounds 1 to 3 reset the phase machine, camera, HUD, statistics and replay buffer, then start the
 * pre-round scene. A fourth call decides the winner and shows the results.
 */
public void nextRound(){
++this.roundCount;
if(this.roundCount<=3){
this.resetState();
this.camera.update();
this.hud.resetRound();
this.stats.resetRoundStats();
this.replay.resetBuffer();
if(this.roundCount==1){
this.hud.resetBars();
}
else if(this.roundCount==2){
// Between rounds each boxer recovers part of its maximum, with a divisor of 10 before round 2 and
// 12 before round 3. For example, baseHealth 200 and level 6 give 200/7 = 28, then 200/9 = 22.
// Both boxers' level must stay below 20, or the divisor reaches zero.
this.playerBoxer.health+=this.playerBoxer.baseHealth/(10-this.playerBoxer.level/2);
this.playerBoxer.timer+=this.playerBoxer.baseTimer/(15-this.playerBoxer.level/2);
this.cpuBoxer.health+=this.cpuBoxer.maxHealth/(10-this.cpuBoxer.level/2);
this.cpuBoxer.guard+=this.cpuBoxer.maxGuard/(15-this.cpuBoxer.level/2);
}
else if(this.roundCount==3){
this.playerBoxer.health+=this.playerBoxer.baseHealth/(12-this.playerBoxer.level/2);
this.playerBoxer.timer+=this.playerBoxer.baseTimer/(18-this.playerBoxer.level/2);
this.cpuBoxer.health+=this.cpuBoxer.maxHealth/(12-this.cpuBoxer.level/2);
this.cpuBoxer.guard+=this.cpuBoxer.maxGuard/(18-this.cpuBoxer.level/2);
}
// Recovery is capped at each maximum, so values never go above baseHealth, baseTimer, maxHealth or
// maxGuard.
if(this.playerBoxer.health>this.playerBoxer.baseHealth){
this.playerBoxer.health=this.playerBoxer.baseHealth;
}
if(this.playerBoxer.timer>this.playerBoxer.baseTimer){
this.playerBoxer.timer=this.playerBoxer.baseTimer;
}
if(this.cpuBoxer.health>this.cpuBoxer.maxHealth){
this.cpuBoxer.health=this.cpuBoxer.maxHealth;
}
if(this.cpuBoxer.guard>this.cpuBoxer.maxGuard){
this.cpuBoxer.guard=this.cpuBoxer.maxGuard;
}
// The bars are scaled to 60 pixels, for example health 150 of 200 gives 45. Each maximum used as a
// divisor must be nonzero.
this.hud.redBarRight=60*this.playerBoxer.health/this.playerBoxer.baseHealth;
this.hud.greenBarRight=60*this.playerBoxer.timer/this.playerBoxer.baseTimer;
this.hud.blueBarLeft=60*this.cpuBoxer.stamina/this.cpuBoxer.maxStamina;
this.hud.greenBarLeft=60*this.cpuBoxer.guard/this.cpuBoxer.maxGuard;
this.ringGirl.resetPose();
// keyPressed's roundStarted branch then waits for the ring girl before moving on.
this.roundStarted=true;
if(this.soundOn){
this.sounds.playCrowd(70);
}
}
else{
// A tie in landed counts sets playerWon to false.
if(this.stats.overallLanded>this.stats.overallKicksLanded){
this.referee.playerWon=true;
}
else{
this.referee.playerWon=false;
}
this.showResults();
}
}
public void showResults(){
this.referee.round=this.roundCount;
this.referee.minute=this.hud.minute;
// Seconds are shown as 60 minus hud.second, zero-padded to two digits: second 53 gives "07", and
// second 45 gives "15".
if(60-this.hud.second<10){
this.referee.seconds="0"+(60-this.hud.second);
}
else{
this.referee.seconds=""+(60-this.hud.second);
}
// The player's animId is set directly before the no-argument startAction, while the CPU gets its
// action and mode as arguments.
this.playerBoxer.animId=this.ANIM_IDLE;
this.playerBoxer.startAction();
this.cpuBoxer.startAction(this.ANIM_IDLE,this.posX);
this.referee.reset();
this.inFight=false;
this.roundEnded=true;
}
/**
 * Fields are nulled after disposal, so a second call skips them. The boxers and ring girl are disposed
 * on every call.
 */
public void releaseAssets(){
if(this.ring!=null){
this.ring.dispose();
this.ring=null;
}
if(this.floor!=null){
this.floor.dispose();
this.floor=null;
}
if(this.ramp!=null){
this.ramp.dispose();
this.ramp=null;
}
if(this.ringTexture!=null){
this.ringTexture.dispose();
this.ringTexture=null;
}
if(this.arenaTexture!=null){
this.arenaTexture.dispose();
this.arenaTexture=null;
}
if(this.sphereTexture!=null){
this.sphereTexture.dispose();
this.sphereTexture=null;
}
// After this, assetsReady returns false until the ring is loaded again.
this.playerBoxer.dispose();
this.cpuBoxer.disposeAll();
this.ringGirl.dispose();
System.gc();
}
}
