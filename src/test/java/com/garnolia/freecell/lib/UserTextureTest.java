package com.garnolia.freecell.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.garnolia.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UserTextureTest {
    /** A JPEG start and an Exif APP1 segment whose first IFD holds the orientation tag. */
    private static byte[] exif(boolean intel, int orientation) {
        byte[] b = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 30, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0};
        if (intel) {
            byte[] le = {'I', 'I', 42, 0, 8, 0, 0, 0, 1, 0, 0x12, 1, 3, 0, 1, 0, 0, 0, (byte) orientation, 0};
            System.arraycopy(le, 0, b, 12, le.length);
        }
        return b;
    }

    /** Writes a picture of that size, its left quarter red, the rest green, and gives its file URI. */
    private static String image(String name, int w, int h, byte[] exif) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        for (int x = 0; x < w / 4; x++) {
            for (int y = 0; y < h; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(exif == null ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        byte[] bytes = out.toByteArray();
        File file = new File(UserTexture.parent.getCacheDir(), name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            if (exif != null) {
                stream.write(exif);
                stream.write(bytes, 2, bytes.length - 2);
            } else {
                stream.write(bytes);
            }
        }
        return "file://" + file.getAbsolutePath();
    }

    private static Bitmap texture(String name) {
        return BitmapFactory.decodeFile(new File(UserTexture.parent.getFilesDir(), name).getPath());
    }

    @Test
    public void makeATexture() throws IOException {
        TestApp.start();
        // 40x30 scaled by 1 and cropped in the middle to 20x30: the red quarter (x < 10) is cut off.
        // Robolectric's legacy graphics do not draw the rounded mask, so the corners are not checked.
        assertTrue(UserTexture.GenTexture(image("wide.png", 40, 30, null), "back.png", 20, 30, 6, false));
        Bitmap back = texture("back.png");
        assertEquals(20, back.getWidth());
        assertEquals(30, back.getHeight());
        assertEquals(Color.GREEN, back.getPixel(0, 15));

        // Orientation 6 turns a 40x20 picture a quarter clockwise: 20x40 (legacy graphics turn
        // the size, not the pixels).
        assertTrue(UserTexture.GenTexture(image("turned.jpg", 40, 20, exif(false, 6)), "bg.png", 100, 50, 0, true));
        Bitmap backdrop = texture("bg.png");
        assertEquals(20, backdrop.getWidth());
        assertEquals(40, backdrop.getHeight());

        assertFalse(UserTexture.GenTexture("file:///no/such/image.png", "none.png", 20, 30, 0, false));
        assertFalse(new File(UserTexture.parent.getFilesDir(), "none.png").exists());
    }

    @Test
    public void exifAngleFromBytes() {
        int[][] cases = {{1, 0}, {3, 180}, {6, 90}, {8, 270}, {2, 0}};
        for (int[] c : cases) {
            assertEquals(c[1], UserTexture.getExifAngleFromBytes(exif(false, c[0])));
            assertEquals(c[1], UserTexture.getExifAngleFromBytes(exif(true, c[0])));
        }
        byte[] badLength = exif(true, 6);
        badLength[5] = 40;
        assertEquals(0, UserTexture.getExifAngleFromBytes(badLength));
        byte[] badOrder = exif(false, 6);
        badOrder[12] = 'I';
        assertEquals(0, UserTexture.getExifAngleFromBytes(badOrder));
        byte[] noExif = exif(true, 6);
        noExif[6] = 'J';
        assertEquals(0, UserTexture.getExifAngleFromBytes(noExif));
        assertEquals(0, UserTexture.getExifAngleFromBytes(null));
    }

    @Test
    public void backdropIsCroppedShrunkOrKept() throws IOException {
        TestApp.start();
        int[][] cases = {
                {80, 20, 26, 20}, // ratio 4 over 40x30's 1.33: cropped to 20 * 1.33 by 20
                {20, 80, 20, 26},
                {80, 64, 40, 32}, // larger: halved to a long side of 40
                {20, 16, 20, 16}, // smaller: kept
        };
        for (int[] c : cases) {
            assertTrue(UserTexture.GenTexture(image("in.png", c[0], c[1], null), "bg.png", 40, 30, 0, true));
            Bitmap backdrop = texture("bg.png");
            assertEquals(c[2], backdrop.getWidth());
            assertEquals(c[3], backdrop.getHeight());
        }
        // Over 4194304 pixels, a picture is decoded at a sample size that brings it under that.
        assertTrue(UserTexture.GenTexture(image("big.png", 2049, 2048, null), "bg.png", 4096, 4096, 0, true));
        assertEquals(1024, texture("bg.png").getWidth());
    }
}
