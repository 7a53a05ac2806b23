/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.i1515.ywchangeclient.aid.bean;

public class OrderLogBeanList {
}
