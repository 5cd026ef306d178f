package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * Marketing image of a plug (MarketImageList.list): image path and the link it opens.
 */
public class PlugMarketImage implements Serializable {
    private String image;
    private String url;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
