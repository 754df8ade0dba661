package se.braravo.android.gfx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class BitmapLoader {

	// / <summary>
	// / Loads a bitmap from the given resource name
	// / </summary>
	// / <param name="imgResName">The bitmap resource name.
	// / @return New Bitmap or null if no drawable resource has that name.
	public static Bitmap loadFromResource(Context context, String imgResName) {
		Bitmap bitmap = null;
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		// Decode at the file's own pixel size; without this the loader would rescale to the screen
		// density.
		localOptions.inScaled = false;
		localOptions.inDither = false;
		localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		localOptions.inPurgeable = true;
		localOptions.inInputShareable = true;

		// getIdentifier returns 0 when no drawable has this name, so the method then returns null.
		int bitmapResID = context.getResources().getIdentifier(imgResName,
				"drawable", context.getPackageName());

		if (bitmapResID > 0) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					bitmapResID, localOptions);
			// Some drawables do not decode through BitmapFactory; the fallback assumes the
			// drawable is a BitmapDrawable and throws ClassCastException otherwise.
			if (bitmap == null) {
				bitmap = ((BitmapDrawable) context.getResources().getDrawable(
						bitmapResID)).getBitmap();
			}

			// Clearing the density keeps later drawing from scaling the bitmap by the screen
			// density.
			bitmap.setDensity(Bitmap.DENSITY_NONE);
		}

		return bitmap;
	}

	// / <summary>
	// / Loads a bitmap from the given resource name
	// / </summary>
	// / <param name="imgResName">The bitmap resource name.
	// / @return New Bitmap or null if no drawable resource has that name.
	public static Bitmap loadFromResource(Context context, String imgResName,
			Bitmap.Config bitmapFormat) {
		Bitmap bitmap = null;
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inScaled = false;
		localOptions.inDither = false;
		// Same as the ARGB_8888 overload, except that the caller picks the pixel format.
		localOptions.inPreferredConfig = bitmapFormat;
		localOptions.inPurgeable = true;
		localOptions.inInputShareable = true;

		int bitmapResID = context.getResources().getIdentifier(imgResName,
				"drawable", context.getPackageName());

		if (bitmapResID > 0) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					bitmapResID, localOptions);
			if (bitmap == null) {
				bitmap = ((BitmapDrawable) context.getResources().getDrawable(
						bitmapResID)).getBitmap();
			}
			bitmap.setDensity(Bitmap.DENSITY_NONE);
		}

		return bitmap;
	}

}
