/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.eltatro.cvs.data.bean;

public class OrderPayResponse {
}
