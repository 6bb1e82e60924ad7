/*
 * Mutable holder pairing a content string with a notiAt string, both null until set; toString
 * prints each one quoted inside ServiceItem{...}, and a null prints as null.
 */
package com.galveno.portal_chat.service.dto;

public class ServiceItem {
    private String content;
    private String notiAt;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotiAt() {
        return notiAt;
    }

    public void setNotiAt(String notiAt) {
        this.notiAt = notiAt;
    }

    @Override
    public String toString() {
        return "ServiceItem{" +
                "content='" + content + '\'' +
                ", notiAt='" + notiAt + '\'' +
                '}';
    }
}
