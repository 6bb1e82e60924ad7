/*
 * Maps an RSS feed for the Simple XML converter: rss holds a channel, the channel holds item
 * elements, and each item holds a title, link, pubDate and optional content url. Every root is
 * non-strict, so XML elements without a matching field are skipped instead of failing the parse.
 */
package com.galveno.buzz.retrofit.body;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class Rss {

    @Element(name="channel")
    public Channel channel;

    @Override
    public String toString() {
        return "Rss{" +
                "channel=" + channel +
                '}';
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * inline means item elements sit directly under channel, with no wrapper element;
         * required=false lets a channel with no items still parse.
         */
        @ElementList(inline = true, name = "item", required = false)
        public List<News> news = new ArrayList<>();

        @Override
        public String toString() {
            return "Channel{" +
                    "news=" + news +
                    '}';
        }
    }

    @Root(name = "item", strict = false)
    public static class News {
        /**
         * title, link and pubDate are required, so an item that lacks one of them fails the whole
         * deserialization.
         */
        @Element(name = "title")
        public String title;
        @Element(name = "link")
        public String link;
        @Element(name = "pubDate")
        public String pubDate;
        /**
         * Optional; only its url attribute is read.
         */
        @Element(name = "content", required = false)
        public Content content;

        @Override
        public String toString() {
            return "News{" +
                    "title='" + title + '\'' +
                    ", link='" + link + '\'' +
                    ", pubDate='" + pubDate + '\'' +
                    ", content=" + content +
                    '}';
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Attribute(name = "url", required = false)
        public String url;

        @Override
        public String toString() {
            return "Content{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}
