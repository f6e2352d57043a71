/*
 * Shrinks an image file into a JPEG at quality 50. The constructor reads only the bounds of the
 * input and, for a path containing "jpeg" or "jpg", its EXIF data. compressAndSave then decodes
 * with a sample size derived from those bounds, rotates by the EXIF orientation and writes the
 * bytes to the output file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompressor {

	private ExifInterface exifInterface;

	private File inputFile;
	private File outputFile;

	private int width;
	private int height;

	ImageCompressor(File inputFile, File outputFile) throws IOException {
		if (isJpeg(inputFile)) {
			exifInterface = new ExifInterface(inputFile.getAbsolutePath());
		}
		this.outputFile = outputFile;
		this.inputFile = inputFile;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeFile(inputFile.getAbsolutePath(), options);
		width = options.outWidth;
		height = options.outHeight;
	}

	private boolean isJpeg(final File inputFile) {
		return inputFile.getAbsolutePath().contains("jpeg") || inputFile.getAbsolutePath().contains("jpg");
	}

	/**
	 * Picks the decode sample size from the long side and the short-to-long ratio. Odd sizes are
	 * first rounded up to even, and this rounding updates the fields. For 3000x4000 the ratio is
	 * 0.75 and the long side of 4000 falls in the 1664 to 4990 band, giving 2. For 1000x3000 the
	 * ratio is 1/3, so the last branch gives ceil(3000 / 3840) = 1.
	 */
	private int calculateSampleSize() {
		int standardHeight = 1280;

		width = width % 2 == 1 ? width + 1 : width;
		height = height % 2 == 1 ? height + 1 : height;

		int longSide = width;
		int shortSide = height;

		int temp;
		//交换上下值
		temp = shortSide;

		// After these two lines, shortSide is the smaller and longSide the larger of width and
		// height.
		shortSide = longSide > shortSide ? shortSide : longSide;
		longSide = longSide > temp ? longSide : temp;

		double scale = ((double) shortSide / longSide);

		int sampleSize = 1;
		if (scale <= 1 && scale > 0.5625) {
			sampleSize = longSide < 1664 ? 1 : longSide >= 1664 && longSide < 4990 ? 2 :
					longSide >= 4990 && longSide < standardHeight * 8 ? 4 : longSide / standardHeight == 0 ? 1 : longSide / standardHeight;
		} else if (scale <= 0.5625 && scale > 0.5) {
			sampleSize = longSide / standardHeight == 0 ? 1 : longSide / standardHeight;
		} else {
			sampleSize = (int) Math.ceil(longSide / (standardHeight / scale));
		}

		return sampleSize;
	}

	/**
	 * Only the EXIF orientations for 90, 180 and 270 degrees rotate; any other value leaves degree
	 * at 0. Without EXIF data, the bitmap is returned untouched.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap) {
		int degree = 0;

		if (exifInterface != null) {
			Matrix matrix = new Matrix();
			switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}

			matrix.postRotate(degree);

			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		return bitmap;
	}

	File compressAndSave() throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateSampleSize();
		Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath(), options);
		// decodeFile returns null for a file it cannot decode, which is turned into an IOException
		// here.
		if (bitmap == null) {
			throw new IOException("not a decodable image: " + inputFile);
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap = rotateBitmap(bitmap);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		bitmap.recycle();

		FileOutputStream fos = new FileOutputStream(outputFile);
		try {
			fos.write(baos.toByteArray());
			fos.flush();
		} finally {
			fos.close();
		}

		baos.close();

		return this.outputFile;
	}
}
