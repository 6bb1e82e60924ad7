/*
 * Groups child items under a title with data and header type codes and paging fields; the DAOs
 * store its childDatas, and toString leaves out the paging fields.
 */
package com.galveno.buzz.data;

import java.util.ArrayList;

public class ContainerViewData<T> {
    public int dataType;
    public int headerType;
    public String title;
    public ArrayList<T> childDatas;

    public String nextPageToken;
    public int totalCount;
    public String pageToken;

    @Override
    public String toString() {
        return "ContainerViewData{" +
                "title='" + title + '\'' +
                ", childDatas=" + childDatas +
                ", dataType=" + dataType +
                ", headerType=" + headerType +
                '}';
    }
}
