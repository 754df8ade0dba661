/*
 * Cuts a sprite sheet laid out as a grid into separate frame bitmaps and keeps them in row-major
 * order, looked up by column and row or by flat index. The static factories set the grid counts,
 * then run an extraction pass that expects a one-pixel border around and between cells. addImage
 * and putImage fill or replace slots afterwards. The getters hand out the internal count and size
 * Points themselves.
 */
package se.braravo.android.gfx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ImageMatrix {

	/**
	 * Frames in row-major order: index = row * columns + column.
	 */
	private Vector<Bitmap> mImages = new Vector<Bitmap>();

	private Point mImageCount = new Point(0, 0);
	private Point mImageSize = new Point(0, 0);

	/**
	 * Both counts must be nonzero before extracting, because both extraction passes divide by
	 * them.
	 */
	public ImageMatrix( int numImagesX, int numImagesY ) {
		mImageCount.set(numImagesX, numImagesY);
	}

	public static ImageMatrix fromBitmap( Bitmap bitmap, int numImagesX, int numImagesY ) {
		ImageMatrix imageMatrix = new ImageMatrix(numImagesX, numImagesY);
		imageMatrix.extractImages(bitmap);

		return imageMatrix;
	}

	public static ImageMatrix fromBitmap( Bitmap bitmap, int numImagesX, int numImagesY, int frameWidth, int frameHeight ) {
		ImageMatrix imageMatrix = new ImageMatrix(numImagesX, numImagesY);
		imageMatrix.extractImages(bitmap, frameWidth, frameHeight);

		return imageMatrix;
	}

	
	
	/**
	 * The stream is closed here. If closing throws, the decoded bitmap is dropped and the matrix
	 * stays empty but keeps its requested counts. Otherwise the source bitmap is recycled once the
	 * frames are copied out.
	 */
	public static ImageMatrix fromStream( InputStream inputStream, int numImagesX, int numImagesY ) {
		ImageMatrix imageMatrix = new ImageMatrix(numImagesX, numImagesY);

		Bitmap bitmap = null;

		try {
			bitmap = BitmapFactory.decodeStream( inputStream );
			inputStream.close();
		} catch (IOException e) {
			bitmap = null;
		}

		if ( bitmap != null ) {
			imageMatrix.extractImages(bitmap);
			bitmap.recycle();
		}

		return imageMatrix;
	}

	protected void extractImages( Bitmap bitmap ) {
		if ( bitmap != null ) {
			Point imageSize = new Point();
			// Cell size subtracts the one-pixel separators. A 101-pixel-wide sheet with 4 columns
			// gives (101 - 4 - 1) / 4 = 24, so frames start at x = 1, 26, 51 and 76.
			imageSize.x = (bitmap.getWidth() - mImageCount.x - 1) / mImageCount.x;
			imageSize.y = (bitmap.getHeight() - mImageCount.y - 1) / mImageCount.y;

			mImageSize = new Point();
			mImageSize.set( imageSize.x, imageSize.y );

			int currY = 1;

			for ( int y = 0; y < mImageCount.y; ++y ) {
				int currX = 1;
				for ( int x = 0; x < mImageCount.x; ++x ) {
					Bitmap img = Bitmap.createBitmap(bitmap, currX, currY, imageSize.x, imageSize.y );
					mImages.add(img);

					currX += imageSize.x + 1;
				}
				currY += imageSize.y + 1;
			}
		} else {
			mImageCount.set(0, 0);
		}
	}

	/**
	 * Walks the grid the same way, but draws each cell scaled into a new frameWidth by frameHeight
	 * bitmap and reports that requested size as the image size.
	 */
	protected void extractImages(Bitmap bitmap, int frameWidth, int frameHeight ) {
		if ( bitmap != null ) {
			Point imageSize = new Point();
			imageSize.x = (bitmap.getWidth() - mImageCount.x - 1) / mImageCount.x;
			imageSize.y = (bitmap.getHeight() - mImageCount.y - 1) / mImageCount.y;

			mImageSize.set( frameWidth, frameHeight );

			Rect dstRect = new Rect(0, 0, frameWidth, frameHeight);

			int currY = 1;

			for ( int y = 0; y < mImageCount.y; ++y ) {
				int currX = 1;
				for ( int x = 0; x < mImageCount.x; ++x ) {
					Bitmap img = Bitmap.createBitmap(frameWidth, frameHeight, bitmap.getConfig());
					Canvas canvas = new Canvas( img );
					Rect srcRect = new Rect( currX, currY, currX + imageSize.x, currY + imageSize.y );

					canvas.drawBitmap( bitmap, srcRect, dstRect, null );

					mImages.add(img);

					currX += imageSize.x + 1;
				}
				currY += imageSize.y + 1;
			}
		} else {
			mImageCount.set(0, 0);
		}
	}

	public Bitmap getImage( int x, int y ) {
		// Only the combined index is range-checked, so an x past the last column reads from the
		// next row.
		int index = (y * mImageCount.x) + x;
		if ( index >= 0 && index < mImages.size() ) {
			return mImages.get(index);
		}

		return null;
	}

	public Bitmap getImage( int index ) {
		if ( index >= 0 && index < mImages.size() ) {
			return mImages.get(index);
		}

		return null;
	}

	/**
	 * Replaces an existing slot only. Null bitmaps and indices outside the filled range are
	 * ignored, so this never grows the list.
	 */
	public void putImage( Bitmap bitmap, int x, int y ) {
		int index = (y * mImageCount.x) + x;
		if ( bitmap != null ) {
			if ( index >= 0 && index < mImages.size() ) {
				mImages.set( index, bitmap );
			}
		}
	}

	public void putImage( Bitmap bitmap, int index ) {
		if ( bitmap != null ) {
			if ( index >= 0 && index < mImages.size() ) {
				mImages.set( index, bitmap );
			}
		}
	}

	public void addImage(Bitmap bitmap) {
		// Appends only while fewer than columns times rows frames exist. The reported image size
		// follows the last bitmap added.
		if ( mImages.size() < (mImageCount.x * mImageCount.y) ){
			mImages.add(bitmap);
			mImageSize.set(bitmap.getWidth(), bitmap.getHeight() );
		}
	}

	public Point getImageSize() {
		return mImageSize;
	}

	public Point getImageCount() {
		return mImageCount;
	}

	public int getImageCountX() {
		return mImageCount.x;
	}

	public int getImageCountY() {
		return mImageCount.y;
	}

	public int getNumImages() {
		return mImages.size();
	}
}
