package com.ralrazo.storm.entity;

/**
 * An adjustment entry of the old CombinationDetailBean/InvestmentAdviseBean; no field of it is read.
 */
public class AdjustmentBean {
}
