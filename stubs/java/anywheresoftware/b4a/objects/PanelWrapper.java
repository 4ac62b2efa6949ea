// Stands in for the anywheresoftware.b4a framework: a panel, raising <event>_touch(action, x, y) when its module has that sub.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
	public void Initialize(final BA ba, String eventName) {
		innerInitialize(ba, eventName, new BALayout(ba.context));
		if (ba.subExists(this.eventName + "_touch"))
			getObject().setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent e) {
					ba.raiseEvent(v, PanelWrapper.this.eventName + "_touch", e.getAction(), e.getX(), e.getY());
					return true;
				}
			});
	}
}
