/*
 * Renders a live scene with OpenGL ES 2.0: a rotating textured sky, one or two textured models
 * chosen by a stored preference, and an optional additive particle layer. onSurfaceCreated builds
 * the shader programs, models, particle system and fixed textures. onSurfaceChanged fits one
 * projection per scene to the aspect ratio, places fixed cameras, re-reads the preferences and
 * reloads the sky texture. onDrawFrame relies on all of that and draws sky, then models, then
 * particles. Horizontal drags from handleTouchDrag accumulate in xRotation, which every draw
 * method adds as a yaw, and the scratch matrices are shared by all draw methods, each rebuilding
 * them before use.
 */
package com.privolix.lakshmi_4d;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.privolix.objects.Large;
import com.privolix.objects.ParticleShooter;
import com.privolix.objects.ParticleSystem;
import com.privolix.objects.Skybox;
import com.privolix.objects.StageGold;
import com.privolix.objects.StageJungle;
import com.privolix.objects.Talent;
import com.privolix.objects.Talent2;
import com.privolix.objects.TalentForStage;
import com.privolix.objects.TalentSubh;
import com.privolix.programs.JaganathSP;
import com.privolix.programs.ParticleSP;
import com.privolix.programs.SkyboxSP;
import com.privolix.util.Geometry;
import com.privolix.util.MatrixHelper;
import com.privolix.util.TextureHelper;
import com.privolix.util.TextureHelperEtc;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class KRenderer implements GLSurfaceView.Renderer {

    private final Context context;

    private JaganathSP jaganathProgram;


    private Talent talent;
    private Large large;
    private TalentForStage talentForStage;
    private StageGold stageGold;
    private StageJungle stageJungle;
    private Talent2 talent2;
    private TalentSubh talentSubh;



    /**
     * GL texture handles: each model texture is a color texture paired with a separate alpha
     * texture, later passed to jaganathProgram through setTexture and setAlpha together.
     */
    private int talentColor, talentColor2, stageGoldColor, stageJungleColor;
    private int talentAlpha, talentAlpha2, stageJungleAlpha, stageGoldAlpha;



    private Skybox skybox;
    private SkyboxSP skyboxProgram;
    private int skyboxTexture;



    /**
     * Accumulated yaw in degrees from touch drags, applied to the models and, halved and negated,
     * to the sky.
     */
    private float xRotation;

    /**
     * One projection per scene, rebuilt on every surface change because each depends on the aspect
     * ratio.
     */
    private final float[] projectionMatrixCircle = new float[16];
    private final float[] projectionMatrixLarge = new float[16];
    private final float[] projectionMatrixMore = new float[16];
    private final float[] projectionMatrixJungle = new float[16];
    private final float[] projectionMatrixJungleGod = new float[16];
    private final float[] projectionMatrixGold = new float[16];
    private final float[] projectionMatrixSkyBox = new float[16];
    private final float[] projectionMatrixParticle = new float[16];


    private final float[] viewMatrix = new float[16];
    private final float[] viewProjectionMatrix = new float[16];
    /**
     * Scratch matrices overwritten by each draw method, so no value survives from one model to the
     * next.
     */
    private final float[] mModelMatrix = new float[16];
    private final float[] mViewMatrixCircle = new float[16];
    private final float[] mViewMatrixLarge = new float[16];
    private final float[] mViewMatrixMore = new float[16];
    private final float[] mViewMatrixJungle = new float[16];
    private final float[] mViewMatrixSubh = new float[16];
    private final float[] mMVMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];


    /**
     * Read from preferences in onSurfaceChanged, so a changed setting takes effect at the next
     * surface change.
     */
    private int bgOption, animOption;
    private boolean rotate, particle;


    private ParticleSystem particleSystem;
    private ParticleShooter particleShooter;
    private ParticleSP particleProgram;

    private int particleTexture;
    /**
     * Zero point for particle time, which drawParticle converts to seconds since surface creation.
     */
    private long globalStartTime;


    private static final String TAG = "Narasimha";
    /**
     * Preference keys; bg and anim hold numbers stored as strings, rotate and particle hold
     * booleans.
     */
    private static final String BACKGROUND = "bg";
    private static final String ANIMATION = "anim";
    private static final String ROTATE = "rotate";
    private static final String PARTICLE = "particle";



    public KRenderer(Context context) {
        this.context = context;
    }


    /**
     * Only horizontal movement is used and deltaY is ignored; 26 units of drag turn the scene by
     * one degree, so a 260-unit drag adds 10 degrees.
     */
    public void handleTouchDrag(float deltaX, float deltaY) {

        xRotation += deltaX/26f;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // Depth testing lets the nearer of two overlapping models hide the other, whatever order
        // they are drawn in.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);



        skyboxProgram = new SkyboxSP(context);
        skybox = new Skybox(context);
        jaganathProgram = new JaganathSP(context);

        talent = new Talent(context);
        large = new Large(context);
        talentForStage = new TalentForStage(context);

        stageGold = new StageGold(context);
        stageJungle = new StageJungle(context);
        talent2 = new Talent2(context);
        talentSubh = new TalentSubh(context);


        particleProgram = new ParticleSP(context);
        particleSystem = new ParticleSystem(3000);
        // Particle timestamps are measured from this instant; resetting it with each new surface
        // restarts particle time at zero.
        globalStartTime = System.nanoTime();

        talentColor = TextureHelperEtc.loadTexture(context, R.raw.collage08);
        talentAlpha = TextureHelperEtc.loadTexture(context, R.raw.collage08_alpha);

        talentColor2 = TextureHelperEtc.loadTexture(context, R.raw.collage09);
        talentAlpha2 = TextureHelperEtc.loadTexture(context, R.raw.collage09_alpha);

        stageGoldColor = TextureHelperEtc.loadTexture(context, R.raw.backgate04);
        stageGoldAlpha = TextureHelperEtc.loadTexture(context, R.raw.backgate04_alpha);

        stageJungleColor = TextureHelperEtc.loadTexture(context, R.raw.tree06);
        stageJungleAlpha = TextureHelperEtc.loadTexture(context, R.raw.tree06_alpha);

        particleTexture = TextureHelper.loadTexture(context, R.drawable.red_flower);

        // The emitter sits at the origin and fires along negative y, with white as its color.
        Geometry.Vector particleDirection = new Geometry.Vector(0f, -0.5f, 0f);
        particleShooter = new ParticleShooter(
                new Geometry.Point(0f, 0f, 0f), particleDirection, Color.WHITE,
                30f, 1.0f);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {

        GLES20.glViewport(0, 0, width, height);
        // The float cast avoids integer division: 1080 by 1920 gives 0.5625, not 0.
        final float aspectRatio = width / (float) height;


        MatrixHelper.perspectiveM(projectionMatrixCircle, 38, aspectRatio, 1, 150f);
        MatrixHelper.perspectiveM(projectionMatrixLarge, 20, aspectRatio, 1, 95f);
        MatrixHelper.perspectiveM(projectionMatrixMore, 38, aspectRatio, 1, 30f);
        MatrixHelper.perspectiveM(projectionMatrixJungle, 28, aspectRatio, 1, 250f);
        MatrixHelper.perspectiveM(projectionMatrixJungleGod, 36, aspectRatio, 1, 150f);
        MatrixHelper.perspectiveM(projectionMatrixGold, 50, aspectRatio, 1, 150f);
        MatrixHelper.perspectiveM(projectionMatrixParticle, 25, aspectRatio, 1, 100f);
        MatrixHelper.perspectiveM(projectionMatrixSkyBox, 80, aspectRatio, 1, 150f);

        // A value that is not a number makes parseInt throw; a missing value gives "0", which
        // selects the default sky and the single model.
        bgOption = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(BACKGROUND, "0"));
        animOption = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(ANIMATION, "0"));
        rotate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ROTATE, true);
        particle = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PARTICLE, true);

        // Each camera sits at height y and distance z on the positive z axis and looks straight
        // ahead at the same height, so models are seen level; only the distance differs, from 28
        // to 64.
        Matrix.setLookAtM(mViewMatrixCircle, 0, 0f, 2.6f, 42f, 0f, 2.6f, 0f, 0f, 1f, 0f);
        Matrix.setLookAtM(mViewMatrixMore, 0, 0f, 3.8f, 28f, 0f, 3.8f, 0f, 0f, 1f, 0f);
        Matrix.setLookAtM(mViewMatrixLarge, 0, 0f, 2.6f, 64f, 0f, 2.6f, 0f, 0f, 1f, 0f);
        Matrix.setLookAtM(mViewMatrixJungle, 0, 0f, 2.6f, 48f, 0f, 2.6f, 0f, 0f, 1f, 0f);
        Matrix.setLookAtM(mViewMatrixSubh, 0, 0f, 3.8f, 58f, 0f, 3.8f, 0f, 0f, 1f, 0f);

        // The sky texture of the last surface change is released before its replacement loads.
        GLES20.glDeleteTextures(1, new int[]{skyboxTexture}, 0);
        switch (bgOption) {
            case 1:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.h1);
                break;
            case 2:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.bokeh);
                break;
            case 3:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.g2);
                MatrixHelper.perspectiveM(projectionMatrixSkyBox, 50, aspectRatio, 1, 150f);
                break;
            case 4:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.sea);
                break;
            default:
                skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.diwali);

        }

        // Scene 3 always uses the g2 sky with the narrower projection, whatever bgOption chose, so
        // the texture just loaded is deleted first to avoid leaking it.
        if (animOption == 3) {
            GLES20.glDeleteTextures(1, new int[]{skyboxTexture}, 0);
            skyboxTexture = TextureHelperEtc.loadTexture(context, R.raw.g2);
            MatrixHelper.perspectiveM(projectionMatrixSkyBox, 50, aspectRatio, 1, 150f);
        }

    }

    @Override
    public void onDrawFrame(GL10 unused) {

        // The depth buffer is cleared along with color, which only works because drawParticle
        // restores the depth mask at the end of each frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // The sky goes first so models and particles cover it.
        drawSkybox();

        // Values outside 1 to 5 draw the single model; scenes 3 and 4 draw a figure and then its
        // stage with the same rotation, so both turn together.
        switch (animOption) {
            case 1:
                drawLarge();
                break;
            case 2:
                drawSingleSubh();
                break;
            case 3:
                drawJungleGod();
                drawJungle();
                break;
            case 4:
                drawTempleGod();
                drawTemple();
                break;
            case 5:
                drawMore();
                break;
            default:
                drawSingle();

        }

        // Particles come last because they blend onto what is already drawn.
        if (particle) {
            drawParticle();
        }

    }



    private void drawSingle() {

        Matrix.setIdentityM(mModelMatrix, 0);
        // The drag yaw is applied first, then the time-driven turn is added on top, both about the
        // y axis.
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            // The time wraps every 110 s. 0.0032727274 × 110000 = 360, so one full turn lands
            // exactly where the next starts, with no jump.
            float modTime = SystemClock.uptimeMillis() % 110000L;
            // Reducing uptime modulo the period before the float conversion keeps the value below
            // 110000, which a float holds exactly; converting the raw uptime would lose precision
            // after long uptimes.
            float angle = -0.0032727274f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);

        }

        // MV is view times model and MVP is projection times MV, so the model turns in place
        // before the fixed camera and lens are applied.
        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixCircle, 0, mModelMatrix, 0);
        // The program is made current before its uniforms and textures are set and the model is
        // bound.
        jaganathProgram.useProgram();
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixCircle, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(talentColor);
        jaganathProgram.setAlpha(talentAlpha);
        talent.bindData(jaganathProgram);
        talent.draw();

    }

    private void drawLarge() {


        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            float modTime = SystemClock.uptimeMillis() % 110000L;
            float angle = -0.0032727274f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);

        }

        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixLarge, 0, mModelMatrix, 0);
        jaganathProgram.useProgram();
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixLarge, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(talentColor);
        jaganathProgram.setAlpha(talentAlpha);
        large.bindData(jaganathProgram);
        large.draw();
    }

    /**
     * Uses the large-scene projection with its own camera and textures from the second image set.
     */
    private void drawSingleSubh() {
        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            // 0.004 × 90000 = 360, so this model turns once every 90 s with no jump at the wrap.
            float modTime = SystemClock.uptimeMillis() % 90000L;
            float angle = -0.004f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);

        }

        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixSubh, 0, mModelMatrix, 0);
        jaganathProgram.useProgram();
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixLarge, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(talentColor2);
        jaganathProgram.setAlpha(talentAlpha2);
        talentSubh.bindData(jaganathProgram);
        talentSubh.draw();

    }

    private void drawJungle() {

        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            // 0.003 × 120000 = 360, a full turn every 120 s; the stage and its figure share this
            // period and camera, so they stay aligned.
            float modTime = SystemClock.uptimeMillis() % 120000L;
            float angle = -0.003f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);

        }

        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixJungle, 0, mModelMatrix, 0);
        jaganathProgram.useProgram();
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixJungle, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(stageJungleColor);
        jaganathProgram.setAlpha(stageJungleAlpha);
        stageJungle.bindData(jaganathProgram);
        stageJungle.draw();

    }

    private void drawJungleGod() {


        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            float modTime = SystemClock.uptimeMillis() % 120000L;
            float angle = -0.003f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);

        }

        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixJungle, 0, mModelMatrix, 0);
        jaganathProgram.useProgram();
        // The figure uses a narrower projection than its stage while sharing the same camera.
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixJungleGod, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(talentColor);
        jaganathProgram.setAlpha(talentAlpha);
        talentForStage.bindData(jaganathProgram);
        talentForStage.draw();
    }

    /**
     * The temple stage and its figure share the first camera and the same projection; only the
     * model and textures differ.
     */
    private void drawTemple() {

        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            float modTime = SystemClock.uptimeMillis() % 120000L;
            float angle = -0.003f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);
        }

        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixCircle, 0, mModelMatrix, 0);
        jaganathProgram.useProgram();
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixGold, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(stageGoldColor);
        jaganathProgram.setAlpha(stageGoldAlpha);
        stageGold.bindData(jaganathProgram);
        stageGold.draw();

    }

    private void drawTempleGod() {


        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            float modTime = SystemClock.uptimeMillis() % 120000L;
            float angle = -0.003f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);

        }

        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixCircle, 0, mModelMatrix, 0);
        jaganathProgram.useProgram();
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixGold, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(talentColor);
        jaganathProgram.setAlpha(talentAlpha);
        talentForStage.bindData(jaganathProgram);
        talentForStage.draw();


    }

    /**
     * Draws the model with the second image set through the closest camera, 28 units away.
     */
    private void drawMore() {

        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.rotateM(mModelMatrix, 0, xRotation, 0f, 1f, 0f);

        if (rotate) {
            float modTime = SystemClock.uptimeMillis() % 120000L;
            float angle = -0.003f * modTime;
            Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1f, 0f);
        }

        Matrix.multiplyMM(mMVMatrix, 0, mViewMatrixMore, 0, mModelMatrix, 0);
        jaganathProgram.useProgram();
        Matrix.multiplyMM(mMVPMatrix, 0, projectionMatrixMore, 0, mMVMatrix, 0);
        jaganathProgram.setMVP(mMVPMatrix);
        jaganathProgram.setTexture(talentColor2);
        jaganathProgram.setAlpha(talentAlpha2);
        talent2.bindData(jaganathProgram);
        talent2.draw();
    }

    /**
     * The view matrix holds only rotations, with no translation, so the sky stays centered on the
     * camera however far the models sit.
     */
    private void drawSkybox() {

        Matrix.setIdentityM(viewMatrix, 0);
        // Half the drag yaw, in the opposite direction, turns the sky more slowly than the models.
        Matrix.rotateM(viewMatrix, 0, -xRotation/2f, 0f, 1f, 0f);

        if (rotate) {
            float modTime = SystemClock.uptimeMillis() % 120000L;
            // Positive where the model turns are negative, with the same 120 s period, so the sky
            // turns against the models.
            float angle = 0.003f * modTime;
            Matrix.rotateM(viewMatrix, 0, angle, 0f, 1f, 0f);

        }

        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrixSkyBox, 0, viewMatrix, 0);
        skyboxProgram.useProgram();
        skyboxProgram.setUniforms(viewProjectionMatrix, skyboxTexture);
        skybox.bindData(skyboxProgram);
        skybox.draw();
    }

    /**
     * viewMatrix and viewProjectionMatrix are shared with drawSkybox and are rebuilt here from
     * identity.
     */
    private void drawParticle() {

        Matrix.setIdentityM(viewMatrix, 0);
        // Shifts the emitter from the origin to (0, 10, 1) in view space.
        Matrix.translateM(viewMatrix, 0, 0f, 10f, 1f);
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrixParticle, 0, viewMatrix, 0);

        // Elapsed nanoseconds to seconds: 2,500,000,000 ns becomes 2.5.
        float currentTime = (System.nanoTime() - globalStartTime) / 1000000000f;
        particleShooter.addParticles(particleSystem, currentTime, 1);

        // additive blending without depth writes
        GLES20.glDepthMask(false);
        GLES20.glEnable(GLES20.GL_BLEND);
        // With ONE and ONE, each particle's color is added to what lies beneath, so 0.6 over 0.5
        // saturates at 1.0 and overlaps brighten.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);


        particleProgram.useProgram();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime, particleTexture);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();

        // Blending and depth writes are restored; otherwise the next frame's sky and models would
        // be blended, and glClear would leave the depth buffer uncleared.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDepthMask(true);
    }
}
