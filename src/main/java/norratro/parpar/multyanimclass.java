/*
 * Plays sprite-strip animations loaded from numbered PNG assets. Initialization loads each strip,
 * named base plus 01, 02 and so on, into a map keyed from 1, together with its frame count and
 * delay. start_anim picks a random animation, rewinds it, reports its number to main and returns
 * its delay. Repeated draw_frame calls then render the current frame into _insta, paint it scaled
 * onto a panel and advance the frame index. _ancur, _insta and _isfirst are state shared between
 * these calls, so start_anim must run before draw_frame.
 */
package norratro.parpar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class multyanimclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by reflection once and then reused by every later
     * instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "norratro.parpar.multyanimclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // class_globals runs on every call, replacing the fields with new objects, even when ba
        // already existed.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", norratro.parpar.multyanimclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public static class _anpic {
        public boolean IsInitialized;
        public String Fname;
        public int FrmTot;
        public int FrmCur;
        public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper FrmPic;
        public int FrmWidth;
        public int FrmHeight;
        public int FrmDelay;
        public void Initialize() {
            IsInitialized = true;
            Fname = "";
            FrmTot = 0;
            FrmCur = 0;
            FrmPic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
            FrmWidth = 0;
            FrmHeight = 0;
            FrmDelay = 0;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
    public _anpic _ancur = null;
    public anywheresoftware.b4a.objects.collections.Map _mapanim = null;
    public int _animtot = 0;
    public int _animnow = 0;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _insta = null;
    public boolean _isfirst = false;
    public norratro.parpar.main _main = null;
    public norratro.parpar.showall _showall = null;
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Only the sender is recorded; every sub name gets SubNotFound.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public String  _class_globals() throws Exception{
_ancur = new norratro.parpar.multyanimclass._anpic();
_mapanim = new anywheresoftware.b4a.objects.collections.Map();
_animtot = 0;
_animnow = 0;
_insta = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_isfirst = false;
return "";
}
public String  _draw_frame(anywheresoftware.b4a.objects.PanelWrapper _pan,anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rs) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
_r1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// _insta is reallocated on every call at exactly one frame's size, so the frame is first copied
// unscaled into it.
_insta.InitializeMutable(_ancur.FrmWidth,_ancur.FrmHeight);
_r1.Initialize((int) (0),(int) (0),(int) (_ancur.FrmWidth),(int) (_ancur.FrmHeight));
// source rectangle of the current frame within the horizontal sprite strip
_r2.Initialize((int) (_ancur.FrmCur*_ancur.FrmWidth),(int) (0),(int) ((_ancur.FrmCur+1)*_ancur.FrmWidth),(int) (_ancur.FrmHeight));
_cv.Initialize2((android.graphics.Bitmap)(_insta.getObject()));
_cv.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_cv.DrawBitmap((android.graphics.Bitmap)(_ancur.FrmPic.getObject()),(android.graphics.Rect)(_r2.getObject()),(android.graphics.Rect)(_r1.getObject()));
// The same canvas is retargeted from _insta to the panel's background, so the next two draws go to
// the panel.
_cv.Initialize((android.view.View)(_pan.getObject()));
_cv.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// A null source rectangle takes all of _insta, which is scaled into _rs; e.g. a 64x64 frame
// stretched into a 128x128 rect is drawn at double size.
_cv.DrawBitmap((android.graphics.Bitmap)(_insta.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rs.getObject()));
// Without invalidating, the panel would not repaint and the new frame would stay unseen.
_pan.Invalidate();
_ancur.FrmCur = (_ancur.FrmCur+1);
// wrap around to the first frame
if (_ancur.FrmCur>=_ancur.FrmTot) { 
_ancur.FrmCur = 0;};
return "";
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _get_insta() throws Exception{
return _insta;
}
public String  _init_anims(String _bpic,int _del) throws Exception{
String _fn = "";
int _i = 0;
norratro.parpar.multyanimclass._anpic _ap = null;
int _h = 0;
_mapanim.Initialize();
_i = (int) (1);
// NumberFormat with a minimum of two integer digits and no decimals turns 1 into "01", so names
// run base01.png, base02.png and so on.
_fn = _bpic+anywheresoftware.b4a.keywords.Common.NumberFormat((double) (1),(int) (2),(int) (0))+".png";
// load numbered animation strips (01, 02, ...) until the next file is missing
while (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_fn)) {
_ap = new norratro.parpar.multyanimclass._anpic();
_ap.Initialize();
_ap.Fname = _fn;
_ap.FrmPic.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_fn);
// The height sets both frame dimensions; e.g. a 650x64 strip gives 650/64 = 10.15, truncated to 10
// frames, with the leftover pixels never shown.
_h = _ap.FrmPic.getHeight();
// frames are square, so the strip holds width/height frames
_ap.FrmTot = (int) (_ap.FrmPic.getWidth()/(double)_h);
_ap.FrmCur = 0;
_ap.FrmHeight = _h;
_ap.FrmWidth = _h;
_ap.FrmDelay = _del;
// Keys are consecutive integers from 1, so after the loop _animtot equals the number of strips
// loaded, or stays 0 if base01.png is missing.
_mapanim.Put((Object)(_i),(Object)(_ap));
_animtot = _i;
_i = (int) (_i+1);
_fn = _bpic+anywheresoftware.b4a.keywords.Common.NumberFormat(_i,(int) (2),(int) (0))+".png";
 }
;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _bpic,int _del) throws Exception{
innerInitialize(_ba);
// Since innerInitialize has just replaced _mapanim and _ancur with uninitialized objects, both
// checks pass and the assets are reloaded on each call.
if (anywheresoftware.b4a.keywords.Common.Not(_mapanim.IsInitialized())) { 
_init_anims(_bpic,_del);};
if (anywheresoftware.b4a.keywords.Common.Not(_ancur.IsInitialized)) { 
_ancur.Initialize();};
// The map size equals the highest key, because keys are consecutive from 1.
_animtot = _mapanim.getSize();
_animnow = (int) (1);
_isfirst = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public boolean  _isin() throws Exception{
return _mapanim.IsInitialized();
}
/**
 * _fn is the animation's map key (1 to _animtot), not a file name; the entry object is changed in
 * place.
 */
public String  _set_delay(int _fn,int _del) throws Exception{
norratro.parpar.multyanimclass._anpic _ap = null;
_ap = (norratro.parpar.multyanimclass._anpic)(_mapanim.Get((Object)(_fn)));
_ap.FrmDelay = _del;
_mapanim.Put((Object)(_fn),(Object)(_ap));
return "";
}
public int  _start_anim() throws Exception{
// Rnd excludes its upper bound, so this yields a key from 1 to _animtot.
_animnow = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_animtot)+1);
// the first animation is picked among the first seven only
if (_isfirst) { 
_isfirst = anywheresoftware.b4a.keywords.Common.False;
_animnow = (int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (7))+1);};
_ancur = (norratro.parpar.multyanimclass._anpic)(_mapanim.Get((Object)(_animnow)));
// Rewinding makes each run start at the strip's first frame, whatever index an earlier run stopped
// at.
_ancur.FrmCur = 0;
_main._curr_anim = _animnow;
// The returned delay is left to the caller for timing the draw_frame calls.
return _ancur.FrmDelay;
}
}
