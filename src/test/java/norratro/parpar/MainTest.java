package norratro.parpar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	static final int OK = DialogInterface.BUTTON_POSITIVE;

	@Before
	public void freshProcess() throws Exception {
		main.processBA = null;
		main.mostCurrent = null;
		main.isFirst = true;
		main.previousOne = null;
		java.lang.reflect.Field f = main.class.getDeclaredField("processGlobalsRun");
		f.setAccessible(true);
		f.set(null, false);
		showall.processBA = null;
		showall.mostCurrent = null;
		showall.isFirst = true;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	static main start(boolean front, int... answers) {
		Host.device(front);
		Host.answer(answers);
		Robolectric.buildActivity(main.class).setup();
		Host.idle(100);
		return main.mostCurrent;
	}

	@Test
	public void startReachesTheRound() {
		main m = start(true, OK, OK);
		assertTrue(ShadowToast.showedToast("Please wait"));
		assertNotNull(m);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertFalse(main._busy);
		int x = main._parpos.X, y = main._parpos.Y;
		Host.idle(500);
		assertTrue(x != main._parpos.X || y != main._parpos.Y);
	}
}
