package com.valvito.reader.bean;

import java.util.List;

/**
 * Major categories with their minor categories, per gender.
 */
public class CategoryListLv2 {
    public List<MajorBean> male;
    public List<MajorBean> female;

    public static class MajorBean {
        public String major;
        public List<String> mins;
    }
}
