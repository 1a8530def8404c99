/*
 * Carries one simulation event for the server logic: a time, a Message and a receiver id, plus an
 * optional int array set through setReproduce. GameEventComparator orders events by getTime alone,
 * so equal times compare as 0.
 */
package pp2010.gruppe19.server.logic;

import pp2010.gruppe19.shared.messages.Message;

/**
 * Represents a single GameEvent in a list for the simulation in the logic component
 */
public class GameEvent<T extends Comparable<T>> {
	private int[] reproduce;
	private long time;
	private Message msg;
	private int receiverId;

public GameEvent(long time, Message msg, int receiverId){
	this.time = time;
	this.msg = msg;
	this.receiverId = receiverId;
}

/**
 * Sets receiverId to -1, whereas the no-argument constructor leaves it at 0 and msg at null.
 */
public GameEvent(long time, Message msg){
	this.time = time;
	this.msg = msg;
	this.receiverId = -1;
}

public GameEvent(){}


public void setTime(long time) {
	this.time = time;
}
public long getTime() {
	return time;
}

public void setMsg(Message msg) {
	this.msg = msg;
}

public Message getMsg() {
	return msg;
}

public void setReceiverId(int receiverId) {
	this.receiverId = receiverId;
}

public int getReceiverId() {
	return receiverId;
}

public void setReproduce(int[] reproduce) {
	this.reproduce = reproduce;
}

public int[] getReproduce() {
	return reproduce;
}
}
