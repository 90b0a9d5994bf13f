/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.zalbero.common.yingyangcan.event;

public class BeanEvent {

}
