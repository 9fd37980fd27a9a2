package com.valvito.reader.bean.base;

/**
 * Common superclass of the response beans.
 */
public class Base {
}
