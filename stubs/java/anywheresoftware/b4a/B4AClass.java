// Stands in for the anywheresoftware.b4a framework: a class module, whose instance keeps its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
