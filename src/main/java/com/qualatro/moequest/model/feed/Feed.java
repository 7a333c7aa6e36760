/*
 * A plain holder for one feed post, with every field kept as a String exactly as the server sends
 * it. FeedAdapter reads it to fill a row, and FeedDetailActivity fills it from the server's "feed"
 * object.
 */
package com.qualatro.moequest.model.feed;

/**
 * One post of the feed: its author, text, picture, time and praise.
 */
public class Feed {

    private String feedId;
    private String userId;
    private String userName;
    private String headimage;
    private String content;
    /**
     * A null or empty value here makes FeedAdapter hide the picture.
     */
    private String imageContent;
    private String createTime;
    /**
     * FeedAdapter hides the praise when this is null. FeedDetailActivity sets it to "0" when the
     * server omits "pmax".
     */
    private String praiseNum;
    /**
     * FeedAdapter treats only "1" as already praised; any other value, null included, shows the
     * plain "赞" label.
     */
    private String isPraise;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }
}
