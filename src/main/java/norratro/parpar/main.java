/*
 * Runs a camera game. A camera preview fills the screen. An animated target wanders at random over
 * a play panel. Tapping the target plays an explosion and counts up a score. The shutter button
 * saves a photo with the target's current frame drawn into it. The lifecycle methods create the BA
 * objects and raise named events such as activity_create, activity_resume and the button clicks
 * through processBA, and these reach the underscore methods of the same name. Game state sits in
 * static fields, so it outlives any one activity instance; view wrappers are rebuilt per instance
 * by _globals. The timers drive play: tmr moves the target, tmrflip animates it, tmrexp and
 * tmrscore run after a hit, and tmrpause restarts play once both have finished; the _busy flag set
 * by _goall gates the buttons.
 */
package norratro.parpar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that is in front now. onCreate and onResume set it and onPause clears it; the
	 * posted runnables compare against it to drop work meant for an older instance.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, so the first-layout step runs only once
	 * per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed to that
	 * event and then cleared.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide defaults are set only once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by all instances; it is created by the first onCreate and kept from
	 * then on.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused but not finishing instance. The next onCreate uses it to finish
     * that instance when it is not the same one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches whether an activity_keypress handler exists: null means not yet asked, so the lookup
     * runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Returns true while this activity or showall has a current instance; the result is ORed across
 * both.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (showall.mostCurrent != null);
return vis;}
public static Class<?> getObject() {
		return main.class;
	}
 
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "norratro.parpar", "norratro.parpar.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to run before setContentView below, or Android rejects it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        
        // Clears the old activity BA link so nothing uses a previous instance's BA before
        // afterFirstLayout publishes a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is scheduled here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then pins its layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	/**
	 * Builds the per-instance BA and activity wrapper, sets process globals (once) and instance
	 * globals, then raises activity_create and activity_resume in that order. The second
	 * mostCurrent check stops the resume if activity_create led to another instance taking over.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "norratro.parpar", "norratro.parpar.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at zero for each newly built activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "norratro.parpar.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt from any items
        // added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul, so the click raises "<name>_click" in lower
			// case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar's home button; it is handled here only when an
    // activity_actionbarhomeclick sub enabled it.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, which saves the dispatch on each focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress either later, through run, or at once, through runDirectly;
	 * runDirectly's result says whether the key was consumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no value returned) or true consumes the key. False on the back key
			// finishes the activity, and false on any other key falls through to default handling.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a paused instance that is not finishing is remembered, so a new instance's onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a dead instance. It raises
     * activity_resume only if that activity is still the current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to processBA first; the hook gets only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises "globals" so _globals builds fresh view wrappers for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each permission raises its own activity_permissionresult event.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // grantResults[i] is the outcome for permissions[i]. Each event carries the permission
            // name and a grant flag, which the waiting ResumableSub_Do_Wait receives.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Sets the static defaults of this class and showall once per process. Checked exceptions are
     * rethrown unchecked, so a failure here stops creation.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                showall._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntakepicture = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnchangecamera = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsound = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnspeed = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btngaller = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _parcvs = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
public norratro.parpar.cameraexclass _camex = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlscore = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsscore = null;
public norratro.parpar.showall _showall = null;
/**
 * Time of the first creation, taken in _activity_create.
 */
public static long _atime = 0L;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
public static boolean _frontcamera = false;
/**
 * Name of the scratch JPEG that the camera writes to and _create_final reads back, inside
 * _apppath.
 */
public static String _tmp = "";
public static String _appdir = "";
/**
 * Full folder path, set by _verify_dir as the external root plus "/" plus _appdir. It stays empty
 * until that has run.
 */
public static String _apppath = "";
/**
 * yyMMdd_HHmmss stamp used in the saved file name, given the formats set in _activity_create.
 */
public static String _timestamp = "";
public static String _safedir = "";
public static norratro.parpar.cameraexclass._camerasize _camnow = null;
public static int _mincam = 0;
public static int _maxcam = 0;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _parpic = null;
public static boolean _oriport = false;
/**
 * True while controls are disabled (set by _goall). Button and touch handlers do nothing while it
 * is set.
 */
public static boolean _busy = false;
/**
 * Counts how many of the explosion and score timers have finished after a hit; at 2, tmrpause
 * starts.
 */
public static int _busycnt = 0;
public static anywheresoftware.b4a.audio.SoundPoolWrapper _sounds = null;
public static int _sndshutter = 0;
public static int _sndping = 0;
public static boolean _issound = false;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sndon = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _sndoff = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _digits = null;
/**
 * Width of one digit cell in the digits sprite, which holds ten equal cells side by side.
 */
public static int _digw = 0;
public static int _digh = 0;
public static anywheresoftware.b4a.objects.Timer _tmrscore = null;
public static anywheresoftware.b4a.objects.Timer _tmrpause = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _explod = null;
public static int _expw = 0;
/**
 * Index of the explosion frame to draw next; _pnlpar_touch resets it to zero.
 */
public static int _expcur = 0;
/**
 * Frame count of the explosion sprite: its width divided by its height, truncated, because each
 * frame is a square as tall as the sprite.
 */
public static int _expmax = 0;
public static anywheresoftware.b4a.objects.Timer _tmrexp = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _speeds = null;
/**
 * Highest speed level; levels 0 to 4 index the five timer intervals in _lstclk.
 */
public static int _maxspeed = 0;
public static int _curspeed = 0;
public static int _spdw = 0;
/**
 * Target square in play-panel coordinates: X and Y are its top-left corner, Siz its side in
 * pixels.
 */
public static norratro.parpar.main._par _parpos = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _parrct = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rctbig = null;
/**
 * Ranges and counters share the _pair type. In a range, aVal and bVal are inclusive bounds for
 * _getrand. In a counter, aVal counts ticks and bVal is the count to pass.
 */
public static norratro.parpar.main._pair _limsiz = null;
public static norratro.parpar.main._pair _limdeltasiz = null;
public static norratro.parpar.main._pair _limspeed = null;
public static norratro.parpar.main._pair _limdeltaspeedpct = null;
public static norratro.parpar.main._pair _limang = null;
public static norratro.parpar.main._pair _limdeltaang = null;
public static norratro.parpar.main._pair _limbounceang = null;
public static norratro.parpar.main._pair _cntsiz = null;
public static norratro.parpar.main._pair _cntang = null;
public static norratro.parpar.main._pair _cntspeed = null;
/**
 * Shorter side of the activity in pixels. Sizes, speeds and the score digit width are all
 * percentages or fractions of it.
 */
