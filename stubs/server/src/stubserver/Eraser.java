// Part of the server stand-in (StubServer), which stands in for the app's server on this machine.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Image erase: the pixels under the mask (light mask pixels) are filled from their surroundings,
 * ring by ring from the edge of the masked area inwards with the average of the known
 * neighbours, then smoothed by a few passes of neighbour averaging inside the area.
 */
public final class Eraser {
    public static byte[] erase(byte[] imageBytes, byte[] maskBytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageBytes));
        BufferedImage mask = ImageIO.read(new ByteArrayInputStream(maskBytes));
        if (image == null) {
            throw new IOException("图片无法读取");
        }
        if (mask == null) {
            throw new IOException("蒙版无法读取");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int mw = mask.getWidth();
        int mh = mask.getHeight();
        float[][] px = new float[3][w * h];
        int[] alpha = new int[w * h];
        boolean[] hole = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int argb = image.getRGB(x, y);
                alpha[i] = argb >>> 24;
                px[0][i] = (argb >> 16) & 0xff;
                px[1][i] = (argb >> 8) & 0xff;
                px[2][i] = argb & 0xff;
                // a mask of another size is scaled onto the image
                int m = mask.getRGB(Math.min(mw - 1, x * mw / w), Math.min(mh - 1, y * mh / h));
                int lum = (((m >> 16) & 0xff) * 299 + ((m >> 8) & 0xff) * 587 + (m & 0xff) * 114) / 1000;
                hole[i] = (m >>> 24) > 127 && lum > 127;
            }
        }
        boolean[] known = new boolean[w * h];
        int unknown = 0;
        for (int i = 0; i < known.length; i++) {
            known[i] = !hole[i];
            if (hole[i]) {
                unknown++;
            }
        }
        if (unknown == w * h) {
            throw new IOException("蒙版覆盖了整张图片");
        }
        // fill ring by ring
        int[] ring = new int[w * h];
        while (unknown > 0) {
            int n = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    if (known[i]) {
                        continue;
                    }
                    float r = 0, g = 0, b = 0;
                    int count = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int xx = x + dx;
                            int yy = y + dy;
                            if ((dx == 0 && dy == 0) || xx < 0 || yy < 0 || xx >= w || yy >= h) {
                                continue;
                            }
                            int j = yy * w + xx;
                            if (known[j]) {
                                r += px[0][j];
                                g += px[1][j];
                                b += px[2][j];
                                count++;
                            }
                        }
                    }
                    if (count > 0) {
                        px[0][i] = r / count;
                        px[1][i] = g / count;
                        px[2][i] = b / count;
                        ring[n++] = i;
                    }
                }
            }
            for (int k = 0; k < n; k++) {
                known[ring[k]] = true;
            }
            unknown -= n;
        }
        // smooth inside the filled area
        for (int pass = 0; pass < 20; pass++) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    if (!hole[i]) {
                        continue;
                    }
                    float r = 0, g = 0, b = 0;
                    int count = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int xx = x + dx;
                            int yy = y + dy;
                            if ((dx == 0 && dy == 0) || xx < 0 || yy < 0 || xx >= w || yy >= h) {
                                continue;
                            }
                            int j = yy * w + xx;
                            r += px[0][j];
                            g += px[1][j];
                            b += px[2][j];
                            count++;
                        }
                    }
                    px[0][i] = r / count;
                    px[1][i] = g / count;
                    px[2][i] = b / count;
                }
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int a = hole[i] ? 255 : alpha[i];
                out.setRGB(x, y, (a << 24) | (clamp(px[0][i]) << 16) | (clamp(px[1][i]) << 8) | clamp(px[2][i]));
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ImageIO.write(out, "png", buf);
        return buf.toByteArray();
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
