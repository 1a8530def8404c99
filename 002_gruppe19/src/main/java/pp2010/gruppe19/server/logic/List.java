package pp2010.gruppe19.server.logic;

import java.awt.Point;

/**
 * Implements a dynamic list.
 *
 */

public class List{
	
	/**
	 * Kept sorted ascending by dist + approxDist: first holds the smallest key, last the largest,
	 * linked by down and top.
	 */
	ListElement first = null;
	ListElement last = null;
	
	/**
	 * Adds an Element to the list at the right position.
	 * @param ele - The new Element.
	 */
	public void addElement(ListElement ele){
		
		
		if(first == null){
		 first = ele;
		 last = ele;
		}
		else if ((ele.dist + ele.approxDist) > (last.dist + last.approxDist)){
			last.down = ele;
			ele.top = last;
			last = ele;
		}
		else{
			// The walk stops at the first element whose key is not smaller, so a new element goes
			// ahead of equal keys. With keys 2, 5, 9, a new 5 lands between 2 and the old 5.
			ListElement pointer = first;
			while((ele.dist+ele.approxDist) > (pointer.dist + pointer.approxDist) && pointer.down != null){
				pointer = pointer.down;
			}
			if(pointer == first){ 
				first.top = ele;
				ele.down = first;
				first = ele;
			}
			else{
				pointer.top.down = ele;
				ele.top = pointer.top;
				ele.down = pointer;
				pointer.top = ele;
			}
		}
	}
	
	/**
	 * Finds the element at the specified coordinates.
	 * @param coords - Coordinates of the wanted point.
	 * @return ListElement - An element if the Point is found, a dummy-Element if not.
	 */
	public ListElement find(Point coords){
		
		// Returned when nothing matches or the list is empty; callers recognise it by coords.x ==
		// -1.
		Point dum = new Point(-1,-1);
		ListElement dummy = new ListElement(dum);
		
		if(first != null){
			ListElement pointer = first;
			
			while((pointer.coords.x != coords.x || pointer.coords.y != coords.y) && pointer.down != null ){
				pointer = pointer.down;
			}
			if(pointer.coords.x == coords.x && pointer.coords.y == coords.y){
				dummy = pointer;
			}
		}
		return dummy;
	}
	
	/**
	 * Deletes the element at the specified coordinates.
	 * @param coords - Coordinates of the element.
	 */
	public void delete(Point coords){
		ListElement del = find(coords);
		
		// Only the first element with these coordinates is unlinked.
		if(del.coords.x != -1){
			if(del == first){
				if(first == last){
					first = null;
					last = null;
				}
				else{
					first.down.top = null;
					first = first.down;
				}
			}
			else if(del == last){
				del.top.down = null;
				last = del.top;
			}
			else{
				del.top.down = del.down;
				del.down.top = del.top;
			}
		}
	}
	
	/**
	 * Returns true if the list is empty.
	 * @return boolean
	 */
	public boolean isEmpty(){
	boolean empty = false;
	
	if(first == null) empty = true;
	
	return empty;
	}
}
