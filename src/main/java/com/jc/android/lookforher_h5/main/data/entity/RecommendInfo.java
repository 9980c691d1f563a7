/*
 * Holds one content item as returned by the recommendation and carousel endpoints. It carries the
 * channel, charge and draft flags, counters, title and text, date, and image, attachment and media
 * paths. Each field has a plain getter and setter with no checks or conversion.
 */
package com.jc.android.lookforher_h5.main.data.entity;

public class RecommendInfo {
    private String channel;//标记所属频道
    private boolean charge;//是否收费
    private boolean isDoc;//是否文档
    private boolean draft;//是否草稿
    /**
     * Whole number with no unit or currency recorded here.
     */
    private int chargeAmount;//收费金额
    private int downloads;//下载次数
    private int downs;//踩数
    /**
     * Held as an int rather than a boolean, so it is not limited to two values.
     */
    private int topLevel;//是否置顶
    private boolean recommend;//是否推荐
    private int id;//编号
    private int views;//浏览数
    /**
     * Stored apart from commentCount; nothing keeps the two counts equal.
     */
    private int comments;//评论数
    private int commentCount;//评论数
    private int ups;//赞数
    /**
     * Raw code; this class defines no meanings for its values.
     */
    private int status;//状态
    private String title;//标题
    private String url;//url
    private String txt;//内容文本
    /**
     * Kept as the received String; no date parsing happens here.
     */
    private String releaseDate;//时间
    private String typeImg;
    private String attachmentNames;
    private String contentImg;
    /**
     * Plural-named fields like this one, picPaths and picDescs each hold a single String;
     * splitting any list is left to callers.
     */
    private String attachmentPaths;
    private String picPaths;
    private String picDescs;
    private String titleImg;
    /**
     * Read through isHasCollect, which adds the JavaBeans boolean prefix to a name that already
     * starts with has.
     */
    private boolean hasCollect;
    private String mediaPath;//视频路径

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttachmentPaths() {
        return attachmentPaths;
    }

    public void setAttachmentPaths(String attachmentPaths) {
        this.attachmentPaths = attachmentPaths;
    }

    public String getContentImg() {
        return contentImg;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public String getAttachmentNames() {
        return attachmentNames;
    }

    public void setAttachmentNames(String attachmentNames) {
        this.attachmentNames = attachmentNames;
    }

    /**
     * The boolean getter gets a second is prefix because the field name itself starts with is.
     */
    public boolean isIsDoc() {
        return isDoc;
    }

    public void setIsDoc(boolean isDoc) {
        this.isDoc = isDoc;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public String getPicDescs() {
        return picDescs;
    }

    public void setPicDescs(String picDescs) {
        this.picDescs = picDescs;
    }

    /**
     * Returns 0 if never set, the int default.
     */
    public int getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(int chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * Returns comments only; getCommentCount reads the separate commentCount field.
     */
    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public int getDowns() {
        return downs;
    }

    public void setDowns(int downs) {
        this.downs = downs;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getPicPaths() {
        return picPaths;
    }

    public void setPicPaths(String picPaths) {
        this.picPaths = picPaths;
    }

    /**
     * Returns the int as stored; deciding which values mean pinned is left to callers.
     */
    public int getTopLevel() {
        return topLevel;
    }

    public void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    public int getUps() {
        return ups;
    }

    public void setUps(int ups) {
        this.ups = ups;
    }

    /**
     * Video path returned exactly as stored, with no base address added.
     */
    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
