/*
 * Node of List, linked by top and down and kept in ascending order of dist plus approxDist.
 */
package pp2010.gruppe19.server.logic;

import java.awt.Point;

/**
 * Represents an element in a list.
 *
 */
public class ListElement {

		double approxDist;
		int	dist;
		Point coords;
		ListElement antecessor;
		ListElement down;
		ListElement top;
		
		public ListElement(Point point){
			
			down = null;
			top = null;
			antecessor = null;
			coords = point;
		}

}
