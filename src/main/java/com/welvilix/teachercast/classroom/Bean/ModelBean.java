/*
 * Pairs an int tuId with a String nameId, each exposed through a plain getter and setter.
 */
package com.welvilix.teachercast.classroom.Bean;

public class ModelBean
{
	private int tuId;
	private String nameId;

	public String getNameId() {
		return nameId;
	}

	public void setNameId(String nameId) {
		this.nameId = nameId;
	}

	public int getTuId() {
		return tuId;
	}

	public void setTuId(int tuId) {
		this.tuId = tuId;
	}


}
