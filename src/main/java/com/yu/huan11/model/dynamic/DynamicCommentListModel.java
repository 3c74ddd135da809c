package com.yu.huan11.model.dynamic;

import java.io.Serializable;
import java.util.List;

/** One page of comments and the total number of comments. */
public class DynamicCommentListModel implements Serializable {
    private List<DynamicCommentModel> items;
    private int total;

    public List<DynamicCommentModel> getItems() { return items; }
    public int getTotal() { return total; }
}