public static int _sizfactor = 0;
/**
 * Direction of travel in degrees, as used by CosD and SinD in _move_me.
 */
public static float _dirang = 0f;
/**
 * Distance moved per tick, as a percentage of _sizfactor.
 */
public static float _speed = 0f;
public static anywheresoftware.b4a.objects.Timer _tmr = null;
/**
 * Current index into _lstclk; _btnspeed_click keeps it equal to _curspeed.
 */
public static int _click = 0;
public static anywheresoftware.b4a.objects.collections.List _lstclk = null;
public static int _score = 0;
/**
 * Points still to be added to _score by tmrscore; _compute_score sets it on each hit.
 */
public static int _addscore = 0;
/**
 * Number of score ticks that still play the ping sound.
 */
public static int _pingloop = 0;
public static norratro.parpar.multyanimclass _anims = null;
public static anywheresoftware.b4a.objects.Timer _tmrflip = null;
/**
 * Bonus points keyed by animation index. _compute_score and _tmrscore_tick look up _curr_anim in
 * it.
 */
public static anywheresoftware.b4a.objects.collections.Map _big_score = null;
public static int _curr_anim = 0;
/**
 * Width of the left button column, as a percentage of the shorter screen side; _maroff holds the
 * result in pixels.
 */
public static int _margin = 0;
public static int _maroff = 0;
public static class _pair{
public boolean IsInitialized;
public int aVal;
public int bVal;
public void Initialize() {
IsInitialized = true;
aVal = 0;
bVal = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _par{
public boolean IsInitialized;
public int X;
public int Y;
public int Siz;
public void Initialize() {
IsInitialized = true;
X = 0;
Y = 0;
Siz = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Everything inside the firstTime block runs once per process, because the timers, lists and maps
 * are static. The views are rebuilt on every creation, since _globals gives each instance new
 * wrappers.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
if (_firstTime) { 
_atime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please wait"),anywheresoftware.b4a.keywords.Common.True);
// The 1 ms interval is a placeholder; _init_parpar sets the real interval from _start_anim before
// it enables this timer.
_tmrflip.Initialize(processBA,"tmrflip",(long) (1));
_tmrflip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_sizfactor = (int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight()));
_score = (int) (0);
_addscore = (int) (0);
_init_lims();
_maxspeed = (int) (4);
_curspeed = (int) (1);
// Movement timer interval in ms for each speed level 0 to 4. Level 1, the start, ticks every 75
// ms; level 4 ticks every 2 ms.
_lstclk.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{(int) (200),(int) (75),(int) (25),(int) (5),(int) (2)}));
_click = _curspeed;
_tmr.Initialize(processBA,"tmr",BA.ObjectToLongNumber(_lstclk.Get(_click)));
_tmrscore.Initialize(processBA,"tmrscore",(long) (20));
_tmrscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrpause.Initialize(processBA,"tmrpause",(long) (250));
_tmrpause.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrexp.Initialize(processBA,"tmrexp",(long) (10));
_tmrexp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_anims._initialize(processBA,"fly",(int) (100));
_anims._set_delay((int) (3),(int) (50));
_anims._set_delay((int) (6),(int) (30));
_anims._set_delay((int) (7),(int) (70));
_anims._set_delay((int) (10),(int) (70));
_big_score.Initialize();
_big_score.Put((Object)(17),(Object)(1000));
_big_score.Put((Object)(18),(Object)(1000));
_big_score.Put((Object)(19),(Object)(2000));
_big_score.Put((Object)(20),(Object)(2000));
 };
// The bitmaps are static, so a recreated activity reuses ones already loaded instead of reading
// the assets again.
if (anywheresoftware.b4a.keywords.Common.Not(_parpic.IsInitialized())) { 
_parpic.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"par.png");
 };
if (anywheresoftware.b4a.keywords.Common.Not(_digits.IsInitialized())) { 
_digits.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"digits.png");
 };
// Example: a digits sprite 500 pixels wide gives cells 50 pixels wide.
_digw = (int) (_digits.getWidth()/(double)10);
_digh = _digits.getHeight();
if (anywheresoftware.b4a.keywords.Common.Not(_explod.IsInitialized())) { 
_explod.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"explode.png");
 };
_expmax = (int) (_explod.getWidth()/(double)_explod.getHeight());
_expw = _explod.getHeight();
if (anywheresoftware.b4a.keywords.Common.Not(_speeds.IsInitialized())) { 
_speeds.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"speeds.png");
 };
_spdw = _speeds.getHeight();
if (anywheresoftware.b4a.keywords.Common.Not(_sndon.IsInitialized())) { 
_sndon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundon.png");
 };
if (anywheresoftware.b4a.keywords.Common.Not(_sndoff.IsInitialized())) { 
_sndoff.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundoff.png");
 };
