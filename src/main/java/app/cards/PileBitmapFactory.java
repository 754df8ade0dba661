package app.cards;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

import java.io.InputStream;

import se.braravo.android.gfx.ImageMatrix;

public final class PileBitmapFactory {
	/**
	 * type selects how the background is built. Any unknown type, or any exception, gives a plain
	 * green field of the given size.
	 */
	public static PileBitmap create(Context context, int type, String resname, Point size, int stripHeight, float trim) {
		try {
			if (type == 0) {
				return createGradient(size, resname, trim);
			}
			if (type == 1) {
				return createStacked(
						loadBitmap(context, resname),
						loadBitmap(context, resname + "_bottom"),
						size, trim);
			}
			if (type == 2) {
				return createTiled(loadBitmap(context, resname), size);
			}
			if (type == 3) {
				AssetManager manager = context.getAssets();
				// Type 3 reads a PNG asset and not a drawable resource.
				InputStream inputStream = manager.open(resname + ".png");
				ImageMatrix sheet = ImageMatrix.fromStream(inputStream, 3, 3);
				return createFramed(sheet, size);
			}
			if (type == 4) {
				return createStretched(loadBitmap(context, resname), size);
			}
			if (type == 5) {
				return createWithStrip(
						loadBitmap(context, resname),
						loadBitmap(context, resname + "_bottom"),
						size, stripHeight);
			}
			if (type == 6) {
				return createWithTrim(
						loadBitmap(context, resname),
						loadBitmap(context, resname + "_bottom"),
						size);
			}
		} catch (Exception exception) {
			// Will show dark green field
		}
		// This fallback is reached for an unknown type and also when a builder throws, for example
		// after loadBitmap returns null.
		Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		Paint p = new Paint();
		p.setColor(Color.rgb(0, 128, 0));
		c.drawRect(0, 0, size.x, size.y, p);
		return new PileBitmap(bitmap, size);
	}

	/**
	 * Creates a bitmap of the given size and fills it with bitmap tiles from 'source'.
	 */
	public static PileBitmap createTiled(Bitmap source, Point size) {
		Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		try {
			int y = 0;
			while (y < size.y) {
				int x = 0;
				while (x < size.x) {
					canvas.drawBitmap(source, x, y, null);
					x += source.getWidth();
				}
				y += source.getHeight();
			}
		} catch (Exception e) {
			// Will show dark green field
			Paint p = new Paint();
			p.setColor(Color.rgb(0, 128, 0));
			canvas.drawRect(0, 0, size.x, size.y, p);
		}
		return new PileBitmap(bitmap, size);
	}

