package com.ralrazo.storm.entity;

/**
 * Base of the old response beans (CombinationDetailBean, InvestmentAdviseBean, SubjectInfoBean,
 * SubjectResearchBean). Nothing reads an envelope field through it.
 */
public class Response {
}