_margin = (int) (15);
// Example: on a 1920x1080 activity, 15% of 1080 gives _maroff = 162, which is the play panel's
// left offset and each button's side.
_maroff = (int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight())*_margin/100.0);
mostCurrent._panel1.Initialize(mostCurrent.activityBA,"");
// panel1 covers the whole activity; it is the panel handed to the camera class in
// _initializecamera.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._panel1.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._pnlpar.Initialize(mostCurrent.activityBA,"pnlpar");
// The play panel starts at x = _maroff, so touch and target coordinates are relative to that edge,
// not to the screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpar.getObject()),_maroff,(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_maroff),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._parcvs.Initialize((android.view.View)(mostCurrent._pnlpar.getObject()));
mostCurrent._btntakepicture.Initialize(mostCurrent.activityBA,"btnTakePicture");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btntakepicture.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_maroff),_maroff,_maroff);
mostCurrent._btntakepicture.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"camer.png").getObject()));
mostCurrent._btnchangecamera.Initialize(mostCurrent.activityBA,"btnChangeCamera");
// Buttons stack up from the bottom of the left column with gaps of _maroff/5. With _maroff = 162
// and a height of 1080, the shutter sits at y = 918, camera switch at y = 723.6 (stored as 723)
// and gallery at y = 529.2 (stored as 529).
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnchangecamera.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-2*_maroff-_maroff/(double)5),_maroff,_maroff);
mostCurrent._btnchangecamera.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"switch.png").getObject()));
mostCurrent._btngaller.Initialize(mostCurrent.activityBA,"btnGaller");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btngaller.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-3*_maroff-2*_maroff/(double)5),_maroff,_maroff);
mostCurrent._btngaller.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"galler.png").getObject()));
mostCurrent._btnsound.Initialize(mostCurrent.activityBA,"btnSound");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnsound.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA)),_maroff,_maroff);
mostCurrent._btnspeed.Initialize(mostCurrent.activityBA,"btnSpeed");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnspeed.getObject()),(int) (0),(int) (_maroff+(_maroff/(double)5)),_maroff,_maroff);
_set_speed_image();
mostCurrent._pnlscore.Initialize(mostCurrent.activityBA,"");
// Added last, this full-screen panel lies above the others, and the score is drawn on its canvas.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlscore.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._cvsscore.Initialize((android.view.View)(mostCurrent._pnlscore.getObject()));
mostCurrent._cvsscore.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// These formats shape the DateTime.Date and DateTime.Time text used for _timestamp.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
if (anywheresoftware.b4a.keywords.Common.Not(_camnow.IsInitialized)) { 
_camnow.Initialize();};
_issound = anywheresoftware.b4a.keywords.Common.True;
// A recreated activity lets go of the pool it had before it makes a new one.
if (_sounds.IsInitialized()) { 
_sounds.Release();};
// Pool of up to three streams at once, for the shutter and ping sounds.
_sounds.Initialize((int) (3));
_sndshutter = _sounds.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shutter.mp3");
_sndping = _sounds.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ping.mp3");
// Starts the permission and folder checks. These run on, waiting on events, after this method has
// returned.
_do_wait(_firstTime);
return "";
}
/**
 * Any key other than back, and back answered with Exit, set the score to zero and return false, so
 * the back key then finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
int _response = 0;
// The buttons are Stay as positive, no cancel and Exit as negative; the call blocks until one is
// chosen.
_response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Exit now?"),BA.ObjectToCharSequence("Verify Exit"),"Stay","","Exit",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// "Stay" keeps the activity open by consuming the key
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
};
_score = (int) (0);
return false;
}
/**
 * Stops all five timers and releases the wake lock and camera whenever the activity leaves the
 * front; a failure while releasing the camera is recorded instead of thrown. The sound pool and
 * pending points are dropped only when the user closed the activity.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_pws.ReleaseKeepAlive();
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrexp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrpause.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrflip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
try {
mostCurrent._camex._release();
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
 };
if (_userclosed) { 
_issound = anywheresoftware.b4a.keywords.Common.True;
_sounds.Release();
_addscore = (int) (0);
 };
return "";
}
/**
 * Controls stay disabled here until Camera1_Ready enables them, because _initializecamera first
 * shows the warning dialog and then opens the camera.
 */
public static String  _activity_resume() throws Exception{
if (_issound==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnsound.SetBackgroundImageNew((android.graphics.Bitmap)(_sndon.getObject()));}
else {
mostCurrent._btnsound.SetBackgroundImageNew((android.graphics.Bitmap)(_sndoff.getObject()));};
_put_score();
// Keeps the screen awake while the game is in front; _activity_pause releases it.
_pws.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_goall(anywheresoftware.b4a.keywords.Common.False);
_yesnogal();
_initializecamera();
return "";
}
// True when the given position would put the target outside the play panel.
public static boolean  _border(int _x,int _y) throws Exception{
// Edges count as outside: x = 0 or x + Siz equal to the panel width both return true.
return ((_parpos.Siz+_x>=mostCurrent._pnlpar.getWidth()) || (_x<=0) || (_parpos.Siz+_y>=mostCurrent._pnlpar.getHeight()) || (_y<=0));
}
/**
 * Ignored while busy. The old camera is released before the flag flips, and controls stay off
 * until Camera1_Ready runs for the new camera.
 */
public static String  _btnchangecamera_click() throws Exception{
if (_busy==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._camex._release();
_frontcamera = anywheresoftware.b4a.keywords.Common.Not(_frontcamera);
_goall(anywheresoftware.b4a.keywords.Common.False);
_initializecamera();
 };
return "";
}
/**
 * Cycles to the next supported colour effect. If the current effect is not in the list, IndexOf
 * gives -1, so the first entry is chosen. With three effects, going on from index 2 gives (2 + 1)
 * % 3 = 0, so the cycle wraps.
 */
public static String  _btneffect_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _effs = null;
String _eff = "";
_effs = mostCurrent._camex._getsupportedcoloreffects();
if (_effs.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Effects not supported."),anywheresoftware.b4a.keywords.Common.False);
 }else {
_eff = BA.ObjectToString(_effs.Get((_effs.IndexOf(mostCurrent._camex._getcoloreffect())+1)%_effs.getSize()));
mostCurrent._camex._setcoloreffect(_eff);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_eff),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camex._commitparameters();
 };
return "";
}
public static String  _btnflash_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _flash = null;
String _fmode = "";
// The returned focus distances are not used.
mostCurrent._camex._getfocusdistances();
// Cycles flash modes the same way as effects: the next entry after the current one, wrapping to
// the start.
_flash = mostCurrent._camex._getsupportedflashmodes();
if (_flash.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Flash not supported."),anywheresoftware.b4a.keywords.Common.False);
 }else {
_fmode = BA.ObjectToString(_flash.Get((_flash.IndexOf(mostCurrent._camex._getflashmode())+1)%_flash.getSize()));
mostCurrent._camex._setflashmode(_fmode);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_fmode),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camex._commitparameters();
 };
return "";
}
public static String  _btnfocus_click() throws Exception{
mostCurrent._camex._focusandtakepicture();
return "";
}
public static String  _btngaller_click() throws Exception{
// Finishes this activity before starting showall, so the game is not left behind it.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(showall.getObject()));
return "";
}
/**
 * Finds the current picture size in the supported list and moves to the next one. From the last of
 * four sizes, index 3, (3 + 1) % 4 = 0 wraps back to the first.
 */
public static String  _btnpicturesize_click() throws Exception{
norratro.parpar.cameraexclass._camerasize[] _sizes = null;
norratro.parpar.cameraexclass._camerasize _cust = null;
int _i = 0;
_sizes = mostCurrent._camex._getsupportedpicturessizes();
_cust = mostCurrent._camex._getpicturesize();
{
final int step6 = 1;
final int limit6 = (int) (_sizes.length-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
if (_sizes[_i].Width==_cust.Width && _sizes[_i].Height==_cust.Height) { 
break;};
 }
};
_i = (int) ((_i+1)%_sizes.length);
_cust = _sizes[_i];
mostCurrent._camex._setpicturesize(_cust.Width,_cust.Height);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_cust.Width)+"x"+BA.NumberToString(_cust.Height)),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camex._commitparameters();
return "";
}
/**
 * Only the flag and the button image change; _tmrscore_tick and the shutter check the flag before
 * each sound.
 */
