// Stands in for the anywheresoftware.b4a framework: what an activity module offers its menu.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
