// Stands in for the anywheresoftware.b4a framework, which no registry serves: the core of a module,
// which finds its subs by name and raises events on them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static Context applicationContext;
	public final Context context;
	public final Activity activity;
	public final ViewGroup vg;
	public final Object eventsTarget;
	public HashMap<String, Method> htSubs;
	public final SharedProcessBA sharedProcessBA;

	/** What a module's BAs share: its activity's BA, whether the activity is paused, and the subs waiting for events. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused;
		public final HashMap<String, ResumableSub> waitFors = new HashMap<String, ResumableSub>();
	}
	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}
	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** A module's BA (processBA null) or its activity's, which shares the module's subs and state. */
	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.eventsTarget = null;
		applicationContext = context.getApplicationContext();
		this.htSubs = processBA == null ? new HashMap<String, Method>() : processBA.htSubs;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
	}
	/** A class instance's BA: events run the instance's subs. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.vg = parent.vg;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs == null ? new HashMap<String, Method>() : htSubs;
		this.sharedProcessBA = parent.sharedProcessBA;
	}
	/** Subs are the methods whose names start with an underscore; events name them in lower case, without it. */
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}
	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}
	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
	}
	/** Hooks are added by libraries; this program has none. */
	public boolean runHook(String hookName, Object target, Object[] args) {
		return false;
	}
	/** Results come to libraries that started an activity for one; this program starts none. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	/**
	 * This stub only logs the exception, unlike B4A, which also keeps it for LastException to
	 * return.
	 */
	public void setLastException(Exception e) {
		Log.w("B4A", e);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/** A sub waiting for the event resumes with its arguments; else the event's sub runs, unless the activity is paused. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		try {
			ResumableSub rs = sharedProcessBA.waitFors.remove(event);
			if (rs != null) {
				rs.resume(this, params);
				return null;
			}
			if (sharedProcessBA.paused && !allowDuringPause)
				return null;
			Method m = htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			return m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
			}
		});
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}
	public static long ObjectToLongNumber(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
	}
	/** Whole numbers are written without decimals. */
	public static String NumberToString(double d) {
		return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
	}
	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}
	/** A type's public fields as [name=value, ...]. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}
}
