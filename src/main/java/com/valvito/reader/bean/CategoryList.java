/*
 * Both gender lists use the same MaleBean entry type: a name with its book count.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Top-level categories per gender from the zhuishu API.
 */
public class CategoryList {
    public List<MaleBean> male;
    public List<MaleBean> female;

    public static class MaleBean {
        public String name;
        public int bookCount;
    }
}
