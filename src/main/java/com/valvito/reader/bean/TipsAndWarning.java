/*
 * Two public strings, either of which may be null.
 */
package com.valvito.reader.bean;

/**
 * Notice texts from the fanwen API.
 */
public class TipsAndWarning {
    public String tips;
    public String warning;
}
