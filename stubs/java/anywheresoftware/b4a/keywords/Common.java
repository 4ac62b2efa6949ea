// Stands in for the anywheresoftware.b4a framework: the keywords that the modules call.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	private static final Random random = new Random();

	public static class Colors {
		public static final int Transparent = 0;
	}
	public static class KeyCodes {
		public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
	}
	/** The buttons of a dialog: positive, neutral (cancel) and negative. */
	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}
	public static class DateTime {
		private static String dateFormat = "MM/dd/yyyy";
		private static String timeFormat = "HH:mm:ss";
		public static long getNow() {
			return System.currentTimeMillis();
		}
		public static void setDateFormat(String pattern) {
			dateFormat = pattern;
		}
		public static void setTimeFormat(String pattern) {
			timeFormat = pattern;
		}
		public static String Date(long ticks) {
			return new SimpleDateFormat(dateFormat, BA.cul).format(new java.util.Date(ticks));
		}
		public static String Time(long ticks) {
			return new SimpleDateFormat(timeFormat, BA.cul).format(new java.util.Date(ticks));
		}
	}
	/** Files under a folder, or under the assets when the folder is getDirAssets(). */
	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}
		public static String getDirRootExternal() {
			return Environment.getExternalStorageDirectory().getPath();
		}
		public static InputStream OpenInput(String dir, String fileName) throws IOException {
			if (dir.equals(getDirAssets()))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}
		public static AbsObjectWrapper<OutputStream> OpenOutput(String dir, String fileName, boolean append) throws FileNotFoundException {
			AbsObjectWrapper<OutputStream> out = new AbsObjectWrapper<OutputStream>();
			out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
			return out;
		}
		public static boolean Exists(String dir, String fileName) {
			if (!dir.equals(getDirAssets()))
				return new java.io.File(dir, fileName).exists();
			try {
				OpenInput(dir, fileName).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		public static boolean IsDirectory(String dir, String fileName) {
			return new java.io.File(dir, fileName).isDirectory();
		}
		public static boolean Delete(String dir, String fileName) {
			return new java.io.File(dir, fileName).delete();
		}
		public static void MakeDir(String parent, String dir) {
			new java.io.File(parent, dir).mkdirs();
		}
		public static String Combine(String dir, String fileName) {
			return new java.io.File(dir, fileName).toString();
		}
		public static anywheresoftware.b4a.objects.collections.List ListFiles(String dir) throws IOException {
			// The folder is read here as a plain path, so getDirAssets() does not list the assets,
			// unlike B4A, whose ListFiles also lists them.
			String[] names = new java.io.File(dir).list();
			if (names == null)
				throw new IOException(dir + " is not a folder.");
			anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
			list.Initialize2(new ArrayList<Object>(Arrays.asList(names)));
			return list;
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}
	public static double Min(double a, double b) {
		return Math.min(a, b);
	}
	public static double Max(double a, double b) {
		return Math.max(a, b);
	}
	public static double Floor(double d) {
		return Math.floor(d);
	}
	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}
	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}
	/** A random number from min to max - 1. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}
	/** The elements of any array. */
	public static java.util.List<Object> ArrayToList(Object array) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++)
			list.add(java.lang.reflect.Array.get(array, i));
		return list;
	}
	/** Percents of the activity's width and height. */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		BitmapWrapper bw = new BitmapWrapper();
		bw.Initialize(dir, fileName);
		return bw;
	}
	/** The bitmap scaled to width and height, or to fit in them when the ratio is kept. */
	public static BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
		BitmapWrapper bw = LoadBitmap(dir, fileName);
		Bitmap b = bw.getObject();
		float sx = width / (float) b.getWidth(), sy = height / (float) b.getHeight();
		if (keepAspectRatio)
			sx = sy = Math.min(sx, sy);
		bw.setObject(Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * sx), Math.round(b.getHeight() * sy), true));
		return bw;
	}
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}
	/** A modal dialog; a button whose text is empty is left out. Returns the DialogResponse of the button pressed. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		Msgbox.showModal(b.create());
		return result[0];
	}
	/** The next raise of the event resumes the sub with the event's arguments. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		// The sender argument is ignored in this stub, so any raise of the event resumes the sub,
		// while B4A's Wait For with a sender waits only for that sender's event.
		ba.sharedProcessBA.waitFors.put(event.toLowerCase(BA.cul), rs);
	}
	public static void StartActivity(BA ba, Object activity) {
		// Only a module class is taken in this stub, while B4A's StartActivity also takes an
		// Intent or a module's name, which this cast rejects with a ClassCastException.
		Intent i = new Intent(ba.context, (Class<?>) activity);
		if (!(ba.context instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}
	/** Raises the sub of an activity module later, on the main thread. */
	public static void CallSubDelayed2(BA ba, Object module, String sub, Object argument) {
		try {
			// This stub only raises the sub through the module's public static processBA field,
			// while B4A's CallSubDelayed first starts the target activity or service when it is
			// not running.
			BA target = (BA) ((Class<?>) module).getField("processBA").get(null);
			target.raiseEventFromDifferentThread(null, null, 0, sub, false, new Object[] {argument});
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
