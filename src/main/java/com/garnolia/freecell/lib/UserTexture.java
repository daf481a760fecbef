/*
 * Turns an image given by URI into a PNG file in the app's private files directory, shaped either
 * as a full backdrop or as a center-cropped texture with optional rounded corners. GenTexture
 * drives the flow. It reads the image bounds and decodes a subsampled bitmap. It gets the JPEG
 * EXIF orientation through getImageOrientationAngle, getExifAngleFromBytes and pack, then rotates
 * and fits the bitmap before compressing it. All work goes through the static Activity set by
 * Init, which must run first; the URI is opened three times, for bounds, for pixels and for the
 * EXIF scan.
 */
package com.garnolia.freecell.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserTexture {

    public static final String TAG = "FreeCell";
    /**
     * Used by GenTexture and getImageOrientationAngle for the content resolver, the files
     * directory and the UI thread; null until Init is called.
     */
    public static Activity parent;

	/**
	 * Returns true only when a final bitmap with a config was produced and the PNG encoder
	 * reported success; any load, I/O or memory failure yields false. An existing file with the
	 * same name is overwritten.
	 */
	public static boolean GenTexture(String uriString, String fileName, float width, float height, float cornerRadius, boolean imageForBackground)
	{
		boolean generated = false;
        Bitmap finalBitmap = null;
        Bitmap srcBitmap = null;
        ContentResolver cr = parent.getContentResolver();
        try{
            Uri uri = Uri.parse(uriString);
        	
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels; it
            // consumes the stream, so the pixel decode opens a fresh one.
            try (InputStream boundsStream = cr.openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, opts);
            }
            double widthRatio = Math.ceil((double) opts.outWidth / width);
            double heightRatio = Math.ceil((double) opts.outHeight / height);
            // Takes the smaller of the two rounded-up ratios, so the side needing less shrinking
            // decides the subsampling: for a 4000x3000 image and a 1000x800 target both ratios are
            // 4. The decoder may round this down to a power of two.
            opts.inSampleSize = (int) Math.min(widthRatio, heightRatio);
            opts.inJustDecodeBounds = false;

            // Even without subsampling, very large images are capped: a 3000x2000 image gives
            // 6000000 pixels, so inSampleSize becomes ceil(1.43) = 2.
            if ((opts.inSampleSize == 1) && ((opts.outWidth * opts.outHeight) > 4194304)) {
                //Sample the image down to about 4194304 pixels at most.
                opts.inSampleSize = (int) Math.ceil((double) opts.outWidth * opts.outHeight / 4194304.0);
            }

            try (InputStream imageStream = cr.openInputStream(uri)) {
                srcBitmap = BitmapFactory.decodeStream(imageStream, null, opts);
            }
            if (srcBitmap == null)
            {
            	Log.i(TAG, "Could not load the bitmap");
            }
            else
            {
                // A decoded bitmap with no config would fail the final check, so it is replaced by
                // a copy scaled up one pixel and back to its original size.
                if (srcBitmap.getConfig() == null) {
                    srcBitmap = Bitmap.createScaledBitmap(srcBitmap, srcBitmap.getWidth()+1, srcBitmap.getHeight()+1, true);
                    srcBitmap = Bitmap.createScaledBitmap(srcBitmap, srcBitmap.getWidth()-1, srcBitmap.getHeight()-1, true);
                }
                // Orientation is read separately from the raw bytes, since BitmapFactory does not
                // apply the EXIF rotation.
                float theta = getImageOrientationAngle(uri);
                if (imageForBackground) {
                    finalBitmap = GenerateBackdropBitmap(srcBitmap, width, height, theta);
                }
                else {
                    finalBitmap = GenerateCroppedScaledBitmap(srcBitmap, width, height, cornerRadius, theta);
                }

            	// A missing result or one without a config counts as failure, and nothing is
            	// written.
            	if (finalBitmap == null || finalBitmap.getConfig() == null) {
            		generated = false;
            	}
            	else {
            		String filePath = parent.getFilesDir().getAbsolutePath() + "/" + fileName;
            		Log.i(TAG, "output file = " + filePath);
                    boolean compressed;
                    try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(filePath))) {
                        // PNG ignores the quality argument; only the return value decides success.
                        compressed = finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    }
    				
            		finalBitmap.recycle();
            		generated = compressed;
            	}
            	srcBitmap.recycle();
            }
        }
        catch (FileNotFoundException e) {
        	Log.i(TAG, "FileNotFoundException");
        }
        catch (java.io.IOException e) {
        	Log.i(TAG, "IOException");
        }
        catch (OutOfMemoryError e) {
			Log.i(TAG, "Out Of Memory: " + e.getMessage());


            // Out-of-memory is caught so the caller gets false instead of a crash. The alert goes
            // through runOnUiThread so it is shown on the UI thread, whatever thread called
            // GenTexture.
            parent.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(parent).create();
                    alertDialog.setMessage("Uh Oh!  This device doesn't have enough memory for this operation.");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.show();
                }
            });


        }

		return generated;
	}

    /**
     * Fits the rotated bitmap to the backdrop in one of three ways. It crops to the backdrop's
     * aspect ratio when the image is more elongated. Otherwise it scales the image so its long
     * side matches the backdrop's long side, or returns it unchanged when it is no larger. Ratios
     * are long side over short side, so a portrait backdrop and a landscape image compare alike.
     */
    private static Bitmap GenerateBackdropBitmap(Bitmap bitmap, float width, float height, float theta)
    {
        Bitmap tempBitmap = GenerateRotatedBitmap(bitmap, theta);

        float backdropImageMaxDim = Math.max(width, height);
        float backdropImageMinDim = Math.min(width, height);
        float tempBitmapMaxDim = Math.max(tempBitmap.getWidth(), tempBitmap.getHeight());
        float tempBitmapMinDim = Math.min(tempBitmap.getWidth(), tempBitmap.getHeight());

        //Is the backdrop image's aspect ratio larger than temp bitmap's aspect ratio
        float backdropRatio = backdropImageMaxDim / backdropImageMinDim;
        float tempImageRatio = tempBitmapMaxDim / tempBitmapMinDim;
        if (backdropRatio < tempImageRatio)
        {
            //then we need to crop the rotated bitmap first

            //First crop, to get the correct aspect ratio to fit the backdrop image
            float srcMax = backdropRatio;
            float srcMin = 1.0f;
            if (tempBitmap.getWidth() > tempBitmap.getHeight())
            {
                srcMin *= srcMax;
                srcMax = 1.0f;
            }
            // The short side is kept whole and only the long side is cut to match backdropRatio.
            float srcWidth = tempBitmapMinDim * srcMin;
            float srcHeight = tempBitmapMinDim * srcMax;

            //Calculate the point at which to cut pixels
            int srcX = 0;
            int srcY = 0;
            if (tempBitmap.getWidth() > tempBitmap.getHeight())
            {
                srcX = (int) ((tempBitmap.getWidth() - srcWidth) / 2);
            }
            if (tempBitmap.getWidth() < tempBitmap.getHeight())
            {
                srcY = (int) ((tempBitmap.getHeight() - srcHeight) / 2);
            }
            Log.d(TAG, "GenerateBackdropBitmap: attempting to crop image with size: "
                    + Integer.toString((int)srcWidth) + ", "
                    + Integer.toString((int)srcHeight) + " xy:"
                    + Integer.toString(srcX) + ", " + Integer.toString(srcY));
            return Bitmap.createBitmap(tempBitmap, srcX, srcY, (int)srcWidth, (int)srcHeight);
        }
        else if (tempBitmapMaxDim > backdropImageMaxDim)
        {
            //scale it down
            float scaleMax = 1.0f;
            float scaleMin = 1.0f;
            if (tempBitmap.getWidth() > tempBitmap.getHeight())
            {
                scaleMax = backdropImageMaxDim / tempBitmapMaxDim;
                scaleMin = scaleMax;

            }
            else
            {
                scaleMin = backdropImageMaxDim / tempBitmapMaxDim;
                scaleMax = scaleMin;
            }
            float scaledImageWidth = scaleMin * tempBitmap.getWidth();
            float scaledImageHeight = scaleMax * tempBitmap.getHeight();
            Log.d(TAG, "GenerateBackdropBitmap: attempting to scale image with size: "
                    + Integer.toString((int)scaledImageWidth) + ", "
                    + Integer.toString((int)scaledImageHeight));
            return Bitmap.createScaledBitmap(tempBitmap, (int)scaledImageWidth, (int)scaledImageHeight, true);
        }
        else
        {
            //temp bitmap is smaller than the backdrop potentially, so use it as is
            Log.d(TAG, "GenerateBackdropBitmap: attempting no scale");
            // With no rotation applied, this is the caller's own bitmap object, not a copy.
            return tempBitmap;
        }

    }

    /**
     * Center-crops the rotated bitmap to the target aspect ratio, scales the crop to exactly width
     * by height, and may mask it with rounded corners. The larger of the two scale factors is used
     * so the target is fully covered. For a 1000x1000 image and a 200x300 target, scale is 0.3 and
     * the crop is 666x1000 at x = round(166.67) = 167, then scaled to 200x300.
     */
    private static Bitmap GenerateCroppedScaledBitmap(Bitmap bitmap, float width, float height, float cornerRadius, float theta)
    {
        Bitmap tempBitmap;
        Bitmap finalBitmap;

        tempBitmap = GenerateRotatedBitmap(bitmap, theta);

        float scaleX = width / tempBitmap.getWidth();
        float scaleY = height / tempBitmap.getHeight();

        float scale = scaleX;
        if(scaleX > scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }

        // Size of the source region that maps onto the target at the chosen scale.
        float offsetW = width / scale;
        float offsetH = height / scale;

        // Half of the surplus on each axis centers the crop; a negative surplus is clamped to zero
        // so the crop starts at the edge.
        float diffW = tempBitmap.getWidth() - offsetW;
        if(diffW<0) {
            diffW = 0;
        }
        else {
            diffW /= 2;
        }

        float diffH = tempBitmap.getHeight() - offsetH;
        if(diffH<0) {
            diffH = 0;
        }
        else {
            diffH /= 2;
        }

        // Crop sizes stay at least one pixel, because createBitmap rejects a zero width or height.
        float w = offsetW;
        if(w<1) {
            w = 1;
        }

        float h = offsetH;
        if(h<1) {
            h = 1;
        }

        int correctedW = Math.round(diffW);
        int correctedH = Math.round(diffH);

        Bitmap bitmapCopy = Bitmap.createBitmap(tempBitmap, correctedW, correctedH, (int) w, (int) h);
        finalBitmap = Bitmap.createScaledBitmap(bitmapCopy,(int)width,(int)height, true);

        Bitmap roundedBitmap = null;
        if (finalBitmap != null) {
            // With a zero or negative radius the scaled bitmap is returned without a mask.
            if (cornerRadius>0) {
                roundedBitmap = Bitmap.createBitmap(finalBitmap.getWidth(), finalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if (roundedBitmap != null)
                {
                    //Mask the image with a rounded rectangle
                    Canvas roundedCanvas = new Canvas(roundedBitmap);
                    Paint paint = new Paint();
                    RectF rectF = new RectF(0,0,width,height);
                    paint.setAntiAlias(true);

                    roundedCanvas.drawARGB(0, 0, 0, 0);
                    // Only the alpha of this colour matters, since SRC_IN keeps the colour of the
                    // image drawn next.
                    paint.setColor(0xff424242);
                    roundedCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

                    // SRC_IN draws the image only where the opaque rounded rectangle already is,
                    // leaving the corners transparent; ARGB_8888 lets those corners hold alpha.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    roundedCanvas.drawBitmap(finalBitmap, 0, 0, paint);
                }

                // The unmasked bitmap is released either way, so if the rounded bitmap could not
                // be created, null is returned.
                finalBitmap.recycle();
                finalBitmap = roundedBitmap;
            }
        }

        return finalBitmap;
    }

    /**
     * Returns the input itself for a zero angle, otherwise a filtered rotated copy whose bounds
     * grow to fit, so 90 or 270 degrees swaps width and height.
     */
    private static Bitmap GenerateRotatedBitmap(Bitmap bitmap, float theta) {
        if (theta == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(theta);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scans JPEG marker segments for the EXIF APP1 block, then walks the first IFD for the
     * orientation tag and maps it to an angle in degrees. Returns 0 for null input, malformed
     * lengths or offsets, a missing tag, or orientation values other than 1, 3, 6 and 8.
     */
    public static int getExifAngleFromBytes(byte[] jpeg_data_bytes) {
        if (jpeg_data_bytes == null) return 0;
        int offset = 0;
        int length  = 0;

        // Each pass consumes one 0xFF marker prefix; the loop ends at the first byte that is not
        // one, or when fewer than four bytes remain for a marker and its length.
        while (offset+3 < jpeg_data_bytes.length && (jpeg_data_bytes[offset++]&0xFF) == 0xFF)
        {
            int marker = jpeg_data_bytes[offset]&0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF)
            {
                // offset is not advanced past a padding byte, so that byte is read again as the
                // prefix on the next pass.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01)
            {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA)
            {
                break;
            }

            // Get the marker parameter
            length = pack(jpeg_data_bytes, offset, 2, false);

            // Length should be less than the size of the file
            if (length < 2 || offset + length > jpeg_data_bytes.length)
            {
                Log.e(TAG, "Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1
            if (marker == 0xE1 && length >= 8
                    && pack(jpeg_data_bytes, offset+2, 4, false) == 0x45786966
                    && pack(jpeg_data_bytes, offset+6, 2, false) == 0)
            {
                // Skips the length field, the four identifier bytes and the two zero bytes. This
                // leaves offset at the TIFF header and length as the bytes left in the segment.
                offset += 8;
                length  -= 8;
                break;
            }
            // Skip other markers.
            offset += length;
            length  = 0;
        }

        // length stays 0 unless the EXIF block was found, so every other exit from the loop falls
        // through to the not-found result.
        if (length > 8) {
            // Identify the byte order
            int tag = pack(jpeg_data_bytes, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                Log.e(TAG, "Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check it.
            int tempOffset = pack(jpeg_data_bytes, offset+4, 4, littleEndian) + 2;
            if (tempOffset < 10 || tempOffset > length) {
                Log.e(TAG, "Invalid offset");
                return 0;
            }
            offset += tempOffset;
            length -= tempOffset;

            // Get the count and go through all the elements.
            int tempCount = pack(jpeg_data_bytes, offset-2, 2, littleEndian);
            // Each IFD entry is 12 bytes: tag, type, count and a four-byte value field whose first
            // two bytes hold the orientation. Example: with an APP1 length of 256, length is 248
            // at the TIFF header, and an IFD offset of 8 leaves 238 bytes for entries.
            while (tempCount-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = pack(jpeg_data_bytes, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = pack(jpeg_data_bytes, offset+8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    Log.i(TAG, "Unsupported orientation");
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        Log.i(TAG, "Orientation not found");
        return 0;
    }

    /**
     * Reads the whole file into memory for the EXIF scan; any exception while opening or reading
     * yields 0, meaning no rotation.
     */
    private static float getImageOrientationAngle(Uri uri) {

        float theta = 0f;
        try (InputStream is = parent.getContentResolver().openInputStream(uri)) {
            byte[] bytes = readBytes(is);
            theta = getExifAngleFromBytes(bytes);
        } catch (Exception e) {
            Log.i(TAG, "GenTexture() - couldn't get Exif orientation from URI");
            theta = 0f;
        }
        return theta;
    }

    /**
     * Assembles length bytes into an integer, reading forward from offset for big-endian or
     * backward from the last byte for little-endian: bytes 12 34 give 0x1234 big-endian and 0x3412
     * little-endian. Four bytes with a first byte of 0x80 or more give a negative int, and callers
     * must keep offset + length inside the array.
     */
    private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    /**
     * Reads until end of stream; an empty stream gives an empty array and read errors propagate to
     * the caller.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return the byte array.
        return byteBuffer.toByteArray();
    }

	/**
	 * Must be called before GenTexture so that parent is set.
	 */
	public static void Init(Activity mainActivity) {
        parent = mainActivity;
	}
}
