package com.ralrazo.storm.entity;

/**
 * A news entry of the old SubjectInfoBean; no field of it is read.
 */
public class InfomationBean {
}
