/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.welvilix.teachercast.setting.Addmoney;

public class Addmoney {

}
