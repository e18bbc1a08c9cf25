/*
 * Reads the name of a linked GL program's active attribute at a given index and looks up that
 * attribute's location by name; only the name is kept.
 */
package app.media;

import android.opengl.GLES20;

public final class GlAttribute {
    public final String name;

    private GlAttribute(String str, int i, int i2) {
        this.name = str;
    }

    public static GlAttribute fromProgram(int i, int i2) {
        int[] iArr = new int[1];
        GLES20.glGetProgramiv(i, 35722, iArr, 0);
        int i3 = iArr[0];
        byte[] bArr = new byte[i3];
        GLES20.glGetActiveAttrib(i, i2, i3, new int[1], 0, new int[1], 0, new int[1], 0, bArr, 0);
        int i4 = i3;
        // The name buffer is sized by the queried program parameter. The string ends at the first
        // zero byte, or spans the whole buffer if there is none.
        for (int i5 = 0; i5 < i3; i5++) {
            if (bArr[i5] == 0) {
                i4 = i5;
                break;
            }
        }
        String str = new String(bArr, 0, i4);
        return new GlAttribute(str, i2, GLES20.glGetAttribLocation(i, str));
    }
}
