package de.ixnelin.bau.cib.filter.ifc.geometry;

import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Plane helpers for the profile areas that {@link GeometricFilters} scales and intersects.
 */
public final class Scaler {

    /**
     * Curves of an area are approximated by lines no farther than this from the curve.
     */
    private static final double FLATNESS = 0.01;

    private Scaler() {
    }

    /**
     * Returns the centroid of the enclosed area, not of its outline, computed from the outline
     * with the shoelace formula. Area gives holes the opposite orientation of outer boundaries, so
     * holes count negatively. For the rectangle (0,0)-(4,2) the result is (2,1). An empty area
     * gives NaN coordinates.
     *
     * @param area the area
     * @return the centroid
     */
    public static Point2D getCentroid(Area area) {
        double doubleArea = 0;
        double sumX = 0;
        double sumY = 0;
        double startX = 0;
        double startY = 0;
        double lastX = 0;
        double lastY = 0;
        double[] coordinates = new double[6];

        for (PathIterator it = area.getPathIterator(null, FLATNESS); !it.isDone(); it.next()) {
            double x = startX;
            double y = startY;
            switch (it.currentSegment(coordinates)) {
            case PathIterator.SEG_MOVETO:
                startX = coordinates[0];
                startY = coordinates[1];
                lastX = startX;
                lastY = startY;
                continue;
            case PathIterator.SEG_LINETO:
                x = coordinates[0];
                y = coordinates[1];
                break;
            default:
                // SEG_CLOSE: the edge back to the start of the outline
                break;
            }
            double cross = lastX * y - x * lastY;
            doubleArea += cross;
            sumX += (lastX + x) * cross;
            sumY += (lastY + y) * cross;
            lastX = x;
            lastY = y;
        }
        return new Point2D.Double(sumX / (3 * doubleArea), sumY / (3 * doubleArea));
    }
}
