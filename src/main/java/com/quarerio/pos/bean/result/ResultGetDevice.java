/*
 * Holds a result made of a status flag, a message and one nested Device record, all in public
 * fields.
 */
package com.quarerio.pos.bean.result;

public class ResultGetDevice {

    public boolean status;
    public String message;
    public Device device;

    /**
     * Device is a non-static inner class, so building one directly needs an enclosing
     * ResultGetDevice instance. Every field except dimo_active is a String, including price and
     * the date-like fields.
     */
    public class Device {
        public String id;
        public String uuid;
        public String location_id;
        public String user_id;
        public boolean dimo_active;
        public String dimo_api_key;
        public String dimo_pin_code;
        public String key;
        public String deleted;
        public String name;
        public String type;
        public String img;
        public String subscription_id;
        public String lockdown_date;
        public String price;
        public String create_at;
        public String deleted_at;
    }
}
