/*
 * Loads the mesh held in an XML resource and draws it as indexed triangles, using the attribute
 * locations of the skybox program. The constructor parses the model once. bindData aims both
 * attributes at the interleaved vertex buffer, and draw then issues one glDrawElements over the
 * index buffer.
 */
package com.privolix.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.data.DrawModel;
import com.privolix.data.IndexBuffer;
import com.privolix.data.VertexBuffer;
import com.privolix.lakshmi_4d.R;
import com.privolix.programs.SkyboxSP;

public class Skybox{
    private final int mPositionOffset;

    private final int mTextureOffset;

    private static final int POSITION_DATA_SIZE=3;

    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2;

    private static final int STRIDE = 20;

    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;
    private int mfaceCount;
    private DrawModel model;
    public Skybox(Context context) {
        mPositionOffset=0;
        // Texture coordinates follow the 3-value position, so at 4 bytes per value they start at
        // byte 12 of each 20-byte vertex.
        mTextureOffset=12;
        model = new DrawModel(context.getResources().getXml(R.xml.sphere3));
        mVertexPackBuffer=model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        mfaceCount = model.getFaceCount();
    }

    public void bindData(SkyboxSP skyboxSP) {
        mVertexPackBuffer.setVertexAttribPointer(mPositionOffset, skyboxSP.getPositionAttributeLocation(), POSITION_DATA_SIZE, STRIDE);
        mVertexPackBuffer.setVertexAttribPointer(mTextureOffset, skyboxSP.getTextureCoordinateAttributeLocation(), TEXTURE_COORDINATE_DATA_SIZE, STRIDE);
    }


    public void draw() {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndex.getBufferId());
        // mfaceCount is passed as the count of indices read; with GL_TRIANGLES every 3 form one
        // triangle, so 36 indices give 12 triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mfaceCount, GLES20.GL_UNSIGNED_SHORT, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
