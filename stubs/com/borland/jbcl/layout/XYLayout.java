// Stand-in for Borland JBCL's XYLayout (served by no registry), written from this project's
// callers: places each component at its XYConstraints' x and y, with the given width and
// height, or the preferred ones where they are -1 or less.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {

	private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

	public XYLayout() {
	}

	public void addLayoutComponent(Component comp, Object constr) {
		if (constr instanceof XYConstraints)
			constraints.put(comp, (XYConstraints) constr);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	private XYConstraints get(Component comp) {
		XYConstraints c = constraints.get(comp);
		return c != null ? c : new XYConstraints(0, 0, -1, -1);
	}

	private Dimension size(Component comp, XYConstraints c) {
		Dimension pref = (c.width <= -1 || c.height <= -1) ? comp.getPreferredSize() : null;
		return new Dimension(c.width <= -1 ? pref.width : c.width, c.height <= -1 ? pref.height : c.height);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			for (Component comp : parent.getComponents()) {
				if (!comp.isVisible())
					continue;
				XYConstraints c = get(comp);
				Dimension d = size(comp, c);
				comp.setBounds(in.left + c.x, in.top + c.y, d.width, d.height);
			}
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			int w = 0;
			int h = 0;
			for (Component comp : parent.getComponents()) {
				if (!comp.isVisible())
					continue;
				XYConstraints c = get(comp);
				Dimension d = size(comp, c);
				w = Math.max(w, c.x + d.width);
				h = Math.max(h, c.y + d.height);
			}
			Insets in = parent.getInsets();
			return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
