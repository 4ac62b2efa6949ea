/*
 * Robolectric tests that drive main and showall through whole user paths. They launch with a
 * facing and dialog answer codes passed to Host, click buttons, touch panels and raise subs by
 * name. They then check dialogs, toasts, files in the ARPARPAR folder, camera state and main's
 * statics. Before each test, freshProcess resets the statics that both activities keep between
 * creations, because those statics persist across tests in the same JVM. moves compares the
 * target's position before and after idle time to tell whether the round's timer is moving it.
 */
package norratro.parpar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Answer codes are the AlertDialog button constants.
	 */
	static final int OK = AlertDialog.BUTTON_POSITIVE, LEAVE = AlertDialog.BUTTON_NEUTRAL, EXIT = AlertDialog.BUTTON_NEGATIVE;
	static final String CAMERA = android.Manifest.permission.CAMERA, STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * Kept so that a test can pause and resume the same main instance.
	 */
	ActivityController<main> controller;

	/** Each test is a new process: main's and showall's statics as a start finds them. */
	@Before
	public void freshProcess() throws Exception {
		main.processBA = null;
		main.mostCurrent = null;
		main.isFirst = true;
		main.previousOne = null;
		// processGlobalsRun is private, so reflection is needed to reset it.
		java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		showall.processBA = null;
		showall.mostCurrent = null;
		showall.isFirst = true;
	}

	main start(boolean front, int... answers) {
		Host.device(front);
		return launch(answers);
	}
	main launch(int... answers) {
		Host.answer(answers);
		controller = Robolectric.buildActivity(main.class).setup();
		Host.idle(100);
		return main.mostCurrent;
	}
	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "ARPARPAR");
	}
	static final String NOTICE = "Parpar uses camera for Augmented Reality operation.";
	static int shown(String message) {
		// Counts shown dialogs whose message starts with the given text, so a longer message still
		// matches its opening words.
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith(message))
				n++;
		return n;
	}
	static void touch(View v, float x, float y) {
		// Sends a single ACTION_DOWN at (x, y) with time 0. No up event follows.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}
	static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
	static boolean moves(long millis) {
		// Returns true when X or Y changed over the idle time. False means the target stayed put
		// for that whole span.
		int x = main._parpos.X, y = main._parpos.Y;
		Host.idle(millis);
		return x != main._parpos.X || y != main._parpos.Y;
	}
	static Bitmap background(View v) {
		return ((BitmapDrawable) v.getBackground()).getBitmap();
	}

	@Test
	public void startMakesTheFolderOpensTheBackCameraAndRunsTheRound() {
		main m = start(true, OK, OK);
		assertTrue(ShadowToast.showedToast("Please wait"));
		assertTrue(folder().isDirectory());
		assertEquals(1, shown("Your pictures will be in ARPARPAR folder"));
		assertEquals(1, shown(NOTICE));
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(m._panel1.getObject().getChildAt(0) instanceof SurfaceView);
		assertTrue(main._anims._animnow >= 1 && main._anims._animnow <= 7);
		assertFalse(main._busy);
		assertTrue(moves(500));
		assertFalse(m._btngaller.getObject().getVisibility() == View.VISIBLE);
	}

	@Test
	public void theFirstStartAsksForTheCameraThenForTheStorage() {
		Host.device(true);
		// Both permissions are denied, so the first launch has to request them.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA, STORAGE);
		main m = launch(OK);
		assertArrayEquals(new String[] {CAMERA}, shadowOf(m).getLastRequestedPermission().requestedPermissions);
		// A result of 0 is PackageManager.PERMISSION_GRANTED. Only after the camera is granted
		// does the storage request appear.
		m.onRequestPermissionsResult(1, new String[] {CAMERA}, new int[] {0});
		Host.idle(10);
		assertArrayEquals(new String[] {STORAGE}, shadowOf(m).getLastRequestedPermission().requestedPermissions);
		// The folder is not made until storage is granted.
		assertFalse(folder().exists());
		Host.answer(OK);
		m.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {0});
		Host.idle(10);
		assertTrue(folder().isDirectory());
	}

	@Test
	public void leaveOnTheArNoticeFinishesMain() {
		folder().mkdirs();
		main m = start(true, LEAVE);
		assertTrue(m.isFinishing());
	}

	@Test
	public void aHitExplodesAndScoresAMissDoesNothing() {
		main m = start(true, OK, OK);
		View pnl = m._pnlpar.getObject();
		// This point is 10 px past the target's bottom-right corner, outside its square of side
		// Siz, so it must neither score nor set _busy.
		touch(pnl, main._parpos.X + main._parpos.Siz + 10, main._parpos.Y + main._parpos.Siz + 10);
		Host.idle(5);
		assertFalse(main._busy);
		assertEquals(0, main._score);
		main._curr_anim = 17;
		// The centre of the square, which must set _busy at once. After 2000 ms the score is at
		// least 1000 and the explosion has run past its last frame.
		touch(pnl, main._parpos.X + main._parpos.Siz / 2f, main._parpos.Y + main._parpos.Siz / 2f);
		assertTrue(main._busy);
		Host.idle(2000);
		assertTrue(main._score >= 1000);
		assertTrue(main._expcur > main._expmax);
		assertFalse(main._busy);
		assertTrue(moves(500));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureIsSavedWithTheTargetDrawnIn() {
		main m = start(true, OK, OK);
		m._btntakepicture.getObject().performClick();
		Host.idle(100);
		String[] files = folder().list();
		assertEquals(1, files.length);
		assertTrue(files[0].matches("ar_\\d{6}_\\d{6}\\.jpg"));
		assertTrue(ShadowToast.showedToast("Saved as " + files[0]));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(folder(), files[0]).getPath()));
		assertEquals(View.VISIBLE, m._btngaller.getObject().getVisibility());
		Bitmap saved = BitmapFactory.decodeFile(new File(folder(), files[0]).getPath());
		// The saved picture is portrait: its width is the activity's shorter side and its height
		// the longer one.
		assertEquals(Math.min(m._activity.getWidth(), m._activity.getHeight()), saved.getWidth());
		assertEquals(Math.max(m._activity.getWidth(), m._activity.getHeight()), saved.getHeight());
		int target = 0;
		for (int px = 0; px < saved.getWidth(); px += 2)
			for (int py = 0; py < saved.getHeight(); py += 2) {
				int c = saved.getPixel(px, py);
				// Samples every second column and row and counts pixels whose summed channel
				// distance from (70,110,160) exceeds 60. More than 20 such pixels show the target
				// was drawn into the saved picture.
				if (Math.abs(Color.red(c) - 70) + Math.abs(Color.green(c) - 110) + Math.abs(Color.blue(c) - 160) > 60)
					target++;
			}
		assertTrue(target > 20);
		assertFalse(main._busy);
	}

	@Test
	public void switchingCamerasFallsBackToTheOneThatExists() throws Exception {
		main m = start(true, OK, OK, OK, OK, OK);
		m._btnchangecamera.getObject().performClick();
		Host.idle(100);
		assertTrue(main._frontcamera);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// After the camera list is cleared and set up again with Host.device(false), two clicks
		// must end on camera 0 with _frontcamera false.
		ShadowCamera.clearCameraInfo();
		Host.device(false);
		m._btnchangecamera.getObject().performClick();
		Host.idle(100);
		m._btnchangecamera.getObject().performClick();
		Host.idle(100);
		assertFalse(main._frontcamera);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void theSoundButtonTogglesItsImage() {
		main m = start(true, OK, OK);
		View b = m._btnsound.getObject();
		b.performClick();
		assertSame(main._sndoff.getObject(), background(b));
		assertFalse(main._issound);
		b.performClick();
		assertSame(main._sndon.getObject(), background(b));
	}

	@Test
	public void theSpeedButtonCyclesLevelsAndTheTick() {
		main m = start(true, OK, OK);
		View b = m._btnspeed.getObject();
		Bitmap level1 = background(b);
		b.performClick();
		assertEquals(2, main._curspeed);
		assertNotSame(level1, background(b));
		b.performClick();
		b.performClick();
		// Starting from level 1, four clicks reach 0 and one more gives 1 again.
		b.performClick();
		assertEquals(0, main._curspeed);
		// At level 0, the target still moves, but its first move comes between 150 and 210 ms of
		// idling.
		assertFalse(moves(150));
		assertTrue(moves(60));
		b.performClick();
		assertEquals(1, main._curspeed);
	}

	@Test
	public void backAsksStayKeepsMainExitFinishesIt() {
		main m = start(true, OK, OK);
		// A nonzero score shows that Stay keeps it and Exit resets it to 0.
		main._score = 12;
		Host.answer(OK);
		back(m);
		Host.idle(10);
		assertEquals(1, shown("Exit now?"));
		assertFalse(m.isFinishing());
		assertEquals(12, main._score);
		Host.answer(EXIT);
		back(m);
		Host.idle(10);
		assertTrue(m.isFinishing());
		assertEquals(0, main._score);
	}

	@Test
	public void pauseLetsGoAndResumeTakesAgain() {
		main m = start(true, OK, OK);
		android.hardware.Camera camera = m._camex._cam;
		controller.pause();
		// Pausing must release the wake lock and the camera and stop the target.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(moves(500));
		Host.answer(OK);
		controller.resume();
		Host.idle(100);
		// The notice is shown again on resume, making two in total.
		assertEquals(2, shown(NOTICE));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(m._camex._cam).isReleased());
		assertTrue(moves(500));
	}

	static boolean wide(View v) {
		return background(v).getWidth() > background(v).getHeight();
	}
	/**
	 * Writes a blank JPEG of the given size. A 200x100 and a 100x200 file let wide tell which one
	 * is on screen.
	 */
	static void picture(String name, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
	static Intent nextStarted(Class<?> activity) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(activity.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void theGalleryShowsThePicturesInTurnAndBackReturnsToMain() throws Exception {
		folder().mkdirs();
		picture("a.jpg", 200, 100);
		picture("b.jpg", 100, 200);
		// The folder is made beforehand, so a single OK is passed.
		main m = start(true, OK);
		assertEquals(View.VISIBLE, m._btngaller.getObject().getVisibility());
		m._btngaller.getObject().performClick();
		assertTrue(m.isFinishing());
		Robolectric.buildActivity(showall.class, nextStarted(showall.class)).setup();
		Host.idle(100);
		showall g = showall.mostCurrent;
		View pnl = g._pnlshow.getObject();
		// Whichever picture shows first, one touch switches to the other and a second touch wraps
		// back.
		boolean first = wide(pnl);
		touch(pnl, 10, 10);
		assertEquals(!first, wide(pnl));
		touch(pnl, 10, 10);
		assertEquals(first, wide(pnl));
		back(g);
		assertTrue(g.isFinishing());
		Host.answer(OK);
		Robolectric.buildActivity(main.class, nextStarted(main.class)).setup();
		Host.idle(100);
		// Back from the gallery starts a new main instance, not the finished one.
		assertNotSame(m, main.mostCurrent);
		assertFalse(main._busy);
		assertTrue(moves(500));
	}

	static void raise(String event, Object... args) {
		main.processBA.raiseEvent(null, event, args);
	}

	@Test
	public void cameraSettingSubsChangeTheirParameterOrSayNotSupported() {
		main m = start(true, OK, OK);
		cameraexclass cam = m._camex;
		raise("btnEffect_Click");
		assertTrue(ShadowToast.showedToast("Effects not supported."));
		// effect-values is the Camera.Parameters key behind getSupportedColorEffects. With it set,
		// two clicks step to mono, which must also reach the device.
		cam._parameters.set("effect-values", "none,mono,sepia");
		raise("btnEffect_Click");
		raise("btnEffect_Click");
		assertTrue(ShadowToast.showedToast("mono"));
		assertEquals("mono", cam._cam.getParameters().getColorEffect());
		cam._parameters.remove("flash-mode-values");
		raise("btnFlash_Click");
		assertTrue(ShadowToast.showedToast("Flash not supported."));
		cam._parameters.set("flash-mode-values", "off,torch");
		cam._parameters.set("flash-mode", "off");
		raise("btnFlash_Click");
		assertEquals("torch", cam._cam.getParameters().getFlashMode());
		raise("btnPictureSize_Click");
		raise("btnPictureSize_Click");
		raise("btnPictureSize_Click");
		assertTrue(ShadowToast.showedToast("640x480") && ShadowToast.showedToast("800x600"));
		assertEquals(320, cam._cam.getParameters().getPictureSize().width);
		// With zoom unsupported, the zoom stays 0. After zoom-supported and max-zoom 30 are set,
		// seekbar 50 gives 15.
		raise("SeekBar1_ValueChanged", 50, true);
		assertEquals(0, cam._cam.getParameters().getZoom());
		cam._parameters.set("zoom-supported", "true");
		cam._parameters.set("max-zoom", 30);
		raise("SeekBar1_ValueChanged", 50, true);
		assertEquals(15, cam._cam.getParameters().getZoom());
		raise("btnFocus_Click");
		Host.idle(100);
		assertEquals(1, folder().list().length);
	}

	@Test
	public void scoreFollowsSizeSpeedAndBonus() throws Exception {
		start(true, OK, OK);
		main._sizfactor = 1000;
		main._curr_anim = 1;
		// Each row holds size, speed, the expected _addscore and the expected _pingloop, with
		// _sizfactor 1000 and animation 1.
		int[][] sizeSpeedScorePings = {{250, 1, 6, 3}, {100, 1, 20, 10}, {250, 4, 15, 7}, {400, 0, 1, 1}};
		for (int[] c : sizeSpeedScorePings) {
			main._parpos.Siz = c[0];
			main._curspeed = c[1];
			main._compute_score();
			assertEquals(c[2], main._addscore);
			assertEquals(c[3], main._pingloop);
		}
		// Animation 19 with the first row's size and speed gives 2006 instead of 6, which is 2000
		// more.
		main._curr_anim = 19;
		main._parpos.Siz = 250;
		main._curspeed = 1;
		main._compute_score();
		assertEquals(2006, main._addscore);
		assertEquals(5, main._pingloop);
	}

	@Test
	public void theTargetBouncesOffEdgesAndKeepsItsLimits() throws Exception {
		main m = start(true, OK, OK);
		// The timer is off, so only the direct calls below move or resize the target.
		main._tmr.setEnabled(false);
		int right = m._pnlpar.getWidth() - main._parpos.Siz - 1;
		main._parpos.X = right;
		main._parpos.Y = m._pnlpar.getHeight() / 2;
		main._dirang = 0;
		main._speed = 3;
		// From one pixel short of the right limit at angle 0, a single move must end further left.
		main._move_me();
		assertTrue(main._parpos.X < right);
		for (int i = 0; i < 40; i++) {
			// Copies bVal into aVal before each pick. Over 40 rounds, the size must stay within
			// _sizfactor/10-1 to 4*_sizfactor/10 and the speed within 1 to 3.
			main._cntsiz.aVal = main._cntsiz.bVal;
			main._cntspeed.aVal = main._cntspeed.bVal;
			main._whatsize();
			main._whatspeed();
			assertTrue(main._parpos.Siz >= main._sizfactor / 10 - 1 && main._parpos.Siz <= main._sizfactor * 4 / 10);
			assertTrue(main._speed >= 1 && main._speed <= 3);
		}
	}

	@Test
	public void animationsLoadFromTheNumberedStripsAndTheirFramesWrap() throws Exception {
		main m = start(true, OK, OK);
		multyanimclass p = main._anims;
		assertEquals(20, p._animtot);
		assertEquals(50, ((multyanimclass._anpic) p._mapanim.Get(3)).FrmDelay);
		assertEquals(100, ((multyanimclass._anpic) p._mapanim.Get(4)).FrmDelay);
		multyanimclass._anpic a = p._ancur;
		assertEquals(4, a.FrmTot);
		assertEquals(64, a.FrmWidth);
		// Drawing from the last frame must wrap the frame index to 0.
		a.FrmCur = a.FrmTot - 1;
		p._draw_frame(m._pnlpar, main._parrct);
		assertEquals(0, a.FrmCur);
		assertEquals(main._curr_anim, p._animnow);
	}
}
