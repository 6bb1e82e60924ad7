/*
 * Plain game record that GameDao stores, groups by category and searches.
 */
package com.galveno.buzz.data;

public class Game {

    public String category;
    public String title;
    public String description;
    public String detailUrl;
    public String imgUrl;
}
