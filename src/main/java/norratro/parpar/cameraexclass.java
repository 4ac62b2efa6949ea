/*
 * Wraps one android.hardware.Camera for a calling module. _initialize picks a camera by facing,
 * opens it, sets its display orientation, puts a SurfaceView into the given panel and reports the
 * outcome through <event>_Ready. The getters and setters work on the cached _parameters object,
 * and their changes reach the device only when _commitparameters passes that object back.
 * _takepicture and _focusandtakepicture hand the JPEG bytes to <event>_PictureTaken through
 * _jpegcallback, and _release frees the device. The parameter methods, _commitparameters,
 * _startpreview and the picture methods read _cam or _parameters, so they need a successful
 * _initialize first.
 */
package norratro.parpar;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The camera over android.hardware.Camera: opens the front or back camera, or the other one when the asked one
 * is missing, shows its preview in a panel and raises <event>_Ready(success) and <event>_PictureTaken(jpeg) on the
 * calling module.
 */
public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * One sub table for every instance. The first innerInitialize fills it by reflection, and
     * later instances reuse it, so the class's methods are scanned once per process.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per object, so calling _initialize again on the same instance
        // keeps its BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "norratro.parpar.cameraexclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // The second argument, true, lets _class_globals run even while the activity is paused.
        // Because it runs on every _initialize, it resets the fields to null or "" before
        // _initialize assigns them again.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * A plain width and height pair returned by the size getters. toString lists its public fields
     * by name and value through BA.TypeToString.
     */
    public static class _camerasize {
        public boolean IsInitialized;
        public int Width;
        public int Height;
        public void Initialize() {
            IsInitialized = true;
            Width = 0;
            Height = 0;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
    /**
     * Null until _initialize opens a camera, and null again after _release.
     */
    public android.hardware.Camera _cam = null;
    /**
     * Read from the camera once, at open. The setters edit only this copy.
     */
    public android.hardware.Camera.Parameters _parameters = null;
    /**
     * _target and _event choose the module and the sub-name prefix for the Ready and PictureTaken
     * callbacks.
     */
    public Object _target = null;
    public String _event = "";
    /**
     * Holds the facing that was actually opened, which after a fallback differs from the one the
     * caller asked for.
     */
    public boolean _front = false;
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// No subs are delegated. The sender is recorded and SubNotFound is returned for every
		// name.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
public String  _class_globals() throws Exception{
_cam = null;
_parameters = null;
_target = null;
_event = "";
_front = false;
return "";
}
public String  _commitparameters() throws Exception{
// Sends the edited _parameters to the device. Until this runs, calls such as _setzoom or
// _setflashmode do not change the camera.
_cam.setParameters(_parameters);
return "";
}
// The id of the first camera facing that way, or -1.
public int  _findcamera(boolean _frontcamera) throws Exception{
android.hardware.Camera.CameraInfo _info = new android.hardware.Camera.CameraInfo();
int _facing = _frontcamera ? android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT : android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
// Ids are scanned in ascending order, so with two cameras facing the same way the lower id wins.
// getCameraInfo overwrites the single reused info object on each pass.
for (int _i = 0; _i < android.hardware.Camera.getNumberOfCameras(); _i++) {
android.hardware.Camera.getCameraInfo(_i, _info);
if (_info.facing==_facing) {
return _i;};
 }
return (int) (-1);
}
public String  _focusandtakepicture() throws Exception{
// The picture is taken inside the autofocus callback whether or not focusing succeeded. The
// shutter and raw callbacks are null, so only JPEG data comes back.
_cam.autoFocus(new android.hardware.Camera.AutoFocusCallback() {
public void onAutoFocus(boolean _success, android.hardware.Camera _camera) {
_camera.takePicture(null, null, _jpegcallback());
}});
return "";
}
public String  _getcoloreffect() throws Exception{
return _parameters.getColorEffect();
}
public String  _getflashmode() throws Exception{
return _parameters.getFlashMode();
}
public float[]  _getfocusdistances() throws Exception{
// getFocusDistances needs exactly three slots and fills them with the near, optimal and far
// distances.
float[] _distances = new float[3];
_parameters.getFocusDistances(_distances);
return _distances;
}
public int  _getmaxzoom() throws Exception{
return _parameters.getMaxZoom();
}
public norratro.parpar.cameraexclass._camerasize  _getpicturesize() throws Exception{
return _tocamerasize(_parameters.getPictureSize());
}
// Uninitialized when the camera lists no effects.
public anywheresoftware.b4a.objects.collections.List  _getsupportedcoloreffects() throws Exception{
anywheresoftware.b4a.objects.collections.List _effects = new anywheresoftware.b4a.objects.collections.List();
if (_parameters.getSupportedColorEffects()!=null) {
_effects.Initialize2(_parameters.getSupportedColorEffects());};
return _effects;
}
// Uninitialized when the camera lists no flash modes.
public anywheresoftware.b4a.objects.collections.List  _getsupportedflashmodes() throws Exception{
anywheresoftware.b4a.objects.collections.List _modes = new anywheresoftware.b4a.objects.collections.List();
if (_parameters.getSupportedFlashModes()!=null) {
_modes.Initialize2(_parameters.getSupportedFlashModes());};
return _modes;
}
public norratro.parpar.cameraexclass._camerasize[]  _getsupportedpicturessizes() throws Exception{
// Copies the supported sizes, in the camera's own order, into one _camerasize each. An empty list
// gives an empty array.
java.util.List<android.hardware.Camera.Size> _list = _parameters.getSupportedPictureSizes();
norratro.parpar.cameraexclass._camerasize[] _sizes = new norratro.parpar.cameraexclass._camerasize[_list.size()];
for (int _i = 0; _i < _sizes.length; _i++) {
_sizes[_i] = _tocamerasize(_list.get(_i));
 }
return _sizes;
}
/**
 * Opens the asked camera, or the other one when it is missing, and puts its preview in the panel. _Ready is raised
 * on the target module once the camera is open, with False when none opens.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _frontcamera,Object _targetmodule,String _eventname) throws Exception{
innerInitialize(_ba);
_target = _targetmodule;
_event = _eventname;
_front = _frontcamera;
// Example: asking for the front camera on a device with only a back camera gives -1, so _front
// flips to false and the search runs again. If that also gives -1, _success stays false.
int _id = _findcamera(_front);
if (_id<0) { 
_front = anywheresoftware.b4a.keywords.Common.Not(_front);
_id = _findcamera(_front);};
boolean _success = false;
if (_id>=0) { 
try {
// Any exception from open through addView lands in the catch below, which logs it and leaves
// _success false.
_cam = android.hardware.Camera.open(_id);
_parameters = _cam.getParameters();
_cam.setDisplayOrientation(_displayorientation(_id));
// A final copy for the surface callback, so a later reassignment of _cam does not change which
// camera this surface feeds.
final android.hardware.Camera _opened = _cam;
android.view.SurfaceView _sv = new android.view.SurfaceView(ba.context);
// The preview surface is set once it exists, which may be after the preview has started.
_sv.getHolder().addCallback(new android.view.SurfaceHolder.Callback() {
public void surfaceCreated(android.view.SurfaceHolder _holder) {
try {
_opened.setPreviewDisplay(_holder);
 } catch (java.io.IOException e) {
// A failed setPreviewDisplay is only logged. No event reports it.
ba.setLastException(e);
 }
}
public void surfaceChanged(android.view.SurfaceHolder _holder, int _format, int _width, int _height) {
}
public void surfaceDestroyed(android.view.SurfaceHolder _holder) {
}});
// The panel is cleared first, so repeated initializations, such as when switching cameras, leave a
// single preview view instead of stacking them.
_panel.getObject().removeAllViews();
// The surface takes the panel's size as it is now and does not follow later resizes.
_panel.getObject().addView(_sv, new anywheresoftware.b4a.BALayout.LayoutParams(0, 0, _panel.getWidth(), _panel.getHeight()));
_success = true;
 } catch (Exception e) {
ba.setLastException(e);
 };
 };
// Ready is raised on both outcomes, with the boolean as its one argument, through CallSubDelayed2
// rather than as a direct call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_event+"_Ready",(Object)(_success));
return "";
}
// The turn that shows the camera's picture upright on the display as it is now.
public int  _displayorientation(int _id) throws Exception{
android.hardware.Camera.CameraInfo _info = new android.hardware.Camera.CameraInfo();
android.hardware.Camera.getCameraInfo(_id, _info);
// getRotation returns 0 to 3, so multiplying by 90 gives the display's rotation in degrees.
int _degrees = 90*((android.view.WindowManager) ba.context.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
if (_info.facing==android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) { 
// Front cameras are mirrored, so the sum is negated. Example: a sensor at 270 with the display at
// 90 gives (270+90)%360=0, then (360-0)%360=0. For a back camera at 90 with the display at 0, the
// next line gives (90-0+360)%360=90.
return (int) ((360-(_info.orientation+_degrees)%360)%360);};
return (int) ((_info.orientation-_degrees+360)%360);
}
public boolean  _iszoomsupported() throws Exception{
return _parameters.isZoomSupported();
}
/**
 * A new callback is made on each call. It reads _target and _event as they are when the picture
 * arrives, not as they were when it was requested.
 */
public android.hardware.Camera.PictureCallback  _jpegcallback() {
return new android.hardware.Camera.PictureCallback() {
public void onPictureTaken(byte[] _data, android.hardware.Camera _camera) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_event+"_PictureTaken",(Object)(_data));
}};
}
public String  _release() throws Exception{
// After the first call, _cam is null and further calls do nothing. _parameters is kept.
if (_cam!=null) { 
_cam.release();
_cam = null;};
return "";
}
public String  _savepicturetofile(byte[] _data,String _dir,String _filename) throws Exception{
// Append is False, so an existing file with this name is overwritten.
java.io.OutputStream _out = (java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
_out.write(_data);
_out.close();
return "";
}
public String  _setcoloreffect(String _effect) throws Exception{
_parameters.setColorEffect(_effect);
return "";
}
// Continuous focus for pictures, where the camera has it.
public String  _setcontinuousautofocus() throws Exception{
java.util.List<String> _modes = _parameters.getSupportedFocusModes();
// The focus mode stays as it is when the mode list is null or lacks continuous-picture. Like the
// other setters, this needs _commitparameters.
if (_modes!=null && _modes.contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { 
_parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);};
return "";
}
public String  _setflashmode(String _mode) throws Exception{
_parameters.setFlashMode(_mode);
return "";
}
public String  _setjpegquality(int _quality) throws Exception{
_parameters.setJpegQuality(_quality);
return "";
}
public String  _setpicturesize(int _width,int _height) throws Exception{
_parameters.setPictureSize(_width,_height);
return "";
}
public String  _setzoom(int _zoom) throws Exception{
// Zoom is an index from 0 to _getmaxzoom, not a ratio.
_parameters.setZoom(_zoom);
return "";
}
public String  _startpreview() throws Exception{
_cam.startPreview();
return "";
}
public String  _takepicture() throws Exception{
// Takes the picture without focusing first.
_cam.takePicture(null, null, _jpegcallback());
return "";
}
public norratro.parpar.cameraexclass._camerasize  _tocamerasize(android.hardware.Camera.Size _size) throws Exception{
norratro.parpar.cameraexclass._camerasize _cs = new norratro.parpar.cameraexclass._camerasize();
_cs.Initialize();
_cs.Width = _size.width;
_cs.Height = _size.height;
return _cs;
}
}
