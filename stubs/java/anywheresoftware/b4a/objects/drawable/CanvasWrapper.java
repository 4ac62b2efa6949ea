// Stands in for the anywheresoftware.b4a framework: a canvas drawing on a bitmap, or on a view's background bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {
	private Canvas canvas;

	/** Draws on the view's background bitmap, made anew when the view has none of its size. */
	public void Initialize(View view) {
		int w = view.getLayoutParams().width, h = view.getLayoutParams().height;
		Drawable bg = view.getBackground();
		Bitmap b = bg instanceof BitmapDrawable ? ((BitmapDrawable) bg).getBitmap() : null;
		if (b == null || !b.isMutable() || b.getWidth() != w || b.getHeight() != h) {
			b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			view.setBackground(new BitmapDrawable(view.getResources(), b));
		}
		canvas = new Canvas(b);
	}
	public void Initialize2(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
	}
	/** Sets every pixel to the colour, so Transparent clears. */
	public void DrawColor(int color) {
		canvas.drawColor(color, PorterDuff.Mode.SRC);
	}
	public void DrawBitmap(Bitmap bitmap, Rect source, Rect destination) {
		canvas.drawBitmap(bitmap, source, destination, null);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = Common.File.OpenInput(dir, fileName);
			try {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new IOException("Cannot read " + fileName + " as a bitmap.");
				setObject(b);
			} finally {
				in.close();
			}
		}
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}
		public int getWidth() {
			return getObject().getWidth();
		}
		public int getHeight() {
			return getObject().getHeight();
		}
		/** Writes the bitmap in the format; the stream stays open. */
		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
