/*
 * Holds a single list of strings, which is null until set.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Search hints.
 */
public class HotWord {
    public List<String> hotWords;
}
