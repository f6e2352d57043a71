package com.eltatro.cvs.data.bean;

/**
 * WeChat pay parameters of an order, handed to WxPayHelper. No member is read by the app code.
 */
public class WxPayReq {
}
