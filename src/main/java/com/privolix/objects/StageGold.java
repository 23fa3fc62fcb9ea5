/*
 * Parses a mesh from an XML resource into a vertex buffer, an index buffer and a count, then
 * renders it with the attribute locations that JaganathSP supplies. Call bindData first to attach
 * position and texture coordinates to the interleaved buffer, then call draw to emit the indexed
 * triangles.
 */
package com.privolix.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.privolix.data.DrawModel;
import com.privolix.data.IndexBuffer;
import com.privolix.data.VertexBuffer;
import com.privolix.lakshmi_4d.R;
import com.privolix.programs.JaganathSP;

public class StageGold {
    private final int mPositionOffset;

    private final int mTextureOffset;

    private static final int POSITION_DATA_SIZE=3;


    private static final int TEXTURE_COORDINATE_DATA_SIZE = 2;

    private static final int STRIDE = 20;

    private final VertexBuffer mVertexPackBuffer;
    private final IndexBuffer mIndex;
    private int mfaceCount;
    private DrawModel model;
    public StageGold(Context context) {
        mPositionOffset=0;
        mTextureOffset=12;
        model = new DrawModel(context.getResources().getXml(R.xml.gold02));
        mVertexPackBuffer=model.getVertexBuffer();
        mIndex = model.getIndexBuffer();
        mfaceCount = model.getFaceCount();
    }

    /**
     * Both attributes share the one buffer and the 20-byte stride; only the start offset differs:
     * 0 for position and 12 for texture.
     */
    public void bindData(JaganathSP jaganathSP) {
        mVertexPackBuffer.setVertexAttribPointer(mPositionOffset, jaganathSP.getPositionAttributeLocation(), POSITION_DATA_SIZE, STRIDE);
        mVertexPackBuffer.setVertexAttribPointer(mTextureOffset, jaganathSP.getTextureCoordinateAttributeLocation(), TEXTURE_COORDINATE_DATA_SIZE, STRIDE);
    }


    public void draw() {
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndex.getBufferId());
        // Indices are read as unsigned 16-bit values from offset 0 of the bound element buffer, so
        // no vertex index can exceed 65535.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mfaceCount, GLES20.GL_UNSIGNED_SHORT, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
