// The start: runs main under Robolectric, this project's host, as a user would, and saves a screenshot of it.
// Kept out of the test run; the README's start command runs it alone.
package host;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import norratro.parpar.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
	@Test
	public void start() throws Exception {
		Host.device(true);
		System.out.println("Granted CAMERA and WRITE_EXTERNAL_STORAGE; the device has a back and a front camera.");
		Host.answer(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
		Robolectric.buildActivity(main.class).setup();
		Host.idle(100);
		System.out.println("Started main; answered the folder message and the AR notice (Continue).");
		Host.idle(3000);
		System.out.println("The round ran 3 s: the target is at " + main._parpos + ", animation " + main._curr_anim + ".");
		View screen = main.mostCurrent.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of main: target/main.png");
	}
}
