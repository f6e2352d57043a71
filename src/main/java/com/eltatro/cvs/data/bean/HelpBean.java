package com.eltatro.cvs.data.bean;

/**
 * One help entry. No member is read by the app.
 */
public class HelpBean {
}
