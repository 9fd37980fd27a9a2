/*
 * Wraps a list of FanwenBookDetail entries in listData.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Hot search result: a list of fanwen books.
 */
public class FanwenBooksByCats {
    public List<FanwenBookDetail> listData;
}