	/**
	 * Creates a bitmap of the given size, tiles rows of 'backBitmap' upwards from above the
	 * bottom 'trim' strip and tiles 'baseBitmap' along that strip.
	 */
	public static PileBitmap createStacked(Bitmap backBitmap, Bitmap baseBitmap, Point size, float trim) {
		Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bitmap);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);
		p.setFilterBitmap(true);
		try {
			// Paint back bitmaps
			int y = (int) (size.y - trim - backBitmap.getHeight());
			while (y >= -trim - backBitmap.getHeight()) {
				for (int x = 0; x < size.x; x += backBitmap.getWidth()) {
					c.drawBitmap(backBitmap, x, y, p);
				}
				y -= backBitmap.getHeight();
			}
			// Paint base bitmaps along the bottom
			for (int x = 0; x < size.x; x += baseBitmap.getWidth()) {
				// The base strip is tiled into the bottom trim band, and trimHeight then takes
				// that band out of the visible area.
				c.drawBitmap(baseBitmap, x, size.y - trim, p);
			}
		} catch (Exception e) {
			// Will show dark green field
			Paint paint = new Paint();
			paint.setColor(Color.rgb(0, 128, 0));
			c.drawRect(0, 0, size.x, size.y, paint);
		}
		PileBitmap pileBitmap = new PileBitmap(bitmap, size);
		pileBitmap.trimHeight(trim);
		return pileBitmap;
	}

	/**
	 * Creates a bitmap of the given size with an extra 'height' strip at the bottom, stretches 'bitmap'
	 * over the main area and 'stripBitmap' over the strip.
	 */
	public static PileBitmap createWithStrip(Bitmap bitmap, Bitmap stripBitmap, Point size, int height) {
		// The bitmap is taller than size by height, but PileBitmap keeps size, so the strip lies
		// outside visibleSize.
		Bitmap b = Bitmap.createBitmap(size.x, size.y + height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		try {
			// Paint source bitmap
			c.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new Rect(0, 0, size.x, size.y), null);
			// Paint strip under
			c.drawBitmap(stripBitmap,
					new Rect(0, 0, stripBitmap.getWidth(), stripBitmap.getHeight()),
					new Rect(0, size.y, size.x, size.y + height), null);
		} catch (Exception e) {
			// Will show dark green field
			Paint paint = new Paint();
			paint.setColor(Color.rgb(0, 108, 0));
			c.drawRect(0, 0, size.x, size.y, paint);
		}
		return new PileBitmap(b, size);
	}

	/**
	 * Creates a bitmap of the given size and stretches 'bitmap' over it.
	 */
	public static PileBitmap createStretched(Bitmap bitmap, Point size) {
		Bitmap b = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		try {
			// Paint source bitmap
			c.drawBitmap(bitmap,
					new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new Rect(0, 0, size.x, size.y), null);
		} catch (Exception e) {
			// Will show dark green field
			Paint paint = new Paint();
			paint.setColor(Color.rgb(0, 108, 0));
			c.drawRect(0, 0, size.x, size.y, paint);
		}
		return new PileBitmap(b, size);
	}

	/**
	 * Creates a bitmap of the given size and stretches 'bitmap' over it. The visible height
	 * is reduced by the height of 'bottomBitmap'.
	 */
	public static PileBitmap createWithTrim(Bitmap bitmap, Bitmap bottomBitmap, Point size) {
		Bitmap b = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		try {
			// Paint source bitmap
			c.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
					new Rect(0, 0, size.x, size.y), null);
		} catch (Exception e) {
			// Will show dark green field
			Paint paint = new Paint();
			paint.setColor(Color.rgb(0, 108, 0));
			c.drawRect(0, 0, size.x, size.y, paint);
		}
		PileBitmap pileBitmap = new PileBitmap(b, size);
		try {
			// If bottomBitmap is null, the height is not trimmed.
			pileBitmap.trimHeight(bottomBitmap.getHeight());
		} catch (Exception e) { /* ignore */ }
		return pileBitmap;
	}

	public static PileBitmap createFramed(ImageMatrix skin, Point size) {
		Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Point border = new Point();
		Canvas canvas = new Canvas(bitmap);
		try {
			Bitmap bitmapTopBar = skin.getImage(1, 0);
			Bitmap bitmapBottomBar = skin.getImage(1, 2);
			Bitmap bitmapLeftBar = skin.getImage(0, 1);
			Bitmap bitmapRightBar = skin.getImage(2, 1);
			Bitmap bitmapBottomLeft = skin.getImage(0, 2);
			Bitmap bitmapBottomRight = skin.getImage(2, 2);
			Bitmap bitmapTopLeft = skin.getImage(0, 0);
			Bitmap bitmapTopRight = skin.getImage(2, 0);
			Bitmap bitmapCenter = skin.getImage(1, 1);

			// Paint background
			border.set(bitmapTopLeft.getWidth(), bitmapTopLeft.getHeight());
			// The centre tile is clipped to the inside of the border bars and tiled from the
			// origin, so the tiles line up with the whole bitmap. Each restore gives back the
			// whole bitmap as the clip.
			canvas.save();
			canvas.clipRect(bitmapTopBar.getWidth(), bitmapLeftBar.getHeight(), size.x - bitmapTopBar.getWidth(), size
					.y - bitmapLeftBar.getHeight());
			for (int y = 0; y < size.y; y += bitmapCenter.getHeight()) {
				for (int x = 0; x < size.x; x += bitmapCenter.getWidth()) {
					canvas.drawBitmap(bitmapCenter, x, y, null);
				}
			}

			// Paint sides
			canvas.restore();
			canvas.save();
			final int barHeight = bitmapTopBar.getHeight();
			// The side bars are kept out of the bottom-bar band, so they do not paint over the
			// corners.
			canvas.clipRect(0, size.y - barHeight, size.x, size.y, Region.Op.DIFFERENCE); // exclude bottom bar
			for (int y = bitmapLeftBar.getHeight(); y < size.y - bitmapLeftBar.getHeight(); y += bitmapLeftBar
					.getHeight()) {
				canvas.drawBitmap(bitmapLeftBar, 0, y, null);
				canvas.drawBitmap(bitmapRightBar, size.x - bitmapRightBar.getWidth(), y, null);
			}

			canvas.restore();
			canvas.save();
			final int barWidth = bitmapTopBar.getWidth();
			// Top and bottom bars stop before the right bar column. The corners are then painted
			// last, over all the bars.
			canvas.clipRect(size.x - barWidth, 0, size.x, size.y, Region.Op.DIFFERENCE); // exclude right bar
			for (int x = bitmapTopBar.getWidth(); x < size.x - bitmapTopBar.getWidth(); x += bitmapTopBar.getWidth()) {
				canvas.drawBitmap(bitmapTopBar, x, 0, null);
				canvas.drawBitmap(bitmapBottomBar, x, size.y - bitmapBottomBar.getHeight(), null);
			}

			// Paint corners
			canvas.restore();
			canvas.drawBitmap(bitmapTopLeft, 0, 0, null);
			canvas.drawBitmap(bitmapTopRight, size.x - bitmapTopRight.getWidth(), 0, null);
			canvas.drawBitmap(bitmapBottomLeft, 0, size.y - bitmapBottomLeft.getHeight(), null);
			canvas.drawBitmap(bitmapBottomRight, size.x - bitmapBottomRight.getWidth(), size.y - bitmapBottomRight.getHeight(), null);
		} catch (Exception e) {
			// Will show dark green field
			Paint paint = new Paint();
			paint.setColor(Color.rgb(0, 128, 0));
			canvas.drawRect(0, 0, size.x, size.y, paint);
		}
		PileBitmap pileBitmap = new PileBitmap(bitmap, size);
		// The inset comes from the top-left corner size, and visibleSize is reduced by that inset
		// on both sides. If the skin fails, border stays 0,0.
		pileBitmap.inset.set(border.x, border.y);
		pileBitmap.visibleSize.set(pileBitmap.size.x - pileBitmap.inset.x * 2, pileBitmap.size.y - pileBitmap.inset.y * 2);
		return pileBitmap;
	}

	public static Bitmap loadBitmap(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decoding is unscaled and density is cleared, so tiles keep their pixel size on any
			// screen density.
			options.inScaled = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
			bitmap.setDensity(Bitmap.DENSITY_NONE);
			return bitmap;
		}
		// When no drawable has this name, null is returned, and the callers' catch blocks then
		// fall back to green.
		return null;
	}

	public static PileBitmap createGradient(Point size, String resname, float trim) {
		Bitmap b = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(b);
		GradientDrawable gradient;
		// Only "blue" picks the blue gradient. Any other name gives the green one.
		if (resname.equals("blue")) {
			gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffa6c0cd, 0xff3e7492,
					0xff255779, 0xff000000});
		} else {
			gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff009700, 0xff005800,
					0xff000000});
		}
		gradient.setDither(true);
		gradient.setBounds(0, 0, size.x, size.y);
		gradient.draw(canvas);
		PileBitmap bitmap = new PileBitmap(b, size);
		bitmap.trimHeight(trim);
		return bitmap;
	}
}
