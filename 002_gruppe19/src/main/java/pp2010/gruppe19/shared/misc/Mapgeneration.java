/*
 * Serializable container of generated map data: two int grids, a GameObject grid and a vector of
 * points.
 */
package pp2010.gruppe19.shared.misc;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

public class Mapgeneration implements Serializable{

	public int[][] ground;
	public int[][] resource;
	public GameObject [][] objct;
	public Vector<Point> circleRand;

}
