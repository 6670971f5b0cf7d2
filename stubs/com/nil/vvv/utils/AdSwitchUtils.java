// Stand-in for the app maker's ad switch service (not served by any registry): ads off, every switch
// false and every value empty.
package com.nil.vvv.utils;

public class AdSwitchUtils {
    public enum Sws {
        Jlsp;
        public boolean flag;
    }

    public enum Vs {
        kf_qq, kf_wx;
        public String value = "";
    }
}
