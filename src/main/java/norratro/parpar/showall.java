/*
 * Runs the gallery activity on the B4A process model. onCreate builds the process BA once per
 * process, sets up an untitled full-screen layout and polls until that layout has a size.
 * afterFirstLayout then builds the activity BA and raises globals and activity_create.
 * _activity_create lists the files in main._apppath and shows the first one, and each touch-down
 * on the panel steps _index and redraws. Statics such as _files, _index and isFirst outlive the
 * activity instance, while mostCurrent points at the resumed instance and is null while paused.
 */
package norratro.parpar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * The gallery: shows the pictures saved in main's folder one at a time, filling the screen; a touch shows the next.
 */
public class showall extends Activity {
	/**
	 * The instance that the static subs act on. It is set in onCreate and onResume and cleared in
	 * onPause, so those subs must run while an instance is current.
	 */
	public static showall mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create. It is true only for the first creation in the process.
	 */
	static boolean isFirst = true;
	public static BA processBA;
    BA activityBA;
	BALayout layout;
    ActivityWrapper _activity;
public static Class<?> getObject() {
		return showall.class;
	}
 
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The process BA is built once per process, with its sub table loaded from this class's
        // methods. Later creations reuse it.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "norratro.parpar", "norratro.parpar.showall");
			processBA.loadHtSubs(this.getClass());
        }
        // Stays paused until activity_create has run, so events raised without allowDuringPause
        // are dropped until then.
        processBA.setActivityPaused(true);
       	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
       	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the layout is not measured yet, so the check runs again in 5 ms.
			// Once it is measured, the size is copied into the layout params, fixing them at these
			// values.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one during the wait. Only the current instance
        // builds its BA.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "norratro.parpar", "norratro.parpar.showall");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // main.initializeProcessGlobals is called before the events, because showall's subs read
        // main._apppath.
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (showall) Create, isFirst = " + isFirst + " **");
        // allowDuringPause is true because the BA is still marked as paused at this point.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
        processBA.setActivityPaused(false);
    }
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// A null result (no sub found, or the activity paused) or true consumes the key. Only an
		// explicit false, which _activity_keypress returns, lets Back finish the activity.
		if (res == null || res == true)
			return true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override 
	public void onPause() {
		super.onPause();
		// An older instance pausing after a newer one has resumed must not pause the shared state.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // Before afterFirstLayout has run, activityBA is null and the BA stays paused.
        if (activityBA != null)
        	processBA.setActivityPaused(false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlshow = null;
public static anywheresoftware.b4a.objects.collections.List _files = null;
public static int _index = 0;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._pnlshow.Initialize(mostCurrent.activityBA,"pnlshow");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlshow.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Takes every entry in main's folder, in ListFiles order, and starts at the first.
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(main._apppath);
_index = (int) (0);
_show_picture();
return "";
}
// Back opens main again, which finished itself when it opened the gallery; false lets this one finish.
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(main.getObject()));};
return false;
}
public static String  _globals() throws Exception{
mostCurrent._pnlshow = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _pnlshow_touch(int _action,float _x,float _y) throws Exception{
// after the last picture the first comes again
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
_index = (int) ((_index+1)%_files.getSize());
_show_picture();
 };
return "";
}
public static String  _process_globals() throws Exception{
_files = new anywheresoftware.b4a.objects.collections.List();
_index = 0;
return "";
}
public static String  _show_picture() throws Exception{
// The bitmap is scaled to the panel's size while keeping its aspect ratio (last argument True), so
// a wide picture stays wider than it is tall.
mostCurrent._pnlshow.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(main._apppath,BA.ObjectToString(_files.Get(_index)),mostCurrent._pnlshow.getWidth(),mostCurrent._pnlshow.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
return "";
}
}
