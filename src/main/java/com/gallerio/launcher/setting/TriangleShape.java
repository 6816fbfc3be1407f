/*
 * Builds a triangular drawable shape filling a width-by-height box, pointing down or up, whose
 * view outline follows the same path. create is the only way to set that path; an instance made
 * with the constructor alone has none for getOutline.
 */
package com.gallerio.launcher.setting;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class TriangleShape extends PathShape{

	private Path mTriangularPath;

	public static TriangleShape create(float width, float height, boolean direction) {
		// direction true : top v bottom
		// direction false : bottom ^ top
		Path path = new Path();
		if (direction) {
			path.moveTo(0, 0);
			// With width 20, height 10 and direction true, the points are (0,0), (10,10) and
			// (20,0), giving an apex at the bottom center.
			path.lineTo(width / 2, height);
			path.lineTo(width, 0);
		} else {
			path.moveTo(0, height);
			path.lineTo(width, height);
			path.lineTo(width / 2, 0);
		}
		path.close();

		TriangleShape triangleShape = new TriangleShape(path, width, height);
		triangleShape.mTriangularPath = path;
		return triangleShape;
	}

	public TriangleShape(Path path, float stdWidth, float stdHeight) {
		super(path, stdWidth, stdHeight);
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public final void getOutline(Outline outline) {
		outline.setConvexPath(mTriangularPath);
	}
}
