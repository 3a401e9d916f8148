// Stand-in for Borland JBCL's XYConstraints (served by no registry), written from this
// project's callers: the position and size of one component under an XYLayout.
package com.borland.jbcl.layout;

public class XYConstraints {

	int x;
	int y;
	int width;
	int height;

	/**
	 * A width or height of -1 or less means the component's preferred width or height.
	 */
	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
