/*
 * A news item with six String fields. It is built either empty and filled through setters, or all
 * at once through the six-argument constructor.
 */
package com.ky.express.bean;

/**
 * 公司新闻
 */
public class CompanyNews {
    private String content;
    private String createDate;
    private String id;
    private String newsTitleImg;// 新闻图
    private String title;
    private String titleImg;// 新闻标题 小图标

    /**
     * Leaves every field null.
     */
    public CompanyNews() {

    }

    /**
     * Arguments go in the order id, createDate, title, titleImg, content, newsTitleImg, which is
     * not the field declaration order. Since all six are String, swapping two of them, such as
     * title and titleImg, still compiles and stores them in the wrong fields.
     */
    public CompanyNews(String id, String createDate, String title, String titleImg, String content, String newsTitleImg) {
        this.id = id;
        this.createDate = createDate;
        this.title = title;
        this.titleImg = titleImg;
        this.content = content;
        this.newsTitleImg = newsTitleImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getNewsTitleImg() {
        return newsTitleImg;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewsTitleImg(String newsTitleImg) {
        this.newsTitleImg = newsTitleImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }


}
