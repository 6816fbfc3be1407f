/*
 * Builds an isosceles triangle PathShape spanning the given width and height, and reports an
 * outline along the same path so that outline-based clipping and shadows follow the triangle.
 */
package com.gallerio.launcher.graphics;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

import androidx.annotation.NonNull;

public final class TriangleShape extends PathShape {
    private Path mTriangularPath;

    public static TriangleShape create(float width, float height, boolean inverted) {
        Path triangularPath = new Path();
        // With y pointing down, inverted puts the base along the bottom and the apex at top
        // centre; otherwise the base runs along the top and the apex points down, e.g. width 20
        // and height 10 put the apex at (10, 10).
        if (inverted) {
            triangularPath.moveTo(0, height);
            triangularPath.lineTo(width, height);
            triangularPath.lineTo(width / 2f, 0);
        } else {
            triangularPath.moveTo(0, 0);
            triangularPath.lineTo(width / 2f, height);
            triangularPath.lineTo(width, 0);
        }
        triangularPath.close();
        TriangleShape triangleShape = new TriangleShape(triangularPath, width, height);
        // getOutline reads this stored path.
        triangleShape.mTriangularPath = triangularPath;
        return triangleShape;
    }

    @Override
    public void getOutline(@NonNull Outline outline) {
        outline.setConvexPath(mTriangularPath);
    }

    public TriangleShape(Path path, float stdWidth, float stdHeight) {
        super(path, stdWidth, stdHeight);
    }
}
