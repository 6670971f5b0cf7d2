// Stand-in for the app maker's SDK (not served by any registry): a decoded server answer.
package com.valsavia.mta.util;

public class ResultBean {
    private int result_code;
    private String result_data;

    public int getResult_code() {
        return result_code;
    }

    public String getResult_data() {
        return result_data;
    }
}