public static String  _btnsound_click() throws Exception{
_issound = anywheresoftware.b4a.keywords.Common.Not(_issound);
if (_issound==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnsound.SetBackgroundImageNew((android.graphics.Bitmap)(_sndon.getObject()));}
else {
mostCurrent._btnsound.SetBackgroundImageNew((android.graphics.Bitmap)(_sndoff.getObject()));};
return "";
}
/**
 * Steps the speed level from 0 to 4 and wraps to 0. Going from 4 to 0 sets the interval to 200 ms.
 * The target then restarts from the centre with new random values.
 */
public static String  _btnspeed_click() throws Exception{
if (_busy==anywheresoftware.b4a.keywords.Common.False) { 
_curspeed = (int) (_curspeed+1);
if (_curspeed>_maxspeed) { 
_curspeed = (int) (0);};
_click = _curspeed;
_tmr.setInterval(BA.ObjectToLongNumber(_lstclk.Get(_click)));
_set_speed_image();
_init_parpar();
 };
return "";
}
/**
 * Disables controls before capture; they come back on in Camera1_PictureTaken. The orientation is
 * read now because _create_final rotates the saved image by it.
 */
public static String  _btntakepicture_click() throws Exception{
if (_busy==anywheresoftware.b4a.keywords.Common.False) { 
_goall(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
_oriport = anywheresoftware.b4a.keywords.Common.True;
 }else {
_oriport = anywheresoftware.b4a.keywords.Common.False;
 };
if (_issound==anywheresoftware.b4a.keywords.Common.True) { 
// SoundPool play: left and right volume 0.5, priority 1, no loop, normal rate.
_sounds.Play(_sndshutter,(float) (0.5),(float) (0.5),(int) (1),(int) (0),(float) (1));};
mostCurrent._camex._takepicture();
 };
return "";
}
/**
 * Handles the captured JPEG: it writes the raw data to the scratch file, stamps the time, builds
 * the final image, then restarts the preview and enables controls again.
 */
public static String  _camera1_picturetaken(byte[] _data) throws Exception{
long _now = 0L;
mostCurrent._camex._savepicturetofile(_data,_apppath,_tmp);
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_timestamp = anywheresoftware.b4a.keywords.Common.DateTime.Date(_now)+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_now);
_create_final();
_yesnogal();
mostCurrent._camex._startpreview();
_goall(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The JPEG quality and autofocus mode are committed before the preview starts. The picture size is
 * recorded as shorter and longer sides. Either way the target is reset and controls enabled, so a
 * failed camera still leaves the game playable.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
if (_success) { 
mostCurrent._camex._setjpegquality((int) (90));
mostCurrent._camex._setcontinuousautofocus();
mostCurrent._camex._commitparameters();
mostCurrent._camex._startpreview();
_camnow = mostCurrent._camex._getpicturesize();
_mincam = (int) (anywheresoftware.b4a.keywords.Common.Min(_camnow.Width,_camnow.Height));
_maxcam = (int) (anywheresoftware.b4a.keywords.Common.Max(_camnow.Width,_camnow.Height));
}else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."),anywheresoftware.b4a.keywords.Common.True);
 };
_init_parpar();
_goall(anywheresoftware.b4a.keywords.Common.True);
return "";
}
// Smaller targets and faster speeds give more points; some animations give a bonus.
public static String  _compute_score() throws Exception{
int _fr = 0;
// Target size as a percentage of the shorter screen side, truncated.
_fr = (int) (100*_parpos.Siz/(double)_sizfactor);
// Example: fr = 25 gives 14 - floor(26/3) = 14 - 8 = 6, and fr = 40 gives 14 - 13 = 1. Sizes at or
// below the 10% minimum get a flat 20 instead.
_addscore = (int) (14-anywheresoftware.b4a.keywords.Common.Floor((_fr+1)/(double)3));
if (_fr<=_limsiz.aVal) { 
_addscore = (int) (20);};
if (_big_score.ContainsKey((Object)(_curr_anim))) { 
_addscore = (int) (_addscore+(double)(BA.ObjectToNumber(_big_score.Get((Object)(_curr_anim)))));
 };
// The factor (_curspeed + 1)/2 is 0.5 at level 0, 1 at level 1 and 2.5 at level 4, with a floor of
// 1. Example: 6 points at level 0 gives 3.
_addscore = (int) (anywheresoftware.b4a.keywords.Common.Max(1,_addscore*(_curspeed+1)/(double)2));
// Half the points, at least one, become ping ticks; 6 points give 3 pings. Bonus-sized awards are
// capped at 5 pings.
_pingloop = (int) (anywheresoftware.b4a.keywords.Common.Max(_addscore/(double)2,1));
if (_addscore>=1000) { 
_pingloop = (int) (5);};
return "";
}
/**
 * Both passes read the scratch file back with LoadBitmapResize. The first draws it into a
 * landscape bitmap of the screen's longer by shorter side, rotates it for portrait shots and saves
 * it over the scratch file. The second redraws that into a bitmap of the rotated size, so _parpar
 * can place the target by screen percentages.
 */
public static String  _create_final() throws Exception{
int _max = 0;
int _mmin = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _picscaled = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
String _finalname = "";
java.io.OutputStream _out = null;
_max = (int) (anywheresoftware.b4a.keywords.Common.Max(mostCurrent._activity.getHeight(),mostCurrent._activity.getWidth()));
_mmin = (int) (anywheresoftware.b4a.keywords.Common.Min(mostCurrent._activity.getHeight(),mostCurrent._activity.getWidth()));
_picscaled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_picscaled.InitializeMutable(_max,_mmin);
mostCurrent._cvs.Initialize2((android.graphics.Bitmap)(_picscaled.getObject()));
mostCurrent._cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_rctbig.Initialize((int) (0),(int) (0),_max,_mmin);
mostCurrent._cvs.DrawBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_apppath,_tmp,_max,_mmin,anywheresoftware.b4a.keywords.Common.True).getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rctbig.getObject()));
if (_oriport==anywheresoftware.b4a.keywords.Common.True) { 
// A portrait shot turns 90 degrees; a front camera adds 180 more, 270 in all.
_picscaled = _rotateimage(_picscaled,(float) (90));
if (_frontcamera==anywheresoftware.b4a.keywords.Common.True) { 
_picscaled = _rotateimage(_picscaled,(float) (180));};
 };
