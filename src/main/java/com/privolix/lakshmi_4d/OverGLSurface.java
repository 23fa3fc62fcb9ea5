/*
 * Subclass of GLSurfaceView with pass-through constructors and a setRenderer overload that takes a
 * KRenderer and hands it to GLSurfaceView.
 */
package com.privolix.lakshmi_4d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class OverGLSurface extends GLSurfaceView {

    public OverGLSurface(Context context) {
        super(context);

    }

    public OverGLSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(KRenderer renderer) {
        super.setRenderer(renderer);
    }
}
