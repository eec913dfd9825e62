/*
 * Lists the four HTTP verbs GET, POST, PUT and DELETE as enum constants.
 */
package com.ralrazo.storm.manager.https;

public enum HTTPMethod {
    GET,POST,PUT,DELETE;
}
