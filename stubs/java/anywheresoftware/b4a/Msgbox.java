// Stands in for the anywheresoftware.b4a framework: modal dialogs, which run the main thread's messages until they close.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Msgbox {
	/** True while the dialogs are closed for a pause: no new one is shown then. */
	public static boolean isDismissing;
	public static final List<Dialog> visibleDialogs = new CopyOnWriteArrayList<Dialog>();

	public static void dismiss(boolean pausing) {
		isDismissing = pausing;
		for (Dialog d : visibleDialogs)
			d.dismiss();
	}
	/** Shows the dialog and returns when it has closed. */
	public static void showModal(Dialog dialog) {
		if (isDismissing)
			return;
		final boolean[] closed = {false};
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				closed[0] = true;
			}
		});
		visibleDialogs.add(dialog);
		dialog.show();
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!closed[0]) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			visibleDialogs.remove(dialog);
		}
	}
}
