/*
 * Plain holder pairing a finished flag with an integer position.
 */
package com.valvito.reader.crawler;

public class ReadState {
    public boolean finished;
    public int position;
}
