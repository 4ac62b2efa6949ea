// The host's part of a start under Robolectric, as a user's device gives it: granted permissions, a back and a
// front camera, a person answering main's dialogs, and time passing.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.Msgbox;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Host {
	private static Thread person;

	public static void device(boolean frontCamera) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowCamera.clearCameraInfo();
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		if (frontCamera)
			camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
	}
	private static void camera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = 90;
		ShadowCamera.addCameraInfo(id, info);
	}
	/** Presses these buttons (DialogInterface.BUTTON_...) of the next dialogs, one each, as they show. */
	public static void answer(final int... buttons) {
		if (person != null)
			person.interrupt();
		person = new Thread(new Runnable() {
			public void run() {
				List<Dialog> answered = new ArrayList<Dialog>();
				for (final int button : buttons) {
					final Dialog d = waitForDialog(answered);
					if (d == null)
						return;
					answered.add(d);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							((AlertDialog) d).getButton(button).performClick();
						}
					});
				}
			}
		});
		person.setDaemon(true);
		person.start();
	}
	private static Dialog waitForDialog(List<Dialog> answered) {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
			for (Dialog d : Msgbox.visibleDialogs)
				if (!answered.contains(d))
					return d;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}
	/** Lets this much of the device's time pass on the main thread. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
