/*
 * One page of Comic results, with boxed next and previous page flags that read null unless set.
 */
package com.galveno.buzz.data.comic;

import java.util.ArrayList;

public class Page {

    public Boolean hasNextPage;
    public Boolean hasPrevPage;
    public int currentPage;
    public int totalPage;

    public ArrayList<Comic> data;
}
