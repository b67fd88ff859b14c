/*
 * Read-only bean filled from the login JSON; BaseChannelAccount shows only the first article of
 * the list.
 */
package com.drametor.gamesdk.common.bean;

/**
 * One announcement of the login result: a title and an HTML body.
 */
public class ArticleDataBean {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
