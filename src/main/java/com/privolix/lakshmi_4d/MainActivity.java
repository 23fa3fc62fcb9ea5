/*
 * Sets up the activity's GL surface with an ES 2.0 renderer and turns touch moves into x and y
 * deltas for it. Touch events arrive on the UI thread while the renderer draws on the surface's GL
 * thread, so each delta is handed over with queueEvent instead of a direct call. A settings button
 * laid over the surface opens SettingsActivity. The surface is paused and resumed along with the
 * activity.
 */
package com.privolix.lakshmi_4d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The launcher: the 3D view with the settings button over it. A drag on the view turns the scene.
 */
public class MainActivity extends Activity {

    private OverGLSurface glSurfaceView;
    KRenderer renderer;

    /**
     * Last touch point, used to measure each move.
     */
    private float previousX, previousY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floatingactivity);

        glSurfaceView = findViewById(R.id.gl_surface_view);
        // GLSurfaceView requires the client version before setRenderer.
        glSurfaceView.setEGLContextClientVersion(2);
        renderer = new KRenderer(this);
        glSurfaceView.setRenderer(renderer);

        glSurfaceView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A down at x 100 followed by a move to 360 gives deltaX 260.
                final float deltaX = event.getX() - previousX;
                final float deltaY = event.getY() - previousY;
                glSurfaceView.queueEvent(() -> renderer.handleTouchDrag(deltaX, deltaY));
            }
            // Updated on every event, down and up included, so each move measures from the event
            // just before it.
            previousX = event.getX();
            previousY = event.getY();
            return true;
        });

        // Added after the content view, so the button sits above the surface.
        addContentView(getLayoutInflater().inflate(R.layout.over_surface_btn, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        findViewById(R.id.image_button).setOnClickListener(
                view -> startActivity(new Intent(this, SettingsActivity.class)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets GLSurfaceView stop and restart its render thread together with the activity.
        glSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glSurfaceView.onResume();
    }
}
