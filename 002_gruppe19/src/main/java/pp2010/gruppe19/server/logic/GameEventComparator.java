package pp2010.gruppe19.server.logic;

import java.util.Comparator;

/**
 * Implemets a comparator for the GameEvent class.
 *
 */
public class GameEventComparator implements Comparator{

	@Override
	/**
	 * Compares two GameEvents.
	 *
	 *@param obj1 First GameEvent.
	 *@param obj2 Second GameEvent.
	 *@return -1 if obj1 < obj2 0 if obj1 = obj2 1 if obj1>obj2 or 0 if a NullPointerException occurs
	 */
	public int compare(Object obj1, Object obj2) {
		// Anything that is not a GameEvent fails here with ClassCastException; only null is caught
		// below.
		GameEvent<?> event1 = (GameEvent<?>) obj1;
		GameEvent<?> event2 = (GameEvent<?>) obj2;
		// Orders by time, earliest first. A null argument makes the pair compare as equal.
		try{
			if(event1.getTime() == event2.getTime()) return 0;
			else if(event1.getTime() >= event2.getTime()) return 1;
			else return -1;
		}
		catch (NullPointerException e){
			return 0;
		}
	}
}
