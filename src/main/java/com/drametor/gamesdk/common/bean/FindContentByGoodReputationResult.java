/*
 * Carries three strings, tz_content, tz_picurl and tz_url, with plain getters and setters. Since
 * there are no annotations, a name-based mapper fills each one only from a key spelled exactly
 * like its field.
 */
package com.drametor.gamesdk.common.bean;

public class FindContentByGoodReputationResult {

    private String tz_content;
    private String tz_picurl;
    private String tz_url;

    public String getTz_content() {
        return tz_content;
    }

    public String getTz_picurl() {
        return tz_picurl;
    }

    public String getTz_url() {
        return tz_url;
    }

    public void setTz_content(String tz_content) {
        this.tz_content = tz_content;
    }

    public void setTz_picurl(String tz_picurl) {
        this.tz_picurl = tz_picurl;
    }

    public void setTz_url(String tz_url) {
        this.tz_url = tz_url;
    }
}
