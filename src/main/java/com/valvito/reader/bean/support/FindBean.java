package com.valvito.reader.bean.support;

/**
 * An entry of the find screen.
 */
public class FindBean {
}
