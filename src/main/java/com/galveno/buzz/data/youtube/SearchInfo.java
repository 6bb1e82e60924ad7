/*
 * Holds one page of YouTube search results, tokens for the neighbouring pages and a total count.
 */
package com.galveno.buzz.data.youtube;

import com.google.api.services.youtube.model.SearchResult;

import java.util.ArrayList;

public class SearchInfo {
    public ArrayList<SearchResult> searchResults;
    public String nextPageToken;
    public String prevPageToken;
    public int totalResultCount;

}
