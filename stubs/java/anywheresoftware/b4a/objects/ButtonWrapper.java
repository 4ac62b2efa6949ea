// Stands in for the anywheresoftware.b4a framework: a button raising <event>_click.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends ViewWrapper<Button> {
	public void Initialize(final BA ba, String eventName) {
		innerInitialize(ba, eventName, new Button(ba.context));
		// Only the click event is raised in this stub, while B4A's Button also raises LongClick,
		// Down and Up.
		getObject().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEvent(v, ButtonWrapper.this.eventName + "_click");
			}
		});
	}
}
