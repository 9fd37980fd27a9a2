/*
 * Holder for the rank page: listData is the ordered list of sections, and each RankItem lists
 * RankDetail entries. Each detail carries sourceType, catId, rankId and gender along with its name
 * and cover.
 */
package com.valvito.reader.bean;

import java.util.List;

/**
 * Rank page sections; rankTypeId picks the section layout.
 */
public class RankPageBean {
    public List<RankItem> listData;

    public static class RankItem {
        public int rankTypeId;
        public String title;
        public String sourceType;
        public String action;
        public List<RankDetail> list;
    }

    public static class RankDetail {
        public String rankName;
        public String cover;
        public String sourceType;
        public String action;
        public String catId;
        public String rankId;
        public String gender;
    }
}
