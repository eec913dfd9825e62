/*
 * Declares an empty class with no fields or methods.
 */
package com.ralrazo.storm.manager.cache;

public class ConfigCache {
}
