package com.ralrazo.storm.entity;

/**
 * A related entry of the old CombinationDetailBean; no field of it is read.
 */
public class RelateBean {
}
