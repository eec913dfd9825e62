package com.obvirex.xrzgp.response.trading;

/**
 * Bank transfer result (trade/bank/transform.json).
 */
public class BankTransformResponse extends TradingLoginResponse {
}
