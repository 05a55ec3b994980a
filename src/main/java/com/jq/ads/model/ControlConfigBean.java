/*
 * The outer class has no fields and only groups ConfBean. ControlConfigHelper.getConfigByKey
 * parses one key's JSON object into a ConfBean with Gson. Its int fields stay 0 and its strings
 * stay null when that object lacks them.
 */
package com.jq.ads.model;

/**
 * The switches of the ads settings file ("control_config"), one ConfBean per key.
 */
public class ControlConfigBean {
    public static class ConfBean {
        private int switchs;
        private String extra1;
        private String extra2;
        private String extra3;
        private int interval;

        public int getSwitchs() {
            return switchs;
        }

        public String getExtra1() {
            return extra1;
        }

        public String getExtra2() {
            return extra2;
        }

        public String getExtra3() {
            return extra3;
        }

        public int getInterval() {
            return interval;
        }

        @Override
        public String toString() {
            return "ConfBean{switchs=" + switchs + ", extra1='" + extra1 + "', extra2='" + extra2
                    + "', extra3='" + extra3 + "', interval=" + interval + "}";
        }
    }
}
