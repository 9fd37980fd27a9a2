/*
 * Wraps a page of FanwenBookDetail entries in listData.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * A page of fanwen books.
 */
public class HomePageSummary {
    public List<FanwenBookDetail> listData;
}
