/*
 * Declares an empty DataManager class that holds no fields or methods.
 */
package com.evrirel.outlife.Util;

public class DataManager {

}
