/*
 * Holds the two lists of service tiles on the services page, each entry a ServiceData with an id,
 * a name, an icon and a target url. Either list may be null when it was never set, so readers test
 * both before iterating.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The services page: official services and those of third parties.
 */
public class Service extends BaseBean {
    /**
     * official and other are independent, and an id may appear in both, since nothing here removes
     * duplicates.
     */
    private List<ServiceData> official;
    private List<ServiceData> other;

    public List<ServiceData> getOfficial() { return official; }
    public void setOfficial(List<ServiceData> official) { this.official = official; }
    public List<ServiceData> getOther() { return other; }
    public void setOther(List<ServiceData> other) { this.other = other; }

    /** One service tile: name, icon and the page it opens. */
    public static class ServiceData implements Serializable {
        private String id;
        private String name;
        private String icon;
        private String url;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