// After a 90 degree rotation, width and height swap, so they are read again from the rotated
// bitmap.
_max = _picscaled.getWidth();
_mmin = _picscaled.getHeight();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_apppath,_tmp)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_apppath,_tmp);};
_out = (java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_apppath,_tmp,anywheresoftware.b4a.keywords.Common.False).getObject());
_picscaled.WriteToStream(_out,(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.close();
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_picscaled.InitializeMutable(_max,_mmin);
mostCurrent._cvs.Initialize2((android.graphics.Bitmap)(_picscaled.getObject()));
mostCurrent._cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_rct.Initialize((int) (0),(int) (0),_max,_mmin);
mostCurrent._cvs.DrawBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(_apppath,_tmp,_max,_mmin,anywheresoftware.b4a.keywords.Common.True).getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rct.getObject()));
_parpar(_picscaled);
// Example: a shot taken at 14:05:09 on a day whose yyMMdd form is 240102 is saved as
// ar_240102_140509.jpg.
_finalname = "ar_"+_timestamp+".jpg";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_apppath,_finalname)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_apppath,_finalname);};
_out = (java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_apppath,_finalname,anywheresoftware.b4a.keywords.Common.False).getObject());
_picscaled.WriteToStream(_out,(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.close();
_refresh_gallery_show(_apppath,_finalname);
// The scratch file goes only after the final file is written and the scan requested.
anywheresoftware.b4a.keywords.Common.File.Delete(_apppath,_tmp);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Saved as "+_finalname),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _do_wait(boolean _isfirst) throws Exception{
ResumableSub_Do_Wait rsub = new ResumableSub_Do_Wait(null,_isfirst);
rsub.resume(processBA, null);
}
// On first start asks for the camera and then the storage permission, then checks the picture folder.
public static class ResumableSub_Do_Wait extends BA.ResumableSub {
/**
 * parent is passed as null by _do_wait; the steps use only the static members.
 */
public ResumableSub_Do_Wait(norratro.parpar.main parent,boolean _isfirst) {
this.parent = parent;
this._isfirst = _isfirst;
}
norratro.parpar.main parent;
boolean _isfirst;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
// State 1 takes the permission branch only on first start, and every path ends in state 4, which
// checks the folder and ends with state -1. The permission results are not read, so the folder
// check runs whether or not they were granted.
switch (state) {
case -1:
return;
case 0:
this.state = 1;
break;
case 1:
this.state = 4;
if (_isfirst) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_rp.CheckAndRequest(processBA,"android.permission.CAMERA");
// Returns here; the sub resumes in state 5 when activity_permissionresult is raised for the camera
// request.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 5;
return;
case 4:
this.state = -1;
_verify_dir();
break;
case 5:
this.state = 4;
_rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 6;
return;
case 6:
this.state = 4;
break;
}
}
}
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Rnd excludes its upper bound, so bVal + 1 makes the range inclusive. The 0 to 359 angle range
 * calls Rnd(0, 360).
 */
public static int  _getrand(norratro.parpar.main._pair _pr) throws Exception{
return anywheresoftware.b4a.keywords.Common.Rnd(_pr.aVal,(int) (_pr.bVal+1));
}
/**
 * Runs once per activity instance, through the "globals" event, so each instance gets new view and
 * canvas wrappers and a new camera object.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlpar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btntakepicture = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnchangecamera = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsound = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnspeed = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btngaller = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._parcvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._camex = new norratro.parpar.cameraexclass();
_margin = 0;
_maroff = 0;
mostCurrent._pnlscore = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cvsscore = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
return "";
}
/**
 * One switch for play: true enables the shutter, camera switch, play panel and the movement and
 * animation timers, and clears _busy. False does the reverse.
 */
public static String  _goall(boolean _tog) throws Exception{
mostCurrent._btntakepicture.setEnabled(_tog);
mostCurrent._btnchangecamera.setEnabled(_tog);
mostCurrent._pnlpar.setEnabled(_tog);
_tmr.setEnabled(_tog);
_tmrflip.setEnabled(_tog);
_busy = anywheresoftware.b4a.keywords.Common.Not(_tog);
return "";
}
/**
 * Size 10 to 40% of the shorter side, changed by 3 to 6 points. Speed 1 to 3, changed by 0.25 to
 * 0.50. Heading 0 to 359, turned by 15 to 25 degrees, bounce deviation 30 to 50. The counters make
 * size change every 14 ticks, heading every 11 and speed every 6.
 */
public static String  _init_lims() throws Exception{
_limsiz.Initialize();
_limsiz.aVal = (int) (10);
_limsiz.bVal = (int) (40);
_limdeltasiz.Initialize();
_limdeltasiz.aVal = (int) (3);
_limdeltasiz.bVal = (int) (6);
_limspeed.Initialize();
_limspeed.aVal = (int) (1);
_limspeed.bVal = (int) (3);
_limdeltaspeedpct.Initialize();
_limdeltaspeedpct.aVal = (int) (25);
_limdeltaspeedpct.bVal = (int) (50);
_limang.Initialize();
_limang.aVal = (int) (0);
_limang.bVal = (int) (359);
_limdeltaang.Initialize();
_limdeltaang.aVal = (int) (15);
_limdeltaang.bVal = (int) (25);
_limbounceang.Initialize();
_limbounceang.aVal = (int) (30);
_limbounceang.bVal = (int) (50);
_cntsiz.Initialize();
_cntsiz.aVal = (int) (0);
_cntsiz.bVal = (int) (13);
_cntang.Initialize();
_cntang.aVal = (int) (0);
_cntang.bVal = (int) (10);
_cntspeed.Initialize();
_cntspeed.aVal = (int) (0);
_cntspeed.bVal = (int) (5);
return "";
}
/**
 * Example: _sizfactor 1080 and a size draw of 20 give Siz = 216. On a 1920 wide activity, X = 960
 * - 108 = 852, measured in play-panel coordinates.
 */
