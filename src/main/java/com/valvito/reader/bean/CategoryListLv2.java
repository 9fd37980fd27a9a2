package com.valvito.reader.bean;

/**
 * Major categories with their minor categories, per gender.
 */
public class CategoryListLv2 {
}
