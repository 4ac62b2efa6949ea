// Stands in for the anywheresoftware.b4a framework: a list.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}
	/** Wraps the given list itself. */
	@SuppressWarnings("unchecked")
	public void Initialize2(java.util.List<?> list) {
		setObject((java.util.List<Object>) list);
	}
	public Object Get(int index) {
		return getObject().get(index);
	}
	public int getSize() {
		return getObject().size();
	}
	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}
}