public static String  _init_parpar() throws Exception{
_speed = (float) (_getrand(_limspeed));
_dirang = (float) (_getrand(_limang));
_parpos.Siz = (int) (_getrand(_limsiz)*_sizfactor/(double)100);
_parpos.X = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-_parpos.Siz/(double)2);
_parpos.Y = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-_parpos.Siz/(double)2);
_parrct.Initialize(_parpos.X,_parpos.Y,_parpos.X+_parpos.Siz,_parpos.Y+_parpos.Siz);
// The animation object returns the frame interval for tmrflip when it starts.
_tmrflip.setInterval(_anims._start_anim());
_anims._draw_frame(mostCurrent._pnlpar,_parrct);
_tmrflip.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _initializecamera() throws Exception{
_warn_users();
// "Camera1" is the event prefix, so the camera reports through _camera1_ready and
// _camera1_picturetaken. The warning dialog before it is modal.
mostCurrent._camex._initialize(mostCurrent.activityBA,mostCurrent._panel1,_frontcamera,getObject(),"Camera1");
// Takes back the camera flag as the camera object reports it in _front.
_frontcamera = mostCurrent._camex._front;
return "";
}
/**
 * Inclusive test in play-panel coordinates, the same space as touch events on pnlpar.
 */
public static boolean  _ishit(float _x,float _y) throws Exception{
return (_x>=_parpos.X) && (_x<=_parpos.X+_parpos.Siz) && (_y>=_parpos.Y) && (_y<=_parpos.Y+_parpos.Siz);
}
public static String  _move_me() throws Exception{
int _nx = 0;
int _ny = 0;
// The step is _speed percent of _sizfactor. With speed 2 and _sizfactor 1080 that is 21.6 pixels,
// so heading 0 gives nx = X + 21 after truncation.
_nx = (int) (_parpos.X+anywheresoftware.b4a.keywords.Common.CosD(_dirang)*_speed*_sizfactor/(double)100);
_ny = (int) (_parpos.Y+anywheresoftware.b4a.keywords.Common.SinD(_dirang)*_speed*_sizfactor/(double)100);
if (_border(_nx,_ny)) { 
// bounce back with a random deviation
_dirang = (float) ((_dirang+180)%360);
// The heading can leave 0 to 360 here; CosD and SinD accept any angle, and _whatang brings it back
// into range.
_dirang = (float) ((_dirang+(_plusminus()*_getrand(_limbounceang))));
_nx = (int) (_parpos.X+anywheresoftware.b4a.keywords.Common.CosD(_dirang)*_speed*_sizfactor/(double)100);
_ny = (int) (_parpos.Y+anywheresoftware.b4a.keywords.Common.SinD(_dirang)*_speed*_sizfactor/(double)100);
_border(_nx,_ny);
 };
_parpos.X = _nx;
_parpos.Y = _ny;
_parrct.Initialize(_parpos.X,_parpos.Y,_parpos.X+_parpos.Siz,_parpos.Y+_parpos.Siz);
return "";
}
// Draws the current animation frame onto the captured picture at the on-screen target position.
public static String  _parpar(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
int _sw = 0;
int _sh = 0;
float _xp = 0f;
float _yp = 0f;
float _sp = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
float _x = 0f;
float _y = 0f;
int _left = 0;
int _top = 0;
int _side = 0;
_sw = _bmp.getWidth();
_sh = _bmp.getHeight();
// The play panel starts at _maroff, so that offset is added to turn the target's X into a screen
// percentage. Example: X = 852, _maroff = 162 on a 1920 wide screen gives 52.8%, so x = 1013.76 on
// a 1920 wide picture.
_xp = (float) (100*(_parpos.X+_maroff)/(double)mostCurrent._activity.getWidth());
_yp = (float) (100*_parpos.Y/(double)mostCurrent._activity.getHeight());
_sp = (float) (100*_parpos.Siz/(double)mostCurrent._activity.getWidth());
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_x = (float) (_sw*_xp/(double)100);
_y = (float) (_sh*_yp/(double)100);
_left = (int) (_x<0 ? 0 : _x);
_top = (int) (_y<0 ? 0 : _y);
// The side uses the width-based percentage for both directions, so the drawn frame stays square.
_side = (int) (_sp*_sw/(double)100);
_rct.Initialize(_left,_top,_side+_left,_side+_top);
mostCurrent._cvs.DrawBitmap((android.graphics.Bitmap)(_anims._get_insta().getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rct.getObject()));
return "";
}
public static int  _plusminus() throws Exception{
// Rnd(0, 10) gives 0 to 9; values 0 to 4 return -1, so each sign has even odds.
if (anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (10))<5) { 
return (int) (-1);
 }else {
return (int) (1);
 }
}
/**
 * Only a press that starts inside the target while not busy counts. It freezes play and starts the
 * explosion and score timers together; each adds to _busycnt when done.
 */
public static String  _pnlpar_touch(int _action,float _x,float _y) throws Exception{
if (_busy==anywheresoftware.b4a.keywords.Common.False) { 
if (_action==android.view.MotionEvent.ACTION_DOWN && _ishit(_x,_y)) { 
_goall(anywheresoftware.b4a.keywords.Common.False);
_expcur = (int) (0);
_busycnt = (int) (0);
_tmrexp.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_compute_score();
_tmrscore.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
_atime = 0L;
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_frontcamera = false;
_tmp = "arcamtmp.jpg";
_appdir = "ARPARPAR";
_apppath = "";
_timestamp = "";
_safedir = "";
_camnow = new norratro.parpar.cameraexclass._camerasize();
_mincam = 0;
_maxcam = 0;
_parpic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_oriport = false;
_busy = false;
_busycnt = 0;
_sounds = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_sndshutter = 0;
_sndping = 0;
_issound = false;
_sndon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_sndoff = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_digits = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_digw = 0;
_digh = 0;
_tmrscore = new anywheresoftware.b4a.objects.Timer();
_tmrpause = new anywheresoftware.b4a.objects.Timer();
_explod = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_expw = 0;
_expcur = 0;
_expmax = 0;
_tmrexp = new anywheresoftware.b4a.objects.Timer();
_speeds = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_maxspeed = 0;
_curspeed = 0;
_spdw = 0;
_parpos = new norratro.parpar.main._par();
_parrct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rctbig = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_limsiz = new norratro.parpar.main._pair();
_limdeltasiz = new norratro.parpar.main._pair();
_limspeed = new norratro.parpar.main._pair();
_limdeltaspeedpct = new norratro.parpar.main._pair();
_limang = new norratro.parpar.main._pair();
_limdeltaang = new norratro.parpar.main._pair();
_limbounceang = new norratro.parpar.main._pair();
_cntsiz = new norratro.parpar.main._pair();
_cntang = new norratro.parpar.main._pair();
_cntspeed = new norratro.parpar.main._pair();
_sizfactor = 0;
_dirang = 0f;
_speed = 0f;
_tmr = new anywheresoftware.b4a.objects.Timer();
_click = 0;
_lstclk = new anywheresoftware.b4a.objects.collections.List();
_score = 0;
_addscore = 0;
_pingloop = 0;
_anims = new norratro.parpar.multyanimclass();
_tmrflip = new anywheresoftware.b4a.objects.Timer();
_big_score = new anywheresoftware.b4a.objects.collections.Map();
_curr_anim = 0;
return "";
}
// Draws the score right-aligned with digit sprites.
public static String  _put_score() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rctdst = null;
int _dstw = 0;
int _dsth = 0;
int _dstx = 0;
int _i = 0;
String _sp = "";
int _dig = 0;
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rctdst = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
if (_score>0) { 
// Drawing the score also stops the movement timer.
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cvsscore.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Example: _sizfactor 1080 gives 72 pixel wide digits. With 50x70 sprite cells each digit is 72 *
// 1.4 = 100.8 pixels tall, stored as 100.
_dstw = (int) (_sizfactor/(double)15);
_dsth = (int) (_dstw*(_digh/(double)_digw));
_dstx = (int) (mostCurrent._pnlscore.getWidth()-_dstw-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA));
_sp = BA.NumberToString(_score);
{
final int step12 = -1;
final int limit12 = (int) (0);
// Walks the digits from last to first, moving left one digit width each time, so the ones digit
// sits nearest the right edge.
for (_i = (int) (_sp.length()-1) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_dig = (int) (Double.parseDouble(BA.ObjectToString(_sp.charAt(_i))));
// Digit d is cut from x = d*_digw to (d+1)*_digw in the sprite.
_rct.Initialize((int) (_dig*_digw),(int) (0),(int) ((_dig+1)*_digw),_digh);
_rctdst.Initialize(_dstx,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA),_dstx+_dstw,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA)+_dsth);
mostCurrent._cvsscore.DrawBitmap((android.graphics.Bitmap)(_digits.getObject()),(android.graphics.Rect)(_rct.getObject()),(android.graphics.Rect)(_rctdst.getObject()));
_dstx = _dstx-_dstw;
 }
};
mostCurrent._pnlscore.Invalidate();
 };
