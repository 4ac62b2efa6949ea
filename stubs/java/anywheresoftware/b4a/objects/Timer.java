// Stands in for the anywheresoftware.b4a framework: a timer raising <event>_tick each interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private Runnable tick;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}
	public void setEnabled(boolean enabled) {
		if (enabled == (tick != null))
			return;
		if (tick != null)
			BA.handler.removeCallbacks(tick);
		tick = null;
		if (enabled) {
			tick = new Runnable() {
				public void run() {
					BA.handler.postDelayed(this, interval);
					ba.raiseEvent(Timer.this, event);
				}
			};
			BA.handler.postDelayed(tick, interval);
		}
	}
	/** A new interval starts counting again. */
	public void setInterval(long interval) {
		this.interval = interval;
		if (tick != null) {
			setEnabled(false);
			setEnabled(true);
		}
	}
}
