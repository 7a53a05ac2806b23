/*
 * An empty class with no fields or methods, so any instance carries no data.
 */
package com.i1515.ywchangeclient.bean;

public class NewChangeBean {
}
