package com.ralrazo.storm.entity.http;

/**
 * One banner of the portfolio tab (results of portfolio/adv/list.json): image is the picture's
 * URL. Its event says what a tap opens: type 0..7 and data, the JSON of a TopTicVo (or of a topic
 * for type 1).
 */
public class HttpCombAdvertBeanVo {

    private String image;
    /**
     * Null until set. Check it before reading its type or data.
     */
    private Event event;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * What a banner tap opens.
     */
    public static class Event {

        private Integer type;
        /**
         * data is JSON text, not an object. It must be parsed again according to type before use.
         */
        private String data;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
