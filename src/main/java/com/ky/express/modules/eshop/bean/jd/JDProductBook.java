/*
 * Book variant of JDProduct that adds publication details (paper, pages, print number, format,
 * packaging, ISBN, editors, language, publisher, dates, batch) and several description texts. Each
 * is a String field with a plain getter and setter, and none is checked or derived from another.
 * The class overrides no parent behavior, so setBaseInfo builds the icon URL from the inherited
 * imagePath and getContentToHtml returns null as in JDProduct.
 */
package com.ky.express.modules.eshop.bean.jd;

/**
 * 图书
 *
 */
public class JDProductBook extends JDProduct {


	/**
	 * A fixed serialVersionUID keeps serialized books readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 4117391098903439025L;

	/**
	 * A separate text from introduction and bookAbstract; nothing here fills one from another.
	 */
	private String contentDesc;

	private String Papers;// 用纸
	/**
	 * Page count is kept as text, so callers parse it before doing any arithmetic.
	 */
	private String Pages;// 页数
	private String PrintNo;// 印次
	private String Sheet;// 开本
	/**
	 * Only read and written through its own getter and setter; no other code here uses it.
	 */
	private String PackNum;
	private String Package;// 包装
	private String ISBN;// ISBN
	private String Drawer;// 责编、策划编辑{"可能为空"}
	private String Proofreader;// 校对{"可能为空"}
	private String Editer;// 编辑{"可能为空"}
	private String Language;// 语言
	/**
	 * Only read and written through its own getter and setter; no other code here uses it.
	 */
	private String Transfer;
	private String Publishers;// 出版单位
	/**
	 * Publish time is unparsed text, in whatever form the source gives it.
	 */
	private String PublishTime;// 出版时间
	private String BatchNo;// 批次
	private String PrintTime;// 印刷时间
	/**
	 * 作者简介
	 */
	private String authorDesc;
	/**
	 * 编辑推荐
	 */
	private String editerDesc;

	/**
	 * 内容摘要
	 */
	private String bookAbstract;
	/**
	 * 图书目录
	 */
	private String catalogue;
	/**
	 * 精彩书评
	 */
	private String comments;
	/**
	 * 相关推荐
	 */
	private String relatedProducts;
	/**
	 * A field separate from the inherited imagePath: setImage changes neither imagePath nor the
	 * icon URL that setBaseInfo builds.
	 */
	private String image;
	private String Author;// 作者
	private String Brand;// 品牌商
	private String introduction;// 内容简介

	public String getAuthor() {
		return Author;
	}

	public String getAuthorDesc() {
		return authorDesc;
	}

	public String getBatchNo() {
		return BatchNo;
	}

	public String getBookAbstract() {
		return bookAbstract;
	}

	public String getBrand() {
		return Brand;
	}

	public String getCatalogue() {
		return catalogue;
	}

	public String getComments() {
		return comments;
	}

	public String getContentDesc() {
		return contentDesc;
	}

	public String getDrawer() {
		return Drawer;
	}

	public String getEditer() {
		return Editer;
	}

	public String getEditerDesc() {
		return editerDesc;
	}

	public String getISBN() {
		return ISBN;
	}

	/**
	 * Returns the book's own image field, not the inherited imagePath used for the list icon.
	 */
	public String getImage() {
		return image;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getLanguage() {
		return Language;
	}

	public String getPackNum() {
		return PackNum;
	}

	public String getPackage() {
		return Package;
	}

	public String getPages() {
		return Pages;
	}

	public String getPapers() {
		return Papers;
	}

	public String getPrintNo() {
		return PrintNo;
	}

	public String getPrintTime() {
		return PrintTime;
	}

	public String getProofreader() {
		return Proofreader;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public String getPublishers() {
		return Publishers;
	}

	public String getRelatedProducts() {
		return relatedProducts;
	}

	public String getSheet() {
		return Sheet;
	}

	public String getTransfer() {
		return Transfer;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public void setAuthorDesc(String authorDesc) {
		this.authorDesc = authorDesc;
	}

	public void setBatchNo(String batchNo) {
		BatchNo = batchNo;
	}

	public void setBookAbstract(String bookAbstract) {
		this.bookAbstract = bookAbstract;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public void setCatalogue(String catalogue) {
		this.catalogue = catalogue;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setContentDesc(String contentDesc) {
		this.contentDesc = contentDesc;
	}

	public void setDrawer(String drawer) {
		Drawer = drawer;
	}

	public void setEditer(String editer) {
		Editer = editer;
	}

	public void setEditerDesc(String editerDesc) {
		this.editerDesc = editerDesc;
	}

	/**
	 * Stores the ISBN as text, so any leading zeros and hyphens are kept as given.
	 */
	public void setISBN(String isbn) {
		ISBN = isbn;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setPackNum(String packNum) {
		PackNum = packNum;
	}

	/**
	 * The parameter is named package1 because package is a Java keyword.
	 */
	public void setPackage(String package1) {
		Package = package1;
	}

	public void setPages(String pages) {
		Pages = pages;
	}

	public void setPapers(String papers) {
		Papers = papers;
	}

	public void setPrintNo(String printNo) {
		PrintNo = printNo;
	}

	public void setPrintTime(String printTime) {
		PrintTime = printTime;
	}

	public void setProofreader(String proofreader) {
		Proofreader = proofreader;
	}

	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}

	public void setPublishers(String publishers) {
		Publishers = publishers;
	}

	public void setRelatedProducts(String relatedProducts) {
		this.relatedProducts = relatedProducts;
	}

	public void setSheet(String sheet) {
		Sheet = sheet;
	}

	public void setTransfer(String transfer) {
		Transfer = transfer;
	}
}
