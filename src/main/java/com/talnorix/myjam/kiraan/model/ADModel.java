/*
 * Holds the ad settings that MainActivity.showAd reads: a Tool with timing values and a list of
 * Ad_slots, each giving one ad's image, size, link and open mode. It is a serializable bean with
 * getters and setters and no logic of its own. The activity gives the numbers their meaning: it
 * treats the tool values as seconds and places each slot by its type.
 */
package com.talnorix.myjam.kiraan.model;

import java.io.Serializable;
import java.util.List;

public class ADModel implements Serializable {

    /**
     * The activity reads this without a null check, so any model passed to showAd must have it
     * set.
     */
    private Tool tool;
    /**
     * Null entries are skipped by showAd. An empty list schedules no banner rotation.
     */
    private List<Ad_slots> ad_slots;

    public List<Ad_slots> getAd_slots() {
        return ad_slots;
    }

    public Tool getTool() {
        return tool;
    }

    public void setAd_slots(List<Ad_slots> ad_slots) {
        this.ad_slots = ad_slots;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
    }

    /**
     * One ad placement. MainActivity shows types 1 and 3 in the top banner and types 2 and 4 in
     * the bottom one, and ignores other types. width/height gives the aspect ratio used to size
     * the banner. open_mode 2 opens ad_link, and any other mode launches the whole slot. A slot
     * whose ad_image_url is empty is left out of rotation.
     */
    public class Ad_slots implements Serializable{

        private int id;
        private String name;
        private int type;
        private int ad_id;
        private int ad_image_id;
        private String ad_link;
        private int width;
        private int height;
        private int open_mode;
        private String ad_image_url;

        public int getAd_id() {
            return ad_id;
        }

        public int getAd_image_id() {
            return ad_image_id;
        }

        public String getAd_image_url() {
            return ad_image_url;
        }

        public String getAd_link() {
            return ad_link;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOpen_mode() {
            return open_mode;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_image_id(int ad_image_id) {
            this.ad_image_id = ad_image_id;
        }

        public void setAd_image_url(String ad_image_url) {
            this.ad_image_url = ad_image_url;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen_mode(int open_mode) {
            this.open_mode = open_mode;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * ad_duration is how long a banner stays visible and ad_interval is the gap before the next
     * banner. Both are in seconds, since the activity multiplies them by 1000 for its Handler
     * delays.
     */
    public class Tool implements Serializable{

        private int id;
        private int ad_duration;
        private int ad_interval;

        public int getAd_duration() {
            return ad_duration;
        }

        public int getAd_interval() {
            return ad_interval;
        }

        public int getId() {
            return id;
        }

        public void setAd_duration(int ad_duration) {
            this.ad_duration = ad_duration;
        }

        public void setAd_interval(int ad_interval) {
            this.ad_interval = ad_interval;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
