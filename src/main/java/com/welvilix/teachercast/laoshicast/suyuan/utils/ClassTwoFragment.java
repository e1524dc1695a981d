/*
 * Declares an empty class with no fields or methods.
 */
package com.welvilix.teachercast.laoshicast.suyuan.utils;

public class ClassTwoFragment {}
