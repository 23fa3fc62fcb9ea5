/*
 * Reads vertex floats and index shorts from the text of an xml resource, then uploads each array
 * into its own GL buffer object as the constructor's last steps. The parse walks the pull events
 * once and remembers the last start tag, so the next text event goes to the array of that name.
 * The parser is closed whether or not parsing succeeds. The buffers are created in the
 * constructor, so it has to run on a thread with a current GL context.
 */
package com.privolix.data;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A model read from an xml resource: the text of {@code <vertices>} holds x y z s t per vertex,
 * the text of {@code <indices>} the triangles' 16-bit vertex indices.
 */
public class DrawModel {
    private final VertexBuffer vertexBuffer;
    private final IndexBuffer indexBuffer;
    private final int faceCount;

    public DrawModel(XmlResourceParser parser) {
        // Both arrays start empty, so a resource without either tag still gives zero-length
        // buffers and a count of 0.
        float[] vertices = new float[0];
        short[] indices = new short[0];
        try {
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // The name stays set after its end tag, so text is matched against the most
                    // recent start tag.
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    // Splitting on runs of whitespace lets values be spread over any mix of spaces
                    // and newlines; e.g. "0 1\n2" gives three values.
                    String[] values = parser.getText().trim().split("\\s+");
                    // A second text under the same tag replaces the earlier array rather than
                    // adding to it.
                    if ("vertices".equals(tag)) {
                        vertices = new float[values.length];
                        for (int i = 0; i < values.length; i++) {
                            vertices[i] = Float.parseFloat(values[i]);
                        }
                    } else if ("indices".equals(tag)) {
                        indices = new short[values.length];
                        for (int i = 0; i < values.length; i++) {
                            // The narrowing keeps the low 16 bits, so values up to 65535 keep
                            // their bit pattern; e.g. 40000 is stored as -25536.
                            indices[i] = (short) Integer.parseInt(values[i]);
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Checked parser and read failures become unchecked here; a malformed number's
            // NumberFormatException passes through unwrapped.
            throw new RuntimeException("Could not read model", e);
        } finally {
            parser.close();
        }
        vertexBuffer = new VertexBuffer(vertices);
        indexBuffer = new IndexBuffer(indices);
        // Three entries per triangle, so a quad of two triangles gives 6.
        faceCount = indices.length;
    }

    public VertexBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public IndexBuffer getIndexBuffer() {
        return indexBuffer;
    }

    /**
     * The number of indices, which draw() hands to glDrawElements.
     */
    public int getFaceCount() {
        return faceCount;
    }
}