return "";
}
// Older devices use the media scanner broadcast, newer ones MediaScannerConnection.
public static String  _refresh_gallery_show(String _path,String _fname) throws Exception{
String _filename = "";
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _mediaconnection = null;
Object _el = null;
_filename = anywheresoftware.b4a.keywords.Common.File.Combine(_path,_fname);
// API 18, Jelly Bean MR2, is the last level that takes the broadcast branch.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<=android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_filename);
anywheresoftware.b4a.phone.Phone.SendBroadcastIntent((android.content.Intent)(_in.getObject()));
 }else {
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_mediaconnection = new anywheresoftware.b4j.object.JavaObject();
_mediaconnection.InitializeStatic("android.media.MediaScannerConnection");
// The completion listener raises ScanCompleted, which _scancompleted_event answers with Null.
_el = _mediaconnection.CreateEventFromUI(processBA,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",anywheresoftware.b4a.keywords.Common.Null);
_mediaconnection.RunMethod("scanFile",new Object[]{_context.getObject(),new String[]{_filename},new String[]{"image/jpeg"},_el});
 };
return "";
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _rotateimage(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _input,float _degrees) throws Exception{
anywheresoftware.b4j.object.JavaObject _matrix = null;
anywheresoftware.b4j.object.JavaObject _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resized = null;
_matrix = new anywheresoftware.b4j.object.JavaObject();
_matrix.InitializeNewInstance("android.graphics.Matrix",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_matrix.RunMethod("postRotate",new Object[]{(Object)(_degrees)});
_c = new anywheresoftware.b4j.object.JavaObject();
_c.InitializeStatic("android.graphics.Bitmap");
_resized = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// createBitmap with the rotation matrix and filtering on returns a new bitmap; for 90 or 270
// degrees its width and height are swapped.
_resized.setObject((android.graphics.Bitmap)(_c.RunMethod("createBitmap",new Object[]{(Object)(_input.getObject()),(Object)(0),(Object)(0),(Object)(_input.getWidth()),(Object)(_input.getHeight()),_matrix.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.True)})));
return _resized;
}
public static Object  _scancompleted_event(String _path,Object[] _args) throws Exception{
return anywheresoftware.b4a.keywords.Common.Null;
}
public static String  _seekbar1_valuechanged(int _val,boolean _userchanged) throws Exception{
if (_userchanged && mostCurrent._camex._iszoomsupported()) { 
// Maps the 0 to 100 slider onto the camera's zoom range; 50 with a maximum zoom of 30 gives 15.
int _z = (int) ((_val/(double)100)*mostCurrent._camex._getmaxzoom());
mostCurrent._camex._setzoom(_z);
mostCurrent._camex._commitparameters();
 };
return "";
}
/**
 * The speed sprite holds square frames as tall as the image. Frame _curspeed is scaled into a
 * _maroff square bitmap that becomes the speed button's background. Example: level 2 with 64 pixel
 * frames reads x 128 to 192.
 */
public static String  _set_speed_image() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cc = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rctdst = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bm.InitializeMutable(_maroff,_maroff);
_cc = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cc.Initialize2((android.graphics.Bitmap)(_bm.getObject()));
_rctdst = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rctdst.Initialize((int) (0),(int) (0),_maroff,_maroff);
_rct.Initialize((int) (_spdw*_curspeed),(int) (0),(int) (_spdw*(_curspeed+1)),_spdw);
_cc.DrawBitmap((android.graphics.Bitmap)(_speeds.getObject()),(android.graphics.Rect)(_rct.getObject()),(android.graphics.Rect)(_rctdst.getObject()));
mostCurrent._btnspeed.SetBackgroundImageNew((android.graphics.Bitmap)(_bm.getObject()));
return "";
}
/**
 * Size, heading and speed are updated before the move, so a change takes effect on the same tick.
 * Each update changes something only when its counter runs out.
 */
public static String  _tmr_tick() throws Exception{
_whatsize();
_whatang();
_whatspeed();
_move_me();
return "";
}
/**
 * Each 10 ms tick clears the play panel and draws the next explosion frame over the target square.
 * Once the index passes _expmax the timer stops and counts itself done in _busycnt.
 */
