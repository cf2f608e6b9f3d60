/*
 * One banner page: an int for its image, a title and content text, and the same size fields as
 * CertificateType.ItemsBean. All fields are public, with a setter for each and getters for all but
 * content.
 */
package com.vr9.cv62.tvl.bean;

/**
 * One page of the home banner and the certificate size it opens.
 */
public class HomeBanner {
    /**
     * An int id for the page image, stored as given.
     */
    public int resSrc;
    public String title;
    /**
     * Set through setContent; it has no getter, so readers use the field.
     */
    public String content;
    public String itemTitle;
    /**
     * From here the fields match ItemsBean one for one, which lets a page describe the size it
     * opens with the same values.
     */
    public int type;
    public int printWidth;
    public int printHeight;
    public int pixelWidth;
    public int pixelHeight;
    public String fileSize;
    public String background;
    public int printStandard;

    /**
     * The setters only store values and do no checks.
     */
    public void setResSrc(int resSrc) {
        this.resSrc = resSrc;
    }

    public int getResSrc() {
        return resSrc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPrintWidth(int printWidth) {
        this.printWidth = printWidth;
    }

    public int getPrintWidth() {
        return printWidth;
    }

    public void setPrintHeight(int printHeight) {
        this.printHeight = printHeight;
    }

    public int getPrintHeight() {
        return printHeight;
    }

    public void setPixelWidth(int pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public int getPixelWidth() {
        return pixelWidth;
    }

    public void setPixelHeight(int pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public int getPixelHeight() {
        return pixelHeight;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    public void setPrintStandard(int printStandard) {
        this.printStandard = printStandard;
    }

    public int getPrintStandard() {
        return printStandard;
    }
}
