/*
 * Generic class that declares no fields or methods; only its type parameter exists.
 */
package com.ralrazo.storm.manager.util;

public class SortUtils<T> {

}