public static String  _tmrexp_tick() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rctdst = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rct = null;
if (_expcur>_expmax) { 
_tmrexp.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_busycnt = (int) (_busycnt+1);
if (_busycnt==2) { 
_tmrpause.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 }else {
_rctdst = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rct = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rctdst.Initialize(_parpos.X,_parpos.Y,_parpos.X+_parpos.Siz,_parpos.Y+_parpos.Siz);
_rct.Initialize((int) (_expcur*_expw),(int) (0),(int) ((_expcur+1)*_expw),_expw);
// The canvas is set up again each tick before drawing on the play panel.
mostCurrent._parcvs.Initialize((android.view.View)(mostCurrent._pnlpar.getObject()));
mostCurrent._parcvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._parcvs.DrawBitmap((android.graphics.Bitmap)(_explod.getObject()),(android.graphics.Rect)(_rct.getObject()),(android.graphics.Rect)(_rctdst.getObject()));
mostCurrent._pnlpar.Invalidate();
_expcur = (int) (_expcur+1);
 };
return "";
}
/**
 * Draws the animation's current frame at the target rectangle.
 */
public static String  _tmrflip_tick() throws Exception{
_anims._draw_frame(mostCurrent._pnlpar,_parrct);
return "";
}
/**
 * One-shot 250 ms pause after a hit: it turns itself off, places a new target and enables play
 * again.
 */
public static String  _tmrpause_tick() throws Exception{
_tmrpause.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_init_parpar();
_goall(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _tmrscore_tick() throws Exception{
int _step = 0;
// The score counts up in steps of at most 7 every 20 ms, or of at most 300 for bonus animations.
// The result is clamped so it never goes below 0.
if (_addscore==0) { 
_tmrscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_busycnt = (int) (_busycnt+1);
if (_busycnt==2) { 
_tmrpause.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
 }else {
// Example: 20 points are added as 7, 7 and 6; the next tick sees 0 and stops the timer.
_step = (int) (anywheresoftware.b4a.keywords.Common.Min(_addscore,7));
if (_big_score.ContainsKey((Object)(_curr_anim))) { 
_step = (int) (anywheresoftware.b4a.keywords.Common.Min(_addscore,300));};
_addscore = (int) (_addscore-_step);
_addscore = (int) (anywheresoftware.b4a.keywords.Common.Max(_addscore,0));
_score = (int) (_score+_step);
_put_score();
if (_pingloop>0 && _issound==anywheresoftware.b4a.keywords.Common.True) { 
_sounds.Play(_sndping,(float) (0.5),(float) (0.5),(int) (1),(int) (0),(float) (1));};
// One ping per tick until _pingloop runs out, even when sound is off.
_pingloop = (int) (anywheresoftware.b4a.keywords.Common.Max(0,_pingloop-1));
 };
return "";
}
/**
 * Builds _apppath under the external storage root. A plain file with the folder's name is deleted
 * so the folder can be made. A message is shown only when the folder had to be made.
 */
public static String  _verify_dir() throws Exception{
boolean _create = false;
_create = anywheresoftware.b4a.keywords.Common.True;
_safedir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_apppath = _safedir+"/"+_appdir;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_safedir,_appdir)) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_safedir,_appdir)) { 
_create = anywheresoftware.b4a.keywords.Common.False;
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(_safedir,_appdir);
 };
 };
if (_create==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_safedir,_appdir);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_safedir,_appdir)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your pictures will be in "+_appdir+" folder"),BA.ObjectToCharSequence("Ready to go"),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Something wrong"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
 };
 };
_yesnogal();
return "";
}
public static String  _warn_users() throws Exception{
String _msg = "";
int _resp = 0;
_msg = "Parpar uses camera for Augmented Reality operation."+"\n";
_msg = _msg+"It is important that children will use this app following parental or guardian supervision."+"\n";
_msg = _msg+"All users should be aware of their surroundings when using this app."+"\n";
_msg = _msg+"BE AWARE OF REAL WORLD HAZARDS";
// Continue is the positive button and Leave the cancel button; Leave finishes the activity.
_resp = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Notice to Children about AR"),"Continue","Leave","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_resp==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
mostCurrent._activity.Finish();};
return "";
}
/**
 * Every 11th tick turns the heading by 15 to 25 degrees either way. Adding 360 first keeps the
 * value non-negative: 350 + 20 gives 730 % 360 = 10, and 350 - 20 gives 690 % 360 = 330.
 */
public static String  _whatang() throws Exception{
_cntang.aVal = (int) (_cntang.aVal+1);
if (_cntang.aVal>_cntang.bVal) { 
_dirang = (float) ((((int) (_dirang+360))+(_plusminus()*_getrand(_limdeltaang)))%360);
_cntang.aVal = (int) (0);
 };
return "";
}
/**
 * Every 14th tick grows or shrinks the target by 3 to 6% of _sizfactor, clamped to 10 to 40%.
 * Example: _sizfactor 1080, Siz 216, +5 gives 270 pixels, which is 25%.
 */
public static String  _whatsize() throws Exception{
float _szpct = 0f;
_cntsiz.aVal = (int) (_cntsiz.aVal+1);
if (_cntsiz.aVal>_cntsiz.bVal) { 
_szpct = (float) (100*((int) (_parpos.Siz+_plusminus()*_getrand(_limdeltasiz)*_sizfactor/(double)100))/(double)_sizfactor);
if (_szpct<_limsiz.aVal) { 
_szpct = (float) (_limsiz.aVal);};
if (_szpct>_limsiz.bVal) { 
_szpct = (float) (_limsiz.bVal);};
_parpos.Siz = (int) (_szpct*_sizfactor/(double)100);
_cntsiz.aVal = (int) (0);
 };
return "";
}
/**
 * Every 6th tick changes the speed by 0.25 to 0.50, clamped to 1 to 3. Example: 1.2 - 0.4 = 0.8 is
 * raised to 1.
 */
public static String  _whatspeed() throws Exception{
float _spp = 0f;
_cntspeed.aVal = (int) (_cntspeed.aVal+1);
if (_cntspeed.aVal>_cntspeed.bVal) { 
_spp = (float) (_speed+(_plusminus()*_getrand(_limdeltaspeedpct))/(double)100);
if (_spp<_limspeed.aVal) { 
_spp = (float) (_limspeed.aVal);};
if (_spp>_limspeed.bVal) { 
_spp = (float) (_limspeed.bVal);};
_speed = _spp;
_cntspeed.aVal = (int) (0);
 };
return "";
}
/**
 * Shows the gallery button only when the picture folder has files. Any exception from listing is
 * recorded, and the button keeps its current visibility.
 */
public static String  _yesnogal() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
try {
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(_apppath);
if (_lst.getSize()==0) { 
mostCurrent._btngaller.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._btngaller.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
 };
return "";
}
}
